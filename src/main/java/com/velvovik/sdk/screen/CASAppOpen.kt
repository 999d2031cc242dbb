/*
 * Wires one ScreenContentEvents object to an app-open loader for both load results and show
 * events, so a single content callback hears all of them.
 */
package com.velvovik.sdk.screen

import android.app.Activity
import android.content.Context
import com.velvovik.internal.content.screen.AppOpenAdLoader

/**
 * An app-open ad of the manager [casId]: [load] one, [show] it over an activity (as the app
 * opens), and hear how the load and the show went through the content callback.
 */
class CASAppOpen(val casId: String, context: Context) {

    private val loader = AppOpenAdLoader(context, casId)
    private val events = ScreenContentEvents(loader)

    init {
        loader.adCallback = events
    }

    fun setContentCallback(callback: ScreenAdContentCallback?) {
        events.callback = callback
    }

    fun load(context: Context) {
        // Registered on every load, before the load call, so the result of this load reaches the
        // events object.
        loader.state.loadCallback = events
        loader.load(context, 0)
    }

    fun show(activity: Activity) {
        loader.adCallback = events
        loader.show(activity, false)
    }
}
