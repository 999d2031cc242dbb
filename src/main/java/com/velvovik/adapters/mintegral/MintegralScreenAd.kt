/*
 * Loads and shows a Mintegral rewarded video for a screen ad request. It picks the bid handler
 * when the request carries a bid response and the plain handler otherwise. Load results arrive
 * through RewardVideoListener and are reported to the request once. showScreen then plays
 * whichever handler is ready, and the impression, click, close and reward callbacks go to the
 * inherited listener.
 */
package com.velvovik.adapters.mintegral

import android.app.Activity
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MintegralScreenAd(request: MediationScreenAdRequest) : MediationAdBase(), MediationScreenAd,
    MediationAdLoader, RewardVideoListener {

    /**
     * The request is kept until the first load result; nulling it keeps a late callback from
     * reporting twice.
     */
    private var request: MediationScreenAdRequest? = request
    private var bidVideoHandler: MBBidRewardVideoHandler? = null
    private var videoHandler: MBRewardVideoHandler? = null

    init {
        if (request.bidResponse != null) {
            val handler = MBBidRewardVideoHandler(
                request.context,
                MintegralUtils.getPlacementId(request),
                request.unitId
            )
            // In both branches the listener, the global muted-sound setting and the watermark are
            // applied before loading starts, so no load callback is missed.
            handler.setRewardVideoListener(this)
            if (CAS.settings.mutedAdSounds) handler.playVideoMute(1)
            MintegralUtils.applyWatermark(request, handler)
            handler.loadFromBid(request.bidResponse)
            bidVideoHandler = handler
        } else {
            val handler = MBRewardVideoHandler(
                request.context,
                MintegralUtils.getPlacementId(request),
                request.unitId
            )
            handler.setRewardVideoListener(this)
            if (CAS.settings.mutedAdSounds) handler.playVideoMute(1)
            MintegralUtils.applyWatermark(request, handler)
            handler.load()
            videoHandler = handler
        }
    }

    override fun destroy() {
        super.destroy()
        // Only the listeners are detached; the handler objects are simply dropped.
        videoHandler?.run {
            videoHandler = null
            setRewardVideoListener(null)
        }
        bidVideoHandler?.run {
            bidVideoHandler = null
            setRewardVideoListener(null)
        }
    }

    override fun showScreen(listener: MediationAdListener) {
        try {
            // When no activity is available, the no-argument show is used instead.
            val activity: Activity? = listener.contextService.activityOrNull
            val bidHandler = bidVideoHandler
            // The bid handler is tried first. If it exists but is not ready, the plain handler is
            // checked, which is null in the bid case, so NOT_READY is reported.
            if (bidHandler != null && bidHandler.isBidReady) {
                if (activity != null) {
                    bidHandler.showFromBid(activity)
                } else {
                    bidHandler.showFromBid()
                }
                return
            }
            val handler = videoHandler
            if (handler != null && handler.isReady) {
                if (activity != null) {
                    handler.show(activity)
                } else {
                    handler.show()
                }
                return
            }
            listener.onAdFailedToShow(this, AdError.NOT_READY)
        } catch (e: Throwable) {
            listener.onAdFailedToShow(this, MintegralUtils.toAdError(e.message))
        }
    }

    /**
     * Load is reported from onVideoLoadSuccess, so this earlier callback is ignored.
     */
    override fun onLoadSuccess(ids: MBridgeIds?) {
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
        val bidCreativeId = bidVideoHandler?.getCreativeIdWithUnitId()
        // Only one handler is ever created, so the creative id comes from whichever one exists.
        setCreativeId(bidCreativeId ?: videoHandler?.getCreativeIdWithUnitId())
        request?.onSuccess(this)
        request = null
    }

    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
        request?.onFailure(MintegralUtils.toAdError(message))
        request = null
    }

    override fun onAdShow(ids: MBridgeIds?) {
        listener?.onAdImpression(this)
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        listener?.onAdFailedToShow(this, MintegralUtils.toAdError(message))
    }

    override fun onAdClose(ids: MBridgeIds?, reward: RewardInfo) {
        val listener = listener ?: return
        // The reward is granted only for a completed view, and always before the dismissal.
        if (reward.isCompleteView) listener.onUserEarnedReward(this)
        listener.onAdDismissed(this)
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) {
        listener?.onAdClicked(this)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
    }

}
