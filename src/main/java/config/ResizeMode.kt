/*
 * Lists the four resize modes; reordering them changes stored choices and the zoom button's cycle.
 */
package config

/**
 * How the video fills the player. FIT, FILL and ZOOM are AspectRatioFrameLayout's fit (0), fill
 * (3) and zoom (4); ORIGINAL sizes the frame to the video's own pixels. The order is the one the
 * zoom button cycles through and the stored ordinal.
 */
enum class ResizeMode {
    FIT,
    FILL,
    ZOOM,
    ORIGINAL,
}
