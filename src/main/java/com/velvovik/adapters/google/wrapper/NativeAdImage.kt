/*
 * Returns the uri, drawable and scale given at construction, unchanged; uri and drawable may each
 * be null.
 */
package com.velvovik.adapters.google.wrapper

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.nativead.NativeAd

/** An image of the SDK's native ad (its drawable or address) as Google's native ad holds it. */
internal class NativeAdImage(
    private val uri: Uri?,
    private val drawable: Drawable?,
    private val scale: Double
) : NativeAd.Image() {
    override fun getUri(): Uri? = uri
    override fun getDrawable(): Drawable? = drawable
    override fun getScale(): Double = scale
}
