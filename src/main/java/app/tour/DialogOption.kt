package app.tour

/**
 * One choice of an [app.dialog.ConfirmDialog]: its [label], its [color] (a "#RRGGBB" text) and the
 * [action] that choosing it runs.
 */
class DialogOption(
    val label: String,
    val color: String,
    val action: () -> Any?,
)
