/*
 * Exposes Kotlin's isBlank as a static Java call: true for empty or whitespace-only text.
 */
package strings

object StringChecks {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
