/*
 * Computes the cache-size text with p_2.t on the IO dispatcher and hands it to callback on the
 * main dispatcher, so the callback may touch views. If p_2.t throws, invoke exits and the callback
 * is never called.
 */
package androidx.compose.foundation.lazy.layout

import android.content.Context
import androidx.media3.session.legacy.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * R8 name: the menu's cache-size load that p_2.C launches. The size of the app's caches, as text
 * (p_2.t), is worked out off the main thread and handed to [callback] on it. [kind] is 23.
 */
class w_2(
    val callback: (Any?) -> Any?,
    val owner: Any?,
    val context: Context,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = withContext(Dispatchers.IO) { p_2.t(context) }
        withContext(Dispatchers.Main) { callback(size) }
    }
}
