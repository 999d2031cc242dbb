/*
 * Clears the app's internal and external cache folders on the IO dispatcher, then passes the
 * combined Boolean to callback on the main dispatcher. With no external cache folder only the
 * internal result counts, because the missing one is taken as true.
 */
package androidx.compose.foundation.lazy.layout

import android.content.Context
import androidx.media3.session.legacy.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * R8 name: the menu's cache clearing that p_2.o launches. The app's cache folders are deleted
 * (p_2.q) off the main thread; [callback] gets whether that worked, on the main thread.
 */
class v_2(
    val callback: (Any?) -> Any?,
    val owner: Any?,
    val context: Context,
    val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cleared = withContext(Dispatchers.IO) {
            val internal = p_2.q(context.cacheDir)
            val external = context.externalCacheDir?.let { p_2.q(it) } ?: true
            internal && external
        }
        withContext(Dispatchers.Main) { callback(cleared) }
    }
}
