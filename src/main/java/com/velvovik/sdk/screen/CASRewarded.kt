/*
 * Wraps a rewarded loader: a one-listener CASEvent carries load results and adCallback carries
 * show events, and both go to the same ScreenContentEvents.
 */
package com.velvovik.sdk.screen

import android.app.Activity
import android.content.Context
import com.velvovik.internal.content.screen.RewardedAdImpl
import com.velvovik.sdk.base.CASEvent

/**
 * A rewarded ad of the manager [casId] as the app holds it: [load] one, [show] it over an
 * activity, and hear how the load and the show went (the content callback) and that the user
 * earned the reward (the listener given to [show]). Where no rewarded ad fills, an interstitial
 * may load in its place (the loader's fallback).
 */
class CASRewarded(val casId: String) {

    private val loader = RewardedAdImpl(null, casId)
    private val events = ScreenContentEvents(loader)

    init {
        // Set once here, unlike the app-open wrapper, which registers its load callback again on
        // every load.
        loader.loadEvent = CASEvent<Any>().apply { add(events) }
        loader.adCallback = events
    }

    fun setContentCallback(callback: ScreenAdContentCallback?) {
        events.callback = callback
    }

    fun load(context: Context) {
        loader.load(context, 0)
    }

    fun show(activity: Activity, listener: OnRewardEarnedListener?) {
        // Replaced on every show, so passing null clears the listener of an earlier show.
        loader.rewardListener = listener
        loader.adCallback = events
        loader.show(activity, false)
    }
}
