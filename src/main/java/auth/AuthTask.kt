package auth

import PModel.OAuth
import app.core.AppState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8-merged main-thread step. Kind 1 follows c1_2 kind 12, which read the stored sign-in: it makes
 * that sign-in (null when none is stored) the current one, then runs the action that continues
 * start-up.
 */
class AuthTask(
    private val auth: OAuth?,
    private val action: Any?,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                AppState.authInfo = auth
                (action as () -> Any?).invoke()
            }
        }
    }
}
