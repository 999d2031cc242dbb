/*
 * A suspending step whose kind picks the action. Kind 2 calls target as a function with no
 * arguments, and kind 5 shows target, a TitleFragment, with an empty list. Any other kind does
 * nothing.
 */
package ui

import app.menu.TitleFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8-merged main-thread step. Kind 2 follows c1_2 kind 12 when the stored sign-in could not be read:
 * start-up goes on signed out, so the action that continues it runs as it is. Kind 5 follows c1_2
 * kind 20 when the download folders hold no video: the downloaded-files page shows an empty list.
 */
class UiTask(
    private val target: Any?,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The unchecked cast means a target of the wrong type fails with ClassCastException
            // only here, when the step runs.
            2 -> (target as () -> Any?).invoke()
            // The cast is checked, so a target that is not a TitleFragment throws here.
            5 -> (target as TitleFragment).show(emptyList())
        }
    }
}
