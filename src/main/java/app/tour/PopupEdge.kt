package app.tour

/** The side of a target view that a tooltip bubble is placed against. */
enum class PopupEdge { Left, Right, Top, Bottom }
