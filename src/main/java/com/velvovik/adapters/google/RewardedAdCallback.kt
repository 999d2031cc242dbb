/*
 * Forwards rewarded-ad show events from Google Mobile Ads to the listener of a MediationAdBase.
 * One instance serves as the full-screen content callback, the paid-event listener and the reward
 * listener. Impressions and paid revenue are reported through the ad together with the optional
 * bridge.
 */
package com.velvovik.adapters.google

import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.mediation.core.MediationAdBase
import com.cleversolutions.ads.AdError as CASAdError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardedAdCallback(
    private val ad: MediationAdBase,
    private val wrapper: MediationAdBridge?
) : FullScreenContentCallback(),
    OnPaidEventListener,
    OnUserEarnedRewardListener {

    override fun onAdClicked() {
        ad.listener?.onAdClicked(ad)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.listener?.onAdDismissed(ad)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // Errors from the "com.velvovik" domain keep their code and message. Codes 1 and 2 become
        // NOT_READY, 3 becomes code 13, and anything else becomes code 0 with the message, so code
        // 2 gives NOT_READY.
        val errorInfo = when {
            error.domain == "com.velvovik" -> {
                CASAdError(error.code, error.message)
            }
            error.code == 1 || error.code == 2 -> CASAdError.NOT_READY
            error.code == 3 -> {
                CASAdError(13)
            }
            else -> CASAdError(0, error.message)
        }
        ad.listener?.onAdFailedToShow(ad, errorInfo)
    }

    override fun onAdImpression() {
        ad.reportImpression(wrapper)
    }

    override fun onAdShowedFullScreenContent() {
        ad.listener?.onAdShowed(ad)
    }

    override fun onPaidEvent(adValue: AdValue) {
        ad.reportRevenueImpression(adValue, wrapper)
    }

    override fun onUserEarnedReward(p0: RewardItem) {
        ad.listener?.onUserEarnedReward(ad)
    }
}
