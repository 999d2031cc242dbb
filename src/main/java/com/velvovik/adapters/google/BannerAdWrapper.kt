/*
 * Gives the loaded AdView to the mediation layer as its banner view and tears it down on destroy,
 * along with the bridge held by the view's listener.
 */
package com.velvovik.adapters.google

import android.view.View

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.base.CASHandler
import com.google.android.gms.ads.AdView

internal class BannerAdWrapper(
    private val adView: AdView
) : MediationAdBase(), MediationBannerAd {

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        return adView
    }

    override fun destroy() {
        super.destroy()
        // The view teardown is posted to the main thread with CASHandler.main.
        CASHandler.main { destroyAdView() }
    }

    private fun destroyAdView() {
        // The listener is read before adView.destroy(). Its wrapperAd bridge is destroyed after
        // the view.
        val baseListener = adView.adListener as? GoogleBaseAdListener
        adView.destroy()
        baseListener?.wrapperAd?.destroyAd()
    }
}
