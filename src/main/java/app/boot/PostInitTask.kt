/*
 * A suspending function over a CoroutineScope that, for kind 2, reads AppState.authInfo and passes
 * its values to Interfaces.postInit. Any other kind does nothing when invoked.
 */
package app.boot

import app.core.AppState
import com.priridex.app.services.Interfaces
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The background step AppState.Postinit launches (kind 2): hands the current sign-in (user id,
 * content type, plan) to the native layer, or -1 for each when no one is signed in, as sign-in and
 * sign-out do. [arg] and the continuation slot are as R8's callers pass them.
 */
class PostInitTask(
    private val kind: Int,
    private val arg: Int,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds other than 2 fall through the when and return without any call.
        when (kind) {
            2 -> {
                val auth = AppState.authInfo
                // An authInfo that exists but has status false is treated like no sign-in, so all
                // three values are sent as -1.
                if (auth != null && auth.status) {
                    // The last argument is the same 68 in both branches.
                    Interfaces.postInit(auth.id, auth.contentType, auth.plan, 68)
                } else {
                    Interfaces.postInit(-1, -1, -1, 68)
                }
            }
        }
    }
}
