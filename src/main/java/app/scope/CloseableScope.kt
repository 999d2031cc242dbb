package app.scope

import kotlin.coroutines.CoroutineContext as CoroutineContextRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Coroutine scope that cancels its context when closed. */
class CloseableScope(override val coroutineContext: CoroutineContextRef) : AutoCloseable, CoroutineScope {
    /**
     * The context is cancelled with a null cause, which makes the scope usable in use blocks.
     */
    override fun close() = coroutineContext.cancel(null)
}
