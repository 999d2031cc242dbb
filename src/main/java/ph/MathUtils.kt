/*
 * Holds one process-wide height value, which stays 0 until something assigns it.
 */
package ph

/** The tallest a large-screen panel may be, in pixels; HomeActivityTV sets it from the screen. */
object MathUtils {
    @JvmStatic
    var maxHeight = 0
}
