/*
 * Connects the Mintegral SDK to the mediation. initAds starts it with the app id and the "appkey"
 * parameter and reports through an anonymous init listener. Interstitial and rewarded requests
 * share one screen-ad loader, native requests go to NativeLoader, and fetchAdBid builds a
 * client-side bid ad. Placement ids always come from MintegralUtils and unit ids from the request,
 * so a bid and a native load address the same placement pair.
 */
package com.velvovik.adapters.mintegral

import com.cleversolutions.ads.AdError
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.SDKInitStatusListener
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.sdk.android.BuildConfig

/**
 * Mintegral's adapter: starts the Mintegral SDK with the configured app id and key; interstitial
 * and rewarded ads are MintegralScreenAd, native ads a MintegralNativeAdContent, and a client bid
 * is a MintegralBidAd for the unit and its placement.
 */
class MintegralAdapter : MediationAdapterBase(), MediationRtbAdapter {

    /**
     * Starts false, so client bidding is on until something sets it.
     */
    override var isClientRtbDisabled = false

    /**
     * The adapter version with its last dot-separated part removed; a version without a dot is
     * returned whole.
     */
    override val sdkVersion: String
        get() = BuildConfig.ADAPTER_MINTEGRAL.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_MINTEGRAL

    override fun initAds(request: MediationInitAdRequest) {
        // Missing app id: nothing is started and no listener is registered.
        val appId = request.requireAppID() ?: return
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val configuration = sdk.getMBConfigurationMap(appId, request.getStrParameter("appkey"))
        sdk.init(configuration, MediationAdFactory.contextService.application, object : SDKInitStatusListener {
            override fun onInitSuccess() {
                request.onSuccess()
            }

            override fun onInitFail(errorMsg: String?) {
                request.onFailure(MintegralUtils.toAdError(errorMsg))
            }
        })
    }

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = MintegralScreenAd(request)
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = MintegralScreenAd(request)
    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader = NativeLoader(request)

    override fun fetchAdBid(request: MediationAdUnitRequest): MediationAdLoader {
        val placementId = MintegralUtils.getPlacementId(request)
        // The cast means only a MediationAdBidRequest may reach here; any other request type
        // throws ClassCastException.
        return MintegralBidAd(request as MediationAdBidRequest, CommonBidRequestParams(placementId, request.unitId), placementId)
    }

    /**
     * Loads a native campaign (from the bid when there is one) and hands it to a
     * MintegralNativeAdContent, which answers the request once its images are in; the handler's
     * clicks and impressions go to that content's listener.
     */
    private class NativeLoader(private val request: MediationNativeAdRequest) : MediationAdLoader,
        NativeListener.NativeAdListener {
        private var content: MintegralNativeAdContent? = null
        private val handler: MBNativeHandler

        /**
         * The load starts inside the constructor, so creating a NativeLoader begins loading at
         * once.
         */
        init {
            val properties = MBNativeHandler.getNativeProperties(MintegralUtils.getPlacementId(request), request.unitId)
            val bid = request.bidResponse
            // A bid response means an MBBidNativeHandler that loads that bid; without one, a plain
            // MBNativeHandler loads by placement.
            handler = if (bid != null) MBBidNativeHandler(properties, request.context) else MBNativeHandler(properties, request.context)
            // The listener is attached before loading so no result of the load can arrive unheard.
            handler.setAdListener(this)
            if (handler is MBBidNativeHandler) handler.bidLoad(bid) else handler.load()
        }

        override fun onAdLoaded(campaigns: List<Campaign>?, template: Int) {
            // Only the first campaign is used; a null or empty list fails the request with
            // NO_FILL.
            val campaign = campaigns?.firstOrNull() ?: return request.onFailure(AdError.NO_FILL)
            // Exactly one of the two handler arguments is non-null: the plain handler for a
            // non-bid load, the bid handler for a bid load.
            val ad = MintegralNativeAdContent(campaign, request, handler.takeIf { it !is MBBidNativeHandler },
                handler as? MBBidNativeHandler)
            // Stored before the icon load so clicks and impressions arriving meanwhile reach the
            // content's listener. Before this point they are dropped.
            content = ad
            campaign.loadIconUrlAsyncWithBlock(ad)
        }

        override fun onAdLoadError(message: String?) {
            request.onFailure(MintegralUtils.toAdError(message))
        }

        override fun onAdClick(campaign: Campaign?) {
            content?.let { it.listener?.onAdClicked(it) }
        }

        override fun onAdFramesLoaded(frames: List<Any>?) {}

        override fun onLoggingImpression(adSourceType: Int) {
            content?.let { it.listener?.onAdImpression(it) }
        }
    }
}
