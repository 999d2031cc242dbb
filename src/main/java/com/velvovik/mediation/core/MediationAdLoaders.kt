/*
 * Role interfaces for what adapters return. A loader says whether its load runs on the request's
 * thread or the main thread. An ad's interface says how it is shown, as a view for banners or a
 * screen for fullscreen ads, or that one instance serves at a time.
 */
package com.velvovik.mediation.core

import android.view.View
import com.velvovik.mediation.api.MediationAdListener

/** What an adapter hands back for a load: it reports to the request it was given. */
interface MediationAdLoader

/** A loader whose work runs on the thread the request chose (not the main thread). */
interface MediationAdLoaderWork : MediationAdLoader {
    fun loadAd(request: MediationAdUnitRequest)
}

/** A loader whose work must run on the main thread. */
interface MediationAdLoaderUI : MediationAdLoader {
    fun loadAdUI(request: MediationAdUnitRequest)
}

/** An ad of which one instance serves at a time. */
interface MediationSingleAd : MediationAd {
    val isInstanceInUse: Boolean
}

/** A banner: the view that shows it. */
interface MediationBannerAd : MediationAd {
    fun createView(request: MediationBannerAdRequest, listener: MediationAdListener): View
}

/** A fullscreen ad: shown by the network's own screen, reporting to [listener]. */
interface MediationScreenAd : MediationAd {
    fun showScreen(listener: MediationAdListener)
}
