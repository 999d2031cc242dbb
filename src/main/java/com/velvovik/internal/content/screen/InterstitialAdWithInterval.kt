/*
 * Works out how long an interstitial must still wait before it can show again, measured from the
 * last time one was shown. The interval comes from the remote minimum if one was received,
 * otherwise from localInterval, otherwise from CAS.settings.interstitialInterval. onAdShown
 * records the show time that getInterval counts from. onAdapterReady reads the remote minimum once
 * the main adapter is initialized.
 */
package com.velvovik.internal.content.screen

import android.content.Context

import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.android.CAS

import kotlin.math.max

internal class InterstitialAdWithInterval(
    context: Context?,
    casId: String
) : FullscreenAdState(context, casId, AdFormat.INTERSTITIAL) {

    /**
     * -1 means unset. Because configuredInterval is tested with > -1, a remote value of 0 still
     * wins over localInterval and turns the wait off.
     */
    var localInterval = -1
    var configuredInterval = -1

    override fun getInterval(): Int {
        var result = AppServices.getDefaultInterval()
        val interval = when {
            configuredInterval > -1 -> configuredInterval
            localInterval != -1 -> localInterval
            else -> CAS.settings.interstitialInterval
        }
        if (interval > 0) {
            // Remaining wait in ms. Example: last shown at 10_000, interval 30 s, now 25_000 gives
            // 10_000 + 30_000 - 25_000 = 15_000, so the result is max(default, 15_000).
            val triggerInterval = lastShownTime.get() + interval * 1000L - System.currentTimeMillis()
            if (triggerInterval > 0) {
                result = max(result, triggerInterval.toInt())
            }
        }
        return result
    }

    override fun onAdShown(ad: MediationAd) {
        // The time is stamped before super, so any getInterval call made from the shown callbacks
        // already counts from this show.
        lastShownTime.set(System.currentTimeMillis())
        super.onAdShown(ad)
    }

    override fun onAdapterReady(mainAdapter: MainAdAdapter) {
        super.onAdapterReady(mainAdapter)
        if (mainAdapter.isInitialized) {
            configuredInterval = mainAdapter.auction.config.minInterval
            if (configuredInterval > 0) {
                debug(
                    this,
                    "Min interval locked to $configuredInterval by remote configuration",
                    3
                )
            }
        }
    }
}
