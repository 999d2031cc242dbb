package app.files

/** The Persian digits zero to nine, by value; AppUtils.localizeDigits writes numbers with them. */
object DigitTable {
    @JvmField
    val digits = CharArray(10) { '\u06F0' + it }
}
