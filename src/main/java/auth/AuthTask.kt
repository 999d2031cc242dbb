/*
 * A suspend step run with a CoroutineScope. Only kind 1 has a body; any other kind returns at once
 * without touching any state.
 */
package auth

import PModel.OAuth
import app.core.AppState
import app.store.CheckSumFetcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8-merged main-thread step. Kind 1 follows c1_2 kind 12, which read the stored sign-in: it makes
 * that sign-in (null when none is stored) the current one, starts the reactions' checksum check
 * for a signed-in user, then runs the action that continues start-up.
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
                // The sign-in is set before the action runs, so the start-up code it continues
                // sees the new value; a null auth clears it. The action must be a no-argument
                // function, or the cast below throws ClassCastException.
                AppState.authInfo = auth
                // a signed-in user's stored likes and watch progress are checked against the backend
                if (auth?.status == true) CheckSumFetcher().requestCheckSums()
                (action as () -> Any?).invoke()
            }
        }
    }
}
