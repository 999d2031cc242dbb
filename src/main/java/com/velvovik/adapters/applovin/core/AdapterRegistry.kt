/*
 * Keeps one BridgeAdLoader per MAX ad unit id in a process-wide concurrent map, and converts MAX
 * ad data, formats and local extra parameters into mediation request and ad settings. getAdapter
 * creates or reuses a unit's loader for each load. When MAX settles a result, consumeWinnerAd
 * removes the loader and lets it resolve against MAX's winning ad; a losing loader may reinsert
 * itself through putAdapter. notifyLoadFailed runs that same teardown and then reports the MAX
 * waterfall and the error to the request.
 */
package com.velvovik.adapters.applovin.core

import android.content.Context
import com.applovin.impl.mediation.MaxRewardImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.velvovik.adapters.applovin.reportTo
import com.velvovik.adapters.applovin.toSourceId
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import java.util.concurrent.ConcurrentHashMap

@PublishedApi
internal object AdapterRegistry {

    /**
     * Keyed by MAX ad unit id; entries leave only through removeAdapter, which consumeWinnerAd
     * calls.
     */
    private val adapters = ConcurrentHashMap<String, BridgeAdLoader>()

    private val defaultReward: MaxReward = MaxRewardImpl.createDefault()

    var sdk: AppLovinSdk? = null
    var isDebugEnabled = false

    /**
     * If two threads miss at once, putIfAbsent keeps the first loader stored and the other caller
     * gets that stored loader, so its own new instance is dropped.
     */
    fun getAdapter(params: MaxAdapterResponseParameters): BridgeAdLoader {
        return adapters[params.adUnitId] ?: run {
            BridgeAdLoader().also { new ->
                adapters.putIfAbsent(params.adUnitId, new)?.let {
                    // A non-local return from getAdapter, because `also` is inline; otherwise
                    // `also` returns the newly stored loader.
                    return it
                }
            }
        }
    }

    private fun removeAdapter(unitId: String): BridgeAdLoader? {
        return adapters.remove(unitId)
    }

    /**
     * Reinserts a loader that kept an ad after losing; if the unit already has another loader, the
     * given ad is destroyed instead and the existing entry stays.
     */
    fun putAdapter(unitId: String, adapter: BridgeAdLoader, ad: MediationAd) {
        if (adapters.putIfAbsent(unitId, adapter) != null) {
            try {
                ad.destroy()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * When a mediation ad is given, its information is copied and maxAd is ignored; otherwise
     * fields come from maxAd.
     */
    fun MediationAdBase.applyMaxInfo(maxAd: MaxAd, ad: MediationAd?, request: MediationAdUnitRequest?) {
        if (ad != null) {
            setInformation(ad)
            return
        }
        // Unknown or missing precision strings map to 0.
        revenuePrecision = when (maxAd.revenuePrecision) {
            "exact" -> 1
            "publisher_defined" -> 2
            "estimated" -> 3
            else -> 0
        }
        val sourceId = maxAd.toSourceId()

        // Price fields are overwritten only for a request-backed call or when MAX's source id
        // matches this ad's own.
        if (request != null || sourceId == this.sourceId) {
            this.sourceId = sourceId
            // Revenue is per impression, so it is scaled to CPM: 0.0025 becomes 2.5; negative
            // values are clamped to 0.
            costPerMille = maxAd.revenue * 1000.0
            if (costPerMille < 0.0) {
                costPerMille = 0.0
            }
            creativeId = maxAd.creativeId
            // For source 5, extras use the request's unit label and the unit id is MAX's ad unit
            // id; any other source gets the "Lost" label and MAX's network placement.
            if (this.sourceId == 5) {
                if (request != null && extras == null) {
                    extras = MediationAdFactory.buildExtras(this.sourceId, request.unitLabel, "max")
                }
                unitId = maxAd.adUnitId
            } else {
                if (extras == null) {
                    extras = MediationAdFactory.buildExtras(this.sourceId, "Lost", "max")
                }
                unitId = maxAd.networkPlacement
            }
        }
    }

    fun consumeWinnerAd(winnerAd: MaxAd): MediationAd? {
        val unitId = winnerAd.adUnitId
        return removeAdapter(unitId)?.applyWinnerAd(unitId, winnerAd)
    }

    /**
     * Destroys whatever ad the unit's loader hands back, swallowing any error, before reporting
     * the waterfall and then the failure.
     */
    fun notifyLoadFailed(
        request: MediationAdUnitRequest?,
        ad: MaxAd,
        error: AdError
    ) {
        try {
            consumeWinnerAd(ad)?.destroy()
        } catch (_: Throwable) {
        }
        request?.let {
            ad.waterfall?.reportTo(it)
            it.onFailure(error)
        }
    }

    fun toAdFormat(adFormat: MaxAdFormat, parameters: MaxAdapterParameters): AdFormat {
        // Checked first, so a banner or full-screen format flagged is_native in the server
        // parameters still becomes NATIVE.
        if (adFormat == MaxAdFormat.NATIVE ||
            parameters.serverParameters.getBoolean("is_native")
        ) {
            return AdFormat.NATIVE
        }
        if (adFormat == MaxAdFormat.MREC) {
            return AdFormat.MEDIUM_RECTANGLE
        }
        if (adFormat == MaxAdFormat.BANNER || adFormat == MaxAdFormat.LEADER) {
            return AdFormat.BANNER
        }
        if (adFormat == MaxAdFormat.INTERSTITIAL ||
            adFormat == MaxAdFormat.REWARDED_INTERSTITIAL
        ) {
            return AdFormat.INTERSTITIAL
        }
        if (adFormat == MaxAdFormat.REWARDED) {
            return AdFormat.REWARDED
        }
        if (adFormat == MaxAdFormat.APP_OPEN) {
            return AdFormat.APP_OPEN
        }

        // Any MAX format not listed above fails the load.
        throw IllegalArgumentException("Unsupported ad format: $adFormat")
    }

    fun applyBannerSize(
        request: MediationMutableAdUnitRequest,
        params: MaxAdapterParameters,
        context: Context
    ) {
        // A positive adaptive width takes precedence over the size id; values that are not Int are
        // ignored by the safe casts.
        val width = params.localExtraParameters?.get("adaptive_banner_width") as? Int
        if (width != null && width > 0) {
            val maxHeight = params.localExtraParameters?.get("inline_adaptive_banner_max_height") as? Int
            // With a positive max height the banner is inline, for example width 320 and height
            // 200; otherwise it is adaptive at that width.
            if (maxHeight != null && maxHeight > 0) {
                request.forBannerAd().adSize = AdSize.getInlineBanner(width, maxHeight)
                return
            }
            request.forBannerAd().adSize = AdSize.getAdaptiveBanner(context, width)
            return
        }

        // Size id 2 selects MREC and 1 selects leaderboard; a missing id defaults to 0 and so
        // gives a standard banner.
        val customSize = params.localExtraParameters?.get("cas_banner_size_id") as? Int ?: 0
        request.forBannerAd().adSize = when (customSize) {
            2 -> AdSize.MEDIUM_RECTANGLE
            1 -> AdSize.LEADERBOARD
            else -> AdSize.BANNER
        }
    }

    /**
     * Each native option is applied only when present with the expected type.
     */
    fun applyAdOptions(request: MediationMutableAdUnitRequest, params: MaxAdapterParameters) {
        (params.localExtraParameters?.get("admob_ad_choices_placement") as? Int)?.let {
            request.forNativeAd().adChoicesPlacement = it
        }
        (params.localExtraParameters?.get("cas_mute") as? Boolean)?.let {
            request.forNativeAd().setVideoMuted(it)
        }
    }

    fun getDefaultReward(): MaxReward = defaultReward
}
