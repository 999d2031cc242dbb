/*
 * A single mutable static field, zero until something sets it.
 */
package h6

/** The widest a large-screen panel may be, in pixels; HomeActivityTV sets it from the screen. */
object AudioManagerProvider {
    @JvmStatic
    var maxWidth = 0
}
