/*
 * Presents mediation native content to MAX as a MaxNativeAd and exposes the wrapped content
 * through getContent.
 */
package com.velvovik.adapters.applovin.core

import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.velvovik.mediation.MediationNativeAdContent

internal class NativeAdWrapper(
    casNative: MediationNativeAdContent,
    builder: MaxNativeAd.Builder
) : MaxNativeAd(builder) {

    private val content = casNative

    fun getContent() = content

    /**
     * The container itself takes no clicks; interaction setup reports success and is requested on
     * the main thread.
     */
    override fun isContainerClickable() = false

    override fun prepareForInteraction(clickableViews: MutableList<View>?, container: ViewGroup?) = true

    override fun shouldPrepareViewForInteractionOnMainThread() = true
}
