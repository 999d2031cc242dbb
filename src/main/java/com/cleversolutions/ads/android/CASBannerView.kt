/*
 * A FrameLayout that hands all ad work to one BannerAdController, made with the view itself, its
 * casId and its XML attributes. adListener reads and writes the controller's listener. size reads
 * the controller's adSize, but writes go to the controller's banner request. Attaching to a window
 * resumes the refresher and loads if ready. Detaching or destroy cancels the refresher's job, and
 * destroy also clears the ad.
 */
package com.cleversolutions.ads.android

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdViewListener
import com.velvovik.internal.content.banner.BannerAdController

/**
 * A banner in the app's layout: it loads an ad of its size for its manager (the CAS id, else the
 * last manager built) and refreshes it while it stays on screen.
 */
class CASBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    casId: String = ""
) : FrameLayout(context, attrs, defStyleAttr) {

    private val controller = BannerAdController(context, this, casId, attrs, defStyleAttr)

    var adListener: AdViewListener?
        get() = controller.adViewListener
        set(value) {
            controller.adViewListener = value
        }

    var size: AdSize
        get() = controller.adSize
        set(value) {
            controller.request.forBannerAd().adSize = value
        }

    /** Loads an ad (and, once shown, refreshes it by itself unless loading is manual). */
    fun load() {
        controller.load(null, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that leaves and rejoins a window resumes refreshing each
        // time it returns.
        controller.refresher.resume(controller)
        controller.loadIfReady()
    }

    override fun onDetachedFromWindow() {
        controller.refresher.cancelJob()
        super.onDetachedFromWindow()
    }

    fun destroy() {
        controller.refresher.cancelJob()
        controller.clearAd(false)
    }
}
