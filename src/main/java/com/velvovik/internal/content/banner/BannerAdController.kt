/*
 * Drives a CASBannerView. It reads the banner size from XML attributes, loads ads through
 * BaseAdController and places each ready ad's view inside the banner view, replacing the previous
 * child. After rendering, a BannerRefreshJob is reset and resumed, and the next load starts only
 * if the view is actually visible and auto reload is on. Ad errors, render failures and load
 * failures with nothing held clear the ad and report onAdViewFailed. A load failure while an ad is
 * still held reports loaded again instead. In layout preview mode, a colored placeholder stands in
 * for any network load.
 */
package com.velvovik.internal.content.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvovik.internal.removeFromParent
import com.velvovik.internal.content.AdLoadError
import com.velvovik.internal.content.BaseAdController
import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.MediationBannerAgent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationSingleAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.android.R
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.android.CASBannerView

internal class BannerAdController(
    context: Context,
    val bannerView: CASBannerView,
    casID: String,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : BaseAdController(context, BannerAdRequest2(AdFormat.BANNER, casID)) {

    @JvmField
    var adViewListener: AdViewListener? = null
    /**
     * Records the interval from the last initialized adapter, even when that value is -1.
     */
    var lastRefreshInterval = -1

    /**
     * Starts at -1 and is overwritten only by config values above -1.
     */
    @Volatile
    var refreshInterval = -1
    val refresher = BannerRefreshJob(this)

    /**
     * The cast holds because the constructor always builds a BannerAdRequest2.
     */
    val adSize: AdSize
        get() = (request as BannerAdRequest2).adSize

    override val logTag: String
        get() = super.logTag + adSize

    init {
        // Maps the bannerSize attribute: 0 keeps the request's size, 1 is smart, 3 is adaptive in
        // screen, 4 is LEADERBOARD, 5 is MEDIUM_RECTANGLE, and any other value, 2 included, is
        // BANNER. The TypedArray is recycled before the size is applied.
        if (attributeSet != null) {
            val a = context.obtainStyledAttributes(
                attributeSet, R.styleable.CASBannerView, defStyleAttr, 0
            )
            val adSize = when (a.getInt(R.styleable.CASBannerView_bannerSize, 0)) {
                0 -> null
                1 -> AdSize.getSmartBanner(context)
                3 -> AdSize.getAdaptiveBannerInScreen(context)
                4 -> AdSize.LEADERBOARD
                5 -> AdSize.MEDIUM_RECTANGLE
                else -> AdSize.BANNER
            }
            a.recycle()
            if (adSize != null) (request as BannerAdRequest2).adSize = adSize
        }

        if (bannerView.isInEditMode) {
            val emptyView = TextView(context)
            emptyView.setBackgroundColor(
                Color.rgb(
                    0x00,
                    0xc4,
                    0x93
                )
            )
            emptyView.setTextColor(Color.BLACK)
            emptyView.text = "CAS Banner View"
            emptyView.gravity = Gravity.CENTER
            // Adaptive sizes are swapped for BANNER first, so the preview placeholder always gets
            // fixed pixel dimensions.
            if (adSize.isAdaptive) (request as BannerAdRequest2).adSize = AdSize.BANNER
            val size = adSize.toPixels(context)
            bannerView.addView(emptyView, size.x, size.y)
        }
    }

    override fun onLoadFailed(error: AdError) {
        // Error code 1 drops the held ad first. If an ad is still held afterwards, the failure is
        // hidden: the refresh counter goes back to 0 and listeners are told loaded, so the old
        // banner stays up.
        if (error.code == 1) clearAd(false)
        if (currentAd == null) notifyViewFailed(error) else {
            refresher.elapsedSeconds = 0
            notifyViewLoaded()
        }
    }

    override fun selectLoader(mainAdapter: MainAdAdapter) {
        super.selectLoader(mainAdapter)
        // Only an initialized adapter supplies an interval. Example: a config value of 30 sets
        // both fields to 30, while -1 updates only lastRefreshInterval.
        if (mainAdapter.isInitialized) {
            val refreshInterval = mainAdapter.auction.config.refreshInterval
            lastRefreshInterval = refreshInterval
            if (refreshInterval > -1) this.refreshInterval = refreshInterval
        }
    }

    /**
     * Calls with clearHidden true, such as the one from expireAd, leave the displayed banner ad
     * attached.
     */
    override fun clearAd(clearHidden: Boolean) {
        // Hidden content is not cleared for banners
        if (clearHidden) return

        super.clearAd(false)
    }

    override fun destroyAd(ad: MediationAd) {
        // The refresh job is cancelled before the views are removed, so a destroyed ad is not
        // refreshed. A view removal error is logged and the destroy still goes ahead.
        refresher.cancelJob()
        try {
            bannerView?.removeAllViews()
        } catch (t: Throwable) {
            debug("Remove all child views " + Log.getStackTraceString(t), Log.ERROR)
        }
        super.destroyAd(ad)
    }

    /**
     * Errors thrown by the listener are caught and logged. With no listener or no view, nothing is
     * reported.
     */
    fun notifyViewFailed(error: AdError) {
        runCatching {
            adViewListener?.onAdViewFailed(bannerView ?: return, error)
        }.onFailure {
            debug("Ad View Failed " + Log.getStackTraceString(it), Log.ERROR)
        }
    }

    fun notifyViewLoaded() {
        runCatching {
            adViewListener?.onAdViewLoaded(bannerView ?: return)
        }.onFailure {
            debug("On Ad View Loaded " + Log.getStackTraceString(it), Log.ERROR)
        }
    }

    fun loadIfReady() {
        // Loads only when auto reload is on, nothing is loading, loaded or held, and either a
        // casId is set or a CAS manager exists for loadAd to take the id from.
        if (autoReload
            && !loading && !loaded && currentAd == null
            && ((request as BannerAdRequest2).casId.isNotEmpty() || CAS.manager != null)
        )
            load(null, 1)
    }

    override fun loadAd(format: AdFormat) {
        if (!loading && !loaded) {
            val currentAd = currentAd
            // An agent ad is deactivated and its impression completed in place before the new
            // load. Any error there is only logged.
            if (currentAd is MediationBannerAgent) {
                try {
                    currentAd.setActiveAd(false)
                    currentAd.impressionComplete()
                } catch (t: Throwable) {
                    if (isDebugLogEnabled(Log.WARN))
                        debug(
                            currentAd.sourceName + ": Impression complete " + Log.getStackTraceString(t),
                            Log.WARN
                        )
                }
            } else if (currentAd is MediationSingleAd) {
                if (isDebugLogEnabled(Log.DEBUG))
                    debug(currentAd.sourceName + ": Single Ad destroy before load new ad", Log.DEBUG)
                CASHandler.main { resetBanner(this) }
                return
            }
            val bannerRequest = request as BannerAdRequest2
            // An empty casId is filled from the manager's ID when a manager exists; otherwise the
            // load goes ahead with the empty id.
            if (bannerRequest.casId.isEmpty()) {
                val manager = CAS.manager
                if (manager != null) bannerRequest.casId = manager.managerID
            }
            super.loadAd(bannerRequest.format)
            return
        }
        // Reached when loading or loaded is true; the call is dropped.
        debug("Loading Ad in progress, please wait for the load response", Log.DEBUG)
    }

    override fun onAdReady(ad: MediationAd) {
        val view = bannerView
        // With no banner view, the ad is destroyed directly and the held ad is cleared.
        if (view == null) {
            runCatching {
                ad.destroy()
            }.onFailure {
                debug("On Destroy ad " + Log.getStackTraceString(it), Log.ERROR)
            }
            clearAd(false)
            return
        }

        // A banner presents its ad at once, so it holds no loaded ad waiting to be shown: the
        // refresh and the next load may start.
        loaded = false
        refresher.elapsedSeconds = 0
        try {
            // A non-banner ad fails this cast and falls to the catch, which reports, clears and
            // reloads.
            ad as MediationBannerAd
            ad.setListener(this)
            val adView = ad.createView(request as BannerAdRequest2, this)
            // The view is detached from any earlier parent first, because addView throws when the
            // child already has a parent.
            adView.removeFromParent()
            try {
                view.removeAllViews()
            } catch (t: Throwable) {
                debug("Remove all child " + Log.getStackTraceString(t), Log.ERROR)
            }
            view.addView(adView)
            if (adView.visibility != View.VISIBLE) adView.visibility = View.VISIBLE
            notifyViewLoaded()
            // Bit 32 marks the record as rendered. If the shown bit 2 was already set by an
            // earlier impression, the deferred impression callbacks fire here.
            impression?.apply {
                checkAndSetFlag(32)
                if ((flags and 2) == 2)
                    onImpressionRecorded(this)
            }
            impression?.onShown(ad, this)

            // Refresh and the next load start only when the view is attached, visible, in a
            // visible window and, for a ViewGroup parent, under a shown parent.
            if (view.parent != null
                && view.visibility == View.VISIBLE
                && view.windowVisibility == View.VISIBLE
                && view.parent.let {
                    if (it is ViewGroup) it.isShown else true
                }
            ) {
                refresher.resume(this)
                loadIfReady()
            }
            if (AppServices.isDebugMode() && isDebugLogEnabled(Log.VERBOSE)) {
                val builder = StringBuilder("\n")
                appendViewTree(builder, view, "", true, 1)
                debug(builder.toString(), Log.VERBOSE)
            }
        } catch (t: Throwable) {
            debug("Render banner ad failed " + Log.getStackTraceString(t), Log.WARN)
            // Render failures are reported with the record's source data. The ad is then cleared
            // and a new load starts with 3 items per source.
            if (impression != null) {
                CASHandler.work(
                    AdErrorReport(
                        16,
                        request.casId,
                        AdLoadError("Render banner ad failed", t),
                        request.format,
                        impression!!.sourceId,
                        impression!!.unitLabel
                    )
                )
            }
            clearAd(false)
            load(null, 3)
        }
    }

    /**
     * The ad is cleared before notifying, so loadIfReady passes its currentAd == null check and
     * can start the next load.
     */
    override fun onAdError(ad: MediationAd, error: AdError) {
        val message = "Failed: $error"
        if (isDebugLogEnabled(Log.WARN))
            debug(ad.sourceName + ": " + message, Log.WARN)
        clearAd(false)
        notifyViewFailed(error)
        loadIfReady()
    }

    override fun onImpressionRecorded(impression: CasAdContent) {
        // Acts only after onAdReady has set bit 0x20; an impression that arrives before rendering
        // is delivered from onAdReady instead. If bannerView is missing, the impressionListener is
        // still called but the view callback is skipped.
        if ((impression.flags and 0x20) == 32) {
            try {
                impressionListener?.onAdImpression(impression)
                adViewListener?.onAdViewPresented(bannerView ?: return, impression)
            } catch (t: Throwable) {
                debug("On Ad View impression " + Log.getStackTraceString(t), Log.ERROR)
            }
        }
    }

    override fun onClickAd(ad: MediationAd) {
        adViewListener?.onAdViewClicked(bannerView ?: return)
    }

    /**
     * In edit mode no request is made. The placeholder built in init is resized to adSize and
     * listeners hear loaded. Otherwise the context argument is replaced with null for super.
     */
    override fun load(context: Context?, maxItemPerSource: Int) {
        // Load fake content for visual preview
        val view = bannerView
        if (view != null && view.isInEditMode) {
            val previewView = view.getChildAt(0)
            if (previewView != null) {
                previewView.layoutParams = previewView.layoutParams.apply {
                    val adSize = adSize
                    width = adSize.widthPixels(view.context)
                    height = adSize.heightPixels(view.context)
                }
            }
            notifyViewLoaded()
        } else {
            super.load(null, maxItemPerSource)
        }
    }

    companion object {
        /**
         * Clears the ad and schedules a load rather than loading directly.
         */
        fun resetBanner(self: BannerAdController) {
            self.clearAd(false)
            self.scheduleLoad()
        }

        @JvmStatic
        fun appendViewTree(
            sb: StringBuilder,
            view: View,
            offset: String,
            isLastChild: Boolean,
            deep: Int = 1
        ) {
            if (deep > 4) return
            val branch = if (isLastChild) "└── " else "├── "
            val lp = view.layoutParams
            sb.append(offset).append(branch)
                .append(view.javaClass.simpleName)
                .append(" (w=").append(lp?.width ?: -1)
                .append(", h=").append(lp?.height ?: -1).append(")")
                .append(
                    if (view.id == View.NO_ID) "" else try {
                        " id=" + view.resources.getResourceEntryName(view.id)
                    } catch (_: Exception) {
                        " id=${view.id}"
                    }
                ).append(
                    view.tag?.let {
                        " tag=" + it.toString()
                    } ?: ""
                ).append("\n")
            if (view is ViewGroup && deep < 4) {
                // Children of a last sibling get blank padding and all others get a vertical bar,
                // so connector lines continue only under branches that still have siblings below.
                val childOffset = offset + if (isLastChild) {
                    "    "
                } else {
                    "│   "
                }
                for (i in 0 until view.childCount) {
                    appendViewTree(
                        sb,
                        view.getChildAt(i),
                        childOffset,
                        i == view.childCount - 1,
                        deep + 1
                    )
                }
            }
        }
    }
}
