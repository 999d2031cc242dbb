package app.files

/** One band of GradientTransformation's fade: it starts at this fraction of the height and runs to the bottom. */
data class GradientStop(val start: Float)
