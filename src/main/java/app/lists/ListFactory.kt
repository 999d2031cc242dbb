/*
 * Thin wrappers over the standard library: the array overloads return fixed-size lists backed by
 * the array itself, so later writes to the array show through.
 */
package app.lists

/** Read-only lists from arrays or single items, as the callers build them. */
object ListFactory {
    @JvmStatic
    fun <T> of(items: Array<T>): List<T> = items.asList()

    @JvmStatic
    fun <T> of(item: T): List<T> = listOf(item)

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.asList()

    /** A file id from its decimal text (a downloaded file's name up to its "-"); throws if it is none. */
    @JvmStatic
    fun parseId(text: String): Long = text.toLong()
}
