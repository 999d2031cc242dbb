/*
 * Every hidden string goes through this one static decrypt call, which returns its argument
 * unchanged.
 */
package app.text

/**
 * The app's cipher for the strings it hides (the start-up flow's addresses and keys). The cipher
 * itself is not part of the sources and is not rebuilt: decrypt passes its input through.
 */
object StringCipher {
    @JvmStatic
    fun decrypt(text: String): String = text
}
