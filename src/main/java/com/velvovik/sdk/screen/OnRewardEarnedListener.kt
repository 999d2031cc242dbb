/*
 * Declares a one-method reward callback, so a lambda can serve as the listener.
 */
package com.velvovik.sdk.screen

import com.velvovik.sdk.AdContentInfo

/** Hears that the user watched a rewarded ad through and earned its reward. */
fun interface OnRewardEarnedListener {
    fun onUserEarnedReward(ad: AdContentInfo)
}
