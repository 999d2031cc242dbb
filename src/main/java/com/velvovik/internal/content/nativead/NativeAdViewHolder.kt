/*
 * Keeps the rendering state of one native ad for a CASNativeView: a FrameLayout container that the
 * mediation ad renders into, the current mediation content and its wrapper. bind detaches
 * whichever ad was shown before and passes new wrapper content to populateAd. populateAd fills
 * each asset view, guarding each step so one failing asset does not stop the rest. The shown
 * report happens in trackView, either right after population when the view is already attached or
 * later from onViewAttached. The needsTrack flag limits that report to once per population.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import com.velvovik.internal.removeFromParent
import com.velvovik.internal.content.AdLoadError
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.sdk.nativead.NativeAdAssetViews
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.nativead.CASNativeView
import com.velvovik.sdk.nativead.NativeAdContent
import com.velvovik.sdk.nativead.NativeAdStarRating
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import java.lang.ref.WeakReference

internal class NativeAdViewHolder(context: Context) : DebugUnit {

    /**
     * Set only by populateAd and cleared by bind or detachContent. detachContent compares against
     * it by identity.
     */
    var adContent: MediationNativeAdContent? = null
        private set
    val container = FrameLayout(context)
    var contentWrapper: NativeAdContentWrapper? = null
    var adSize: AdSize? = null
    /**
     * While true, trackView does nothing. Only populateAd sets it false, and trackView sets it
     * back to true before reporting.
     */
    var needsTrack = true

    override val logTag: String
        get() = "Native Ad View"

    /**
     * Runs at most once per populateAd. The flag check and reset come before every other exit, so
     * an expired ad or a lost listener also uses up the attempt.
     */
    fun trackView(view: CASNativeView) {
        if (needsTrack) return
        needsTrack = true

        val ad = adContent ?: return
        val listener = ad.listener ?: run {
            if (isDebugLogEnabled(5)) debug("${ad.sourceName}: Track Native Ad View skipped with mediation ad listener lost", 5)
            return
        }
        // An expired ad is reported to the listener and is never rendered or attached.
        if (ad.isExpired) {
            listener.onAdExpired(ad)
            return
        }

        try {
            ad.onRenderedInView(view, container, NativeAdAssetViews(view), listener)

            // Handle normal render state
            val state = contentWrapper?.state
            // The weak reference lets a later bind find and detach this view without keeping it
            // alive.
            if (state != null) state.viewRef = WeakReference(view)
        } catch (_: UnsupportedOperationException) {
            // This error is reported as a show failure, and the container is not attached.
            listener.onAdFailedToShow(ad, AdError(0, "The ad may have already been destroyed"))
            return
        } catch (error: Throwable) {
            listener.onAdFailedToShow(ad, AdLoadError(error.message ?: "The Native ad render failed", error))
            return
        }

        // Attach the container to the view when it has no parent yet.
        val parent = container.parent as? ViewGroup
        // With no parent, the container goes inside the view's first child when that child is a
        // ViewGroup, otherwise directly into the view. A container already under a different
        // parent only has that parent's background made transparent.
        if (parent == null) {
            val childView = view.getChildAt(0) as? ViewGroup
            if (childView != null) {
                childView.addView(container)
            } else view.addView(container)
        } else if (parent !== view) {
            parent.setBackgroundColor(Color.TRANSPARENT)
        }

        // Reached only after rendering succeeded, since both failure paths return before this.
        listener.onAdShowed(ad)
    }

    /**
     * Setting needsTrack first keeps trackView inert until populateAd finishes. Content that is
     * null or not a NativeAdContentWrapper clears all state and renders nothing.
     */
    fun bind(content: NativeAdContent?, view: CASNativeView, newContent: Boolean) {
        needsTrack = true

        // Detach old ad
        val oldState = contentWrapper
        if (oldState != null) {
            // Detaches through the renderer of whichever view last rendered the old ad, which may
            // be a different view from this one.
            val oldView = oldState.state.viewRef?.get() as? CASNativeView
            if (oldView != null) {
                oldState.state.viewRef = null
                oldView.renderer.detachContent(oldView, oldState.ad)
            }
        }

        val contentWrapper = content as? NativeAdContentWrapper
        if (contentWrapper == null) {
            this.contentWrapper = null
            adContent = null
            return
        }
        this.contentWrapper = contentWrapper
        populateAd(view, contentWrapper.ad, contentWrapper.choicesPosition, newContent)
    }

    fun populateAd(view: CASNativeView, ad: MediationNativeAdContent, choicesPosition: Int, newContent: Boolean) {
        // The previous ad is detached before the new one replaces it, so its SDK gets
        // onDetachFromView.
        adContent?.let { detachContent(view, it) }
        adContent = ad

        // Clears click listeners set for a previous ad on the root and on every clickable asset
        // view.
        if (view.hasOnClickListeners()) view.setOnClickListener(null)
        for (subView in view.clickableViews) {
            if ((subView as View).hasOnClickListeners()) subView.setOnClickListener(null)
        }

        // If the container is not a direct child of view, view is emptied and the container
        // becomes its only child, after being removed from any other parent.
        if (container.parent !== view) {
            view.removeAllViewsInLayout()
            view.requestLayout()
            container.removeFromParent()
            view.addView(container)
        }

        // Each asset is populated in its own try block, so a throwing asset is logged at level 6
        // and the remaining assets still run.
        try {
            NativeAdAssetsPopulator.populateAdChoices(view, container, choicesPosition, ad)
        } catch (error: Throwable) {
            debug("Populate Ad Choices asset ${Log.getStackTraceString(error)}", 6)
        }

        try {
            NativeAdAssetsPopulator.populateMedia(view, ad)
        } catch (error: Throwable) {
            debug("Populate Ad Media asset ${Log.getStackTraceString(error)}", 6)
        }

        // Text assets are filled only for new content. Otherwise the existing text is left as is.
        if (newContent) {
            try {
                NativeAdAssetsPopulator.populateText(view, ad)
            } catch (error: Throwable) {
                debug("Populate Ad Text assets ${Log.getStackTraceString(error)}", 6)
            }
        }

        try {
            NativeAdAssetsPopulator.populateIcon(view, ad)
        } catch (error: Throwable) {
            debug("Populate Ad Icon assets ${Log.getStackTraceString(error)}", 6)
        }

        try {
            val ratingView = view.starRatingView
            val rating = ad.starRating

            if (ratingView != null) {
                // Ratings below 3 are hidden: 2.5 hides the view, 3.0 shows it. NativeAdStarRating
                // and RatingBar receive the value; any other view type is only made visible.
                if (rating == null || rating < 3) {
                    ratingView.visibility = View.GONE
                } else {
                    ratingView.visibility = View.VISIBLE
                    if (ratingView is NativeAdStarRating) {
                        ratingView.setRating(rating)
                    } else if (ratingView is RatingBar) {
                        ratingView.rating = rating.toFloat()
                    }
                }
            }
        } catch (error: Throwable) {
            debug("Populate Ad Star Rating assets ${Log.getStackTraceString(error)}", 6)
        }

        adSize?.let {
            // Heights below 50 use the small layout from NativeAdLayoutBinder. Its body divider is
            // hidden when the ad has no body text.
            if (it.height < 50) {
                view.findViewById<View>(R.id.cas_native_body_divider)?.let { last ->
                    last.visibility = if (ad.body.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        // Tracking is allowed only from this point. If the view is not in a window yet,
        // onViewAttached triggers it later.
        needsTrack = false
        if (view.isAttachedToWindow) {
            trackView(view)
        }
    }

    /**
     * adContent is cleared before onDetachFromView is called, so the reference is dropped even if
     * that call throws. An ad that is not the current one is ignored.
     */
    fun detachContent(view: CASNativeView, ad: MediationNativeAdContent) {
        try {
            if (adContent === ad) {
                adContent = null
                ad.onDetachFromView(view, container, NativeAdAssetViews(view))
            }
        } catch (error: Throwable) {
            debug("Detach from view error ${Log.getStackTraceString(error)}", 6)
        }
    }

    fun onViewAttached(view: CASNativeView) {
        trackView(view)
        // Marks the view selected after a delay of 2000 on the main thread through CASHandler.
        CASHandler.main(2000) { selectView(view) }
        if (!view.isHardwareAccelerated) {
            debug("Attached to non-hardware accelerated window: some " +
                    "native ad views require hardware accelerated Activities to render properly.", 4)
        }
    }

    /**
     * Null params give MATCH_PARENT in both directions. Per dimension, WRAP_CONTENT becomes the ad
     * size in pixels, or stays WRAP_CONTENT when adSize is null. Any other value becomes -1, which
     * is MATCH_PARENT. For example, a WRAP_CONTENT width with a 320-wide adSize yields its pixel
     * width, while a fixed 200 px width yields MATCH_PARENT.
     */
    fun createLayoutParams(params: ViewGroup.LayoutParams?): FrameLayout.LayoutParams {
        return params?.let {
            FrameLayout.LayoutParams(
                if (it.width == ViewGroup.LayoutParams.WRAP_CONTENT) adSize?.widthPixels(container.context) ?: it.width else -1,
                if (it.height == ViewGroup.LayoutParams.WRAP_CONTENT) adSize?.heightPixels(container.context) ?: it.height else -1,
            )
        } ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        fun selectView(view: CASNativeView) {
            view.isSelected = true
        }
    }
}
