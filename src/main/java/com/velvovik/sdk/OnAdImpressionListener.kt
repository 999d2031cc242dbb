/*
 * Declares a one-method callback that a lambda can implement.
 */
package com.velvovik.sdk

/** Hears each paid impression of an ad with what it earned. */
fun interface OnAdImpressionListener {
    fun onAdImpression(ad: AdContentInfo)
}
