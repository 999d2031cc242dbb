/*
 * Wraps an already created InMobiBanner as a mediation banner and returns that same view whenever
 * the mediation layer asks for one.
 */
package com.velvovik.adapters.inmobi

import android.view.View
import android.widget.FrameLayout
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.inmobi.ads.InMobiBanner

internal class InMobiBannerAd(
    private val banner: InMobiBanner
) : MediationAdBase(), MediationBannerAd {

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        // Detaching from a FrameLayout parent lets the view be added to a new container. A parent
        // of any other type is left attached.
        val parent = banner.parent
        if (parent is FrameLayout) {
            parent.removeView(banner)
        }
        return banner
    }
}
