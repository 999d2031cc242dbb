/*
 * Final splash step, run as a suspend function that hands over to the home screen unless the
 * splash closed while it waited.
 */
package com.priridex.app.ui.Activities

import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The splash's last step, launched on the main thread by SplashStartupStep stage 22 once the
 * start-up config is in and the services are started: it waits for the app's start-up steps
 * (oskol.initJob), then marks the services warm and opens the home screen.
 */
class SplashMainCoroutine(
    private val activity: splash,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the init job completes; a null job means there is nothing to wait for.
        oskol.initJob?.join()
        // The splash may have been finished or destroyed during the wait.
        if (activity.stopped) return
        splash.isServiceWarm = true
        activity.openHome()
    }
}
