/*
 * Hands the internal cache directory, and the external one when it exists, to p_2.q. If anything
 * throws, it prints the stack trace and returns false.
 */
package app.core

import android.content.Context
import androidx.media3.session.legacy.p_2

class CacheCleaner(
    private val sessionHelper: p_2,
    private val context: Context
) {

    fun loadCacheInfo() = p_2.t(context)

    fun clearCaches(): Boolean {
        return try {
            p_2.q(context.cacheDir)
            context.externalCacheDir?.let { p_2.q(it) }

            true

        } catch (e: Exception) {

            e.printStackTrace()
            false
        }
    }
}
