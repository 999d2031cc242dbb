/*
 * Renders exchange bids without any SDK start: every load first pulls the bid markup from the
 * request, then builds the loader for its format. Fullscreen and banner loaders receive a BidInfo
 * with zero size and a video flag; native loaders parse the markup as JSON.
 */
package com.velvovik.adapters.exchange

import com.velvovik.adapters.exchange.api.exceptions.ExchangeApiException
import com.velvovik.adapters.exchange.bridge.BannerAdAdapter
import com.velvovik.adapters.exchange.bridge.InterstitialAdAdapter
import com.velvovik.adapters.exchange.bridge.NativeAdLoader2
import com.velvovik.adapters.exchange.nativead.NativeAdData
import com.velvovik.adapters.exchange.rendering.bidding.BidInfo
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig
import org.json.JSONObject

/**
 * The exchange's adapter: its ads are won bids, rendered by the SDK's own rendering code, so
 * there is nothing to start. A load renders the bid's markup (a request without one is refused):
 * banners and fullscreen ads (VAST video or not) through the rendering views, native ads from the
 * markup's native JSON.
 */
class ExchangeAdapter : MediationAdapterBase() {

    /**
     * Both versions read the same build constant.
     */
    override val sdkVersion: String
        get() = BuildConfig.ADAPTER_EXCHANGE

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_EXCHANGE

    override fun initAds(request: MediationInitAdRequest) {
        // Success is reported synchronously, before initAds returns.
        request.onSuccess()
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = BannerAdAdapter(request, bidInfo(request))
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = InterstitialAdAdapter(request, bidInfo(request))
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = InterstitialAdAdapter(request, bidInfo(request))
    /**
     * JSONObject throws JSONException when the markup is not a JSON object, and that exception
     * leaves loadAd uncaught.
     */
    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader =
        NativeAdLoader2(request, NativeAdData(JSONObject(markup(request))))

    /**
     * Null and empty responses both throw ExchangeApiException out of the calling loadAd, so no
     * loader is made.
     */
    private fun markup(request: MediationAdUnitRequest): String =
        request.bidResponse?.takeIf { it.isNotEmpty() } ?: throw ExchangeApiException("No bid response to render")

    /** The bid's size is the request's (BannerAdAdapter fills in 0x0); VAST markup plays as video. */
    private fun bidInfo(request: MediationAdUnitRequest): BidInfo {
        val markup = markup(request)
        // The check is case-sensitive: "<VAST version" marks video, "<vast" does not.
        return BidInfo(markup, 0, 0, markup.contains("<VAST"))
    }
}
