package app.files

/** Which way a gradient band fades (GradientTransformation, GradientInfo). */
enum class GradientDirection {
    TOP_TO_BOTTOM
}
