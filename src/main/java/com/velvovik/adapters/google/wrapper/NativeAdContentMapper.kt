/*
 * Copies the text, rating, icon and media assets of a mediation native ad into Google's
 * NativeAdMapper at construction so Google code can render it; assets that are null keep the
 * mapper's defaults.
 */
package com.velvovik.adapters.google.wrapper

import android.content.Context
import android.view.View

import com.velvovik.mediation.MediationNativeAdContent
import com.google.android.gms.ads.mediation.NativeAdMapper

class NativeAdContentMapper(context: Context, wrapper: MediationAdBridge) : NativeAdMapper() {

    init {
        // Throws ClassCastException if the bridged ad is not native content.
        val ad = wrapper.ad as MediationNativeAdContent

        ad.headline?.let {
            headline = it
        }
        ad.advertiser?.let {
            advertiser = it
        }
        ad.body?.let {
            body = it
        }
        ad.callToAction?.let {
            callToAction = it
        }
        ad.price?.let {
            price = it
        }
        ad.starRating?.let {
            starRating = it.toDouble()
        }
        ad.store?.let {
            store = it
        }
        // An icon is set when either a URI or a drawable exists; both are passed, one possibly
        // null.
        if (ad.iconUri != null || ad.icon != null) {
            icon = NativeAdImage(ad.iconUri, ad.icon, 1.0)
        }
        // Clicks and impressions are left to the ad itself instead of being recorded by the Google
        // SDK.
        overrideClickHandling = true
        overrideImpressionRecording = true

        mediaContentAspectRatio = ad.mediaContentAspectRatio
        setHasVideoContent(ad.hasVideoContent)
        ad.createMediaContentView(context)?.let {
            mediaView = it
        }
    }
}
