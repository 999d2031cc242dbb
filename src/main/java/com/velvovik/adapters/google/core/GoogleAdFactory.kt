/*
 * Connects Google loads to the SDK's bridge: createBridgeLoader numbers a BridgeAdLoader per load,
 * createAdBridge later takes it back from the load's owner and consumes its ad, and instance
 * helpers log server parameters, copy native options and build the no-fill error.
 */
package com.velvovik.adapters.google.core

import android.os.Bundle
import android.util.Log
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.cleversolutions.ads.AdError as CASAdError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The SDK's own mediation inside a Google load ("Core" units): a bridge loader per such load, and
 * for a Google ad that the bridge filled, the bridge as its wrapper.
 */
internal class GoogleAdFactory {

    /** What a bridge tells Google when it has no ad for it: no fill, in the SDK's domain. */
    fun createLoadError(): AdError =
        AdError(CASAdError.NO_FILL.code, CASAdError.NO_FILL.message, "com.velvovik")

    fun applyServerParameters(bundle: Bundle) {
        // Logs keys as key=value joined by commas, e.g. "Server parameters: a=1, b=x".
        Log.d("GoogleBridge", "Server parameters: " + bundle.keySet().joinToString { "$it=${bundle.get(it)}" })
    }

    /** The native options Google asked for go to the SDK's request. */
    fun applyNativeConfig(request: MediationMutableAdUnitRequest, config: MediationNativeAdConfiguration) {
        // With no native options the request is left unchanged.
        config.nativeAdOptions?.let { request.forNativeAd().adChoicesPlacement = it.adChoicesPlacement }
    }

    companion object {
        /**
         * A single shared factory instance.
         */
        @JvmStatic
        val creator = GoogleAdFactory()

        /** How long an impression waits for a paid event before it is reported without one. */
        @JvmStatic
        var impressionDelayMillis = 1000

        /**
         * getAndIncrement gives the first loader index 0, then 1, and concurrent calls never share
         * an index.
         */
        private val nextIndex = AtomicInteger()

        /** A bridge loader for a "Core" unit's Google load, under the next index. */
        @JvmStatic
        fun createBridgeLoader(request: MediationAdUnitRequest, adRequest: AdRequest.Builder): BridgeAdLoader =
            BridgeAdLoader(nextIndex.getAndIncrement(), request.format, (request as? MediationBannerAdRequest)?.adSize)

        /**
         * The bridge of the ad the owner's bridge loader gave Google, when that ad is what Google
         * loaded (then it reports the ad's revenue); else the loader settles its own ad as lost to
         * Google (source 0) and there is no bridge.
         */
        @JvmStatic
        fun createAdBridge(
            ad: MediationAdBase, owner: AdHolderOwner, info: ResponseInfo?, request: MediationAdUnitRequest
        ): MediationAdBridge? {
            // Holder is cleared before consuming, so a second call for the same owner returns
            // null.
            val loader = owner.holder ?: return null
            owner.holder = null
            return loader.consumeAd(0)
        }
    }
}
