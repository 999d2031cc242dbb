/*
 * Runs on the main looper as a Runnable; kinds other than 18 do nothing.
 */
package app.startup

import app.core.AppState

/**
 * Kind 18: the throttled preload retry AppState.getPreLoad posts on the main looper. It asks again
 * with the activity AppState holds; the caller that posted it is not waiting, so nothing runs
 * after.
 */
class RetryTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                // If no activity is held, the retry ends here and no request is made.
                val activity = AppState.parentActivity ?: return
                AppState.init(activity) {}
            }
        }
    }
}
