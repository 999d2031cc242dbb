/*
 * Runs the splash's delayed work for kind 0 and nothing for any other kind.
 */
package app.ui.callbacks

import app.core.AppState
import com.priridex.app.ui.Activities.splash

/**
 * The splash's delayed steps (SplashStartupStep stage 21 posts kind 0): kind 0 loads the start-up
 * config for the splash (AppState.init, which retries until it has it) and then runs stage 22.
 */
class SplashDelayedRunnable(private val activity: splash, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The pending handle is cleared first, so it no longer points at this runnable
                // even when the splash has finished and the step returns early below.
                activity.pendingRunnable = null
                if (activity.finished) return
                AppState.init(activity, SplashStartupStep(activity, 22))
            }
        }
    }
}
