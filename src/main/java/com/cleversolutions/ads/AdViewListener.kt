/*
 * Banner callbacks, each with an empty default body, so a listener overrides only what it needs.
 * Every call passes the banner view concerned.
 */
package com.cleversolutions.ads

import com.cleversolutions.ads.android.CASBannerView

/** Hears what a banner view's ads do. */
interface AdViewListener {
    fun onAdViewLoaded(view: CASBannerView) {}
    fun onAdViewFailed(view: CASBannerView, error: AdError) {}
    fun onAdViewPresented(view: CASBannerView, info: AdStatusHandler) {}
    fun onAdViewClicked(view: CASBannerView) {}
}
