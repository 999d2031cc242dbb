/*
 * Loads and shows one IronSource demand-only banner for one unit ID. The constructor builds the
 * layout at the requested size, sets this object as its listener and starts the load at once. The
 * same layout is later returned as the view. Callbacks carry an instance ID, so each handler
 * ignores IDs other than this unit's. The load result reaches the request only once, and clicks
 * and shows go to the attached listener.
 */
package com.velvovik.adapters.ironsource.demand

import android.app.Activity
import android.view.View
import com.velvovik.adapters.ironsource.toAdError
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationSingleAdBase
import com.cleversolutions.ads.AdError
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal class DemandOnlyBannerAd(
    request: MediationBannerAdRequest,
    activity: Activity
) : MediationSingleAdBase(), MediationBannerAd, ISDemandOnlyBannerListener {

    private val bannerLayout: ISDemandOnlyBannerLayout
    private var request: MediationBannerAdRequest? = request

    init {
        // Size id 1 is the large banner, 2 the rectangle, anything else the standard banner
        val size = when (request.adSizeId) {
            1 -> ISBannerSize.LARGE
            2 -> ISBannerSize.RECTANGLE
            else -> ISBannerSize.BANNER
        }
        bannerLayout = IronSource.createBannerForDemandOnly(activity, size)
        // Layout params come from the request and are applied before the load starts.
        bannerLayout.layoutParams = request.createAdLayout()
        bannerLayout.setBannerDemandOnlyListener(this)
        // Set before the load call so that callbacks arriving during it pass the unit ID checks in
        // the handlers.
        unitId = request.unitId
        IronSource.loadISDemandOnlyBanner(activity, bannerLayout, request.unitId)
    }

    /**
     * Ignores its arguments and returns the layout created in init on every call.
     */
    override fun createView(request: MediationBannerAdRequest, listener: MediationAdListener): View {
        return bannerLayout
    }

    override fun destroy() {
        super.destroy()
        // Asks the SDK to destroy this unit's banner only while the layout is not yet destroyed
        // and still holds a banner view.
        if (!bannerLayout.isDestroyed() && bannerLayout.bannerView !== null) {
            IronSource.destroyISDemandOnlyBanner(unitId)
        }
    }


    override fun onBannerAdClicked(instanceId: String?) {
        if (instanceId != unitId) return
        listener?.onAdClicked(this)
    }

    /**
     * Leaving the application is not forwarded to the listener.
     */
    override fun onBannerAdLeftApplication(instanceId: String?) {}

    override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
        if (instanceId != unitId) return
        // A missing SDK error becomes NO_FILL. Clearing request turns any later load callback into
        // a no-op.
        request?.onFailure(error?.toAdError() ?: AdError.NO_FILL)
        request = null
    }

    override fun onBannerAdLoaded(instanceId: String?) {
        if (instanceId != unitId) return
        request?.onSuccess(this)
        request = null
    }

    override fun onBannerAdShown(instanceId: String?) {
        if (instanceId != unitId) return
        listener?.onAdImpression(this)
    }
}
