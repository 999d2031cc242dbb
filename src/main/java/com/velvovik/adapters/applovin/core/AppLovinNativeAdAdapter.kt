/*
 * Bridges a loaded mediation native ad into AppLovin MAX native adapter callbacks. After a
 * successful load it schedules a step that builds a MaxNativeAd from the ad's text, images and
 * views, wraps it, and hands it to the stored MaxNativeAdAdapterListener. Impressions, clicks and
 * load failures go to that same listener. Show failures go to a MediationAdListener held through a
 * weak reference, and display failures from MAX are dropped. Both listeners must be set before
 * events arrive, and release clears them so later events go nowhere.
 */
package com.velvovik.adapters.applovin.core

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import java.lang.ref.WeakReference

internal class AppLovinNativeAdAdapter(floor: Double)
    : BaseBridge(AdFormat.NATIVE, floor) {

    private var adapterListener: MaxNativeAdAdapterListener? = null
    private var weakListener: WeakReference<Any>? = null

    fun setAdapterListener(listener: MaxNativeAdAdapterListener?) {
        adapterListener = listener
    }

    fun setWeakListener(weak: WeakReference<Any>?) {
        weakListener = weak
    }

    /**
     * Clearing both listeners after the base release turns every later callback into a no-op
     * through the null-safe calls.
     */
    override fun release() {
        super.release()
        adapterListener = null
        weakListener = null
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // The cast throws if a non-native ad arrives. The context is read before the base class
        // handles the success.
        ad as MediationNativeAdContent
        val context = request.context
        super.onAdLoadSuccess(request, ad)
        // Rendering is posted through CASHandler.main instead of running inline, so the MAX ad is
        // built only after the base success handling has run.
        CASHandler.main(10) {
            renderOn(ad, context)
        }
    }

    override fun notifyDisplayFailed(error: MaxAdapterError, bundle: Bundle?) {
        // Ignore error
    }

    override fun notifyLoadFailed(error: MaxAdapterError) {
        adapterListener?.onNativeAdLoadFailed(error)
    }

    override fun onAdImpression(ad: MediationAd) {
        adapterListener?.onNativeAdDisplayed(getCreativeBundle(ad))
    }

    override fun onAdClicked(ad: MediationAd) {
        adapterListener?.onNativeAdClicked()
    }

    /**
     * If the weakly held listener has been collected, the failure is silently dropped.
     */
    override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        (weakListener?.get() as MediationAdListener?)
                ?.onAdFailedToShow(ad, error)
    }

    private fun renderOn(ad: MediationNativeAdContent, context: Context) {
        val adView = MaxNativeAd.Builder()
            .setTitle(ad.headline)
            .setBody(ad.body)
            .setAdvertiser(ad.advertiser)
            .setCallToAction(ad.callToAction)
            .setMediaContentAspectRatio(ad.mediaContentAspectRatio)
            .setStarRating(ad.starRating)
            .setMediaView(ad.createMediaContentView(context))
            .setOptionsView(ad.createAdChoicesContentView(context))
        // A loaded icon object is preferred over its URI. When both are null, no icon is set.
        ad.icon?.let {
            adView.setIcon(MaxNativeAd.MaxNativeAdImage(it))
        } ?: ad.iconUri?.let {
            adView.setIcon(MaxNativeAd.MaxNativeAdImage(it))
        }

        // The main image follows the same rule: the image object first, then the URI, else
        // nothing.
        ad.mediaImage?.let {
            adView.setMainImage(MaxNativeAd.MaxNativeAdImage(it))
        } ?: ad.mediaImageUri?.let {
            adView.setMainImage(MaxNativeAd.MaxNativeAdImage(it))
        }

        // Registering this adapter before handing the ad to MAX routes its impression, click and
        // show-failure events to the overrides above.
        ad.setListener(this)
        val maxAd = NativeAdWrapper(ad, adView)
        adapterListener?.onNativeAdLoaded(maxAd, getCreativeBundle(ad))
    }

}
