/*
 * Maps a start-up outcome code to one splash action; every code other than 0 to 3, including 4 and
 * negative ones, falls to the error screen.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.splash

/**
 * What the splash does with each outcome of SplashStartupCoroutine, on the main thread: 0, the
 * stored config's address answered, so the start goes on; 1 to 3, no stored config works, so the
 * address sources are tried; 5 and 6, the store or the native part did not start.
 */
fun runSplashStep(activity: splash, step: Int) {
    when (step) {
        0 -> activity.continueStartup(false)
        1, 2, 3 -> activity.findAddress()
        else -> activity.showInitError()
    }
}
