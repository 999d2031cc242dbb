/*
 * A single mutable static field, zero until something sets it.
 */
package fl

/** The side margin of large-screen lists, in pixels; HomeActivityTV sets it from the screen. */
object MetadataParser {
    @JvmStatic
    var sideMargin = 0
}
