/*
 * The request object shared by interstitial, rewarded and app-open loads. It implements all three
 * mediation request interfaces, so one instance fits whichever loadAd overload the format needs.
 * loadCallback and directUrl are volatile, so values set on one thread are visible on the loader's
 * thread.
 */
package com.velvovik.internal.content.screen

import com.cleversolutions.ads.AdError
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdFormat

/** A fullscreen ad's request: who hears its loads, and the direct ad's address when one serves it. */
internal class AdRequestState(format: AdFormat, casId: String) : NativeAdRequest2(format, casId),
    MediationInterstitialAdRequest, MediationRewardedAdRequest, MediationAppOpenAdRequest {

    /** Hears how a load of a fullscreen ad ended. */
    interface LoadCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: AdError)
    }

    @Volatile
    var loadCallback: LoadCallback? = null

    @Volatile
    var directUrl: String? = null

    /**
     * A loaded screen ad is reported through notifyAdLoaded with null as its second argument.
     */
    override fun onSuccess(ad: MediationScreenAd) {
        notifyAdLoaded(ad, null)
    }
}
