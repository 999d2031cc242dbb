/*
 * Loads and shows a Unity full-screen ad through the static UnityAds load and show calls. loadAdUI
 * stores the screen request and assigns a random id that becomes the creative id and the object id
 * of the load options. showScreen reuses that id, together with the inherited unitId, so it
 * belongs after a successful load. Load callbacks resolve the stored request. Show callbacks pass
 * clicks, impressions, rewards, dismissals and failures to the listener held by the base class,
 * and Unity error enums are turned into AdError values.
 */
package com.velvovik.adapters.unity

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.UnityAdsShowOptions

import java.util.UUID

@Suppress("unused")
class UnityInterstitialAd : MediationAdBase(), MediationScreenAd,
    MediationAdLoaderUI, IUnityAdsLoadListener, IUnityAdsShowListener {

    /**
     * Set by loadAdUI and cleared after onSuccess, so a repeated loaded callback does nothing.
     */
    private var adRequest: MediationScreenAdRequest? = null

    override fun loadAdUI(request: MediationAdUnitRequest) {
        adRequest = request.forScreenAd()
        // The same id goes into UnityAdsShowOptions in showScreen, so the load and the show carry
        // one object id.
        setCreativeId(UUID.randomUUID().toString())

        val options = UnityAdsLoadOptions()
        request.bidResponse?.let(options::setAdMarkup)
        options.setObjectId(creativeId)

        // Passing this as the listener routes the result to onUnityAdsAdLoaded or
        // onUnityAdsFailedToLoad.
        UnityAds.load(request.unitId, options, this)
    }

    override fun onUnityAdsAdLoaded(placementId: String) {
        adRequest?.onSuccess(this)
        adRequest = null
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String?
    ) {
        // Example: TIMEOUT gives AdError.TIMEOUT, INITIALIZE_FAILED gives code 7 with the message,
        // and an unlisted error gives code 0 with the message.
        adRequest?.onFailure(
            when (error) {
                UnityAds.UnityAdsLoadError.NO_FILL -> AdError.NO_FILL
                UnityAds.UnityAdsLoadError.TIMEOUT -> AdError.TIMEOUT
                UnityAds.UnityAdsLoadError.INITIALIZE_FAILED -> AdError(
                    7,
                    message
                )
                UnityAds.UnityAdsLoadError.INVALID_ARGUMENT -> AdError(
                    10,
                    message
                )
                else -> AdError(0, message)
            }
        )
    }

    override fun onUnityAdsShowClick(placementId: String) {
        listener?.onAdClicked(this)
    }

    /**
     * The reward is granted only for the COMPLETED state, but every state still ends with a
     * dismissal.
     */
    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        // With no listener attached, neither the reward nor the dismissal is reported.
        val listener = listener ?: return
        // For enum constants, `===` identity gives the same result as ==.
        if (state === UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            listener.onUserEarnedReward(this)
        }
        listener.onAdDismissed(this)
    }

    override fun onUnityAdsShowFailure(
        placementId: String?,
        error: UnityAds.UnityAdsShowError?,
        message: String?
    ) {
        // A null error falls through to else and gives code 0 with the message. ALREADY_SHOWING
        // gives code 12 with no message, and NOT_INITIALIZED reuses the code 7 that load failures
        // use.
        listener?.onAdFailedToShow(
            this, when (error) {
                UnityAds.UnityAdsShowError.NO_CONNECTION -> AdError.NO_CONNECTION
                UnityAds.UnityAdsShowError.TIMEOUT -> AdError.TIMEOUT
                UnityAds.UnityAdsShowError.ALREADY_SHOWING -> AdError(12)
                UnityAds.UnityAdsShowError.NOT_READY -> AdError.NOT_READY
                UnityAds.UnityAdsShowError.NOT_INITIALIZED -> AdError(
                    7,
                    message
                )
                UnityAds.UnityAdsShowError.INVALID_ARGUMENT -> AdError(
                    10,
                    message
                )
                else -> AdError(0, message)
            }
        )
    }

    override fun onUnityAdsShowStart(placementId: String) {
        listener?.onAdImpression(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        // When requireUIContext yields null, this method returns without calling the listener
        // itself.
        val activity = listener.requireUIContext(this) ?: return
        // A finishing activity is rejected before UnityAds.show with a code 0 failure.
        if (activity.isFinishing) {
            listener.onAdFailedToShow(
                this, AdError(0, "Activity is finished")
            )
            return
        }
        val options = UnityAdsShowOptions()
        options.setObjectId(creativeId)
        UnityAds.show(activity, unitId, options, this)
    }
}
