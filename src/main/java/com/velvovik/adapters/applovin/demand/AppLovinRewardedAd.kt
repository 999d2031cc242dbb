/*
 * Rewarded ad. Without a bid response it preloads an AppLovinIncentivizedInterstitial for the
 * zone; with one it uses the base token load. showScreen plays the preloaded interstitial, or,
 * when none exists, creates one and shows the stored ad. The end of playback records whether the
 * video was fully watched, and on hide the reward is reported before the dismissal. The
 * reward-validation callbacks do nothing, so the reward depends only on fullyWatched.
 */
package com.velvovik.adapters.applovin.demand

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError

internal class AppLovinRewardedAd : AppLovinScreenAd(), AppLovinAdRewardListener,
    AppLovinAdVideoPlaybackListener {

    private var rewardedAd: AppLovinIncentivizedInterstitial? = null
    private var rewardEarned = false

    override fun loadAd(request: MediationAdUnitRequest) {
        // The bid path leaves rewardedAd null, so showScreen later takes the create-and-show
        // branch.
        if (request.bidResponse != null) {
            super.loadAd(request)
            return
        }
        unitRequest = request
        unitId = request.unitId
        // Preloading passes this object as load listener, so the inherited adReceived stores the
        // ad and reports success.
        rewardedAd = AppLovinIncentivizedInterstitial.create(request.unitId, AppLovinSdk.getInstance(request.context)).apply {
            preload(this@AppLovinRewardedAd)
        }
    }

    override fun showScreen(listener: MediationAdListener) {
        val ad = this.ad
        if (ad == null) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }
        val activity = listener.requireUIContext(this) ?: return
        // Resetting before each show keeps a previous show's reward from carrying over.
        rewardEarned = false
        rewardedAd?.also {
            // The preloaded instance shows its own ad, hence the null ad. This object serves as
            // every listener passed.
            it.show(
                null as AppLovinAd?, activity,
                this, this, this, this
            )
        } ?: run {
            // This instance is created with the stored unitId and shows the ad kept by adReceived.
            rewardedAd = AppLovinIncentivizedInterstitial.create(unitId, AppLovinSdk.getInstance(activity)).also {
                it.show(
                    ad, activity,
                    this, this, this, this
                )
            }
        }
    }

    /**
     * Example: after fullyWatched is true, the listener gets onUserEarnedReward and then, from the
     * base call, onAdDismissed.
     */
    override fun adHidden(ad: AppLovinAd?) {
        if (rewardEarned) listener?.onUserEarnedReward(this)
        super.adHidden(ad)
    }

    override fun videoPlaybackBegan(ad: AppLovinAd?) {}

    override fun videoPlaybackEnded(
        ad: AppLovinAd?, percentViewed: Double,
        fullyWatched: Boolean) {
        // percentViewed is ignored, and each playback end overwrites the flag, so a partly watched
        // video earns nothing.
        rewardEarned = fullyWatched
    }

    override fun userRewardVerified(ad: AppLovinAd?, response: Map<String, String>?) {}

    override fun validationRequestFailed(ad: AppLovinAd?, responseCode: Int) {
    }

    override fun userOverQuota(ad: AppLovinAd?, response: Map<String, String>?) {
    }

    override fun userRewardRejected(ad: AppLovinAd?, response: Map<String, String>?) {
    }

    override fun destroy() {
        super.destroy()
        rewardedAd = null
    }
}
