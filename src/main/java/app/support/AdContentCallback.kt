/*
 * Receives the rewarded ad's lifecycle callbacks and the reward event, and drives the rewards page
 * through them. Each UI step first resolves the page through a weak reference and skips itself
 * when the page is gone or has no view. The time of the earned reward is kept in the "ads_prefs"
 * preferences so that onAdDismissed can read it back to start the cooldown.
 */
package app.support

import android.content.Context
import android.view.View
import app.core.AppState
import base.AppContext
import com.cleversolutions.ads.AdError
import com.priridex.app.services.ClickAction
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.screen.OnRewardEarnedListener
import com.velvovik.sdk.screen.ScreenAdContentCallback
import java.lang.ref.WeakReference

/**
 * The rewards page's rewarded ad: a loaded ad brings the watch button (unless the cooldown runs), a
 * failed load the "not available" one; a shown ad's revenue goes to the backend
 * (AppState.reportAdRevenue), whose answer (the ad profile) refreshes the page; the earned reward
 * starts the cooldown ("lastAdTimeSec"), which runs once the ad is closed.
 */
class AdContentCallback(fragment: SupportFragment) : ScreenAdContentCallback(), OnRewardEarnedListener {
    /**
     * The fragment is held weakly, so this callback does not keep it reachable after it is gone.
     */
    private val fragmentRef = WeakReference(fragment)

    private fun page(): SupportFragment? = fragmentRef.get()?.takeIf { it.isAdded && it.view != null }

    override fun onAdLoaded(ad: AdContentInfo) {
        val page = page() ?: return
        page.wait.visibility = View.GONE
        if (page.watchAdButton.isEnabled) page.watchAdButton.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(error: AdError) {
        val page = page() ?: return
        page.wait.visibility = View.GONE
        page.watchAdButton.visibility = View.GONE
        page.noAvailableButton.visibility = View.VISIBLE
    }

    override fun onAdShowed(ad: AdContentInfo) {
        // Revenue is reported even when the page is gone; ClickAction receives the weak reference
        // itself.
        AppState.reportAdRevenue(ad, ClickAction(fragmentRef, 25))
        page()?.let { SupportFragment.updateWatchButtons(it) }
    }

    override fun onUserEarnedReward(ad: AdContentInfo) {
        // The time is stored in whole seconds, so 125400 ms becomes 125.
        AppContext.getContext().getSharedPreferences("ads_prefs", Context.MODE_PRIVATE).edit()
            .putLong("lastAdTimeSec", System.currentTimeMillis() / 1000).apply()
    }

    override fun onAdFailedToShow(error: AdError) {
        page()?.updateAdAvailability()
    }

    override fun onAdDismissed() {
        val page = page() ?: return
        val lastAdTime = AppContext.getContext().getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)
            .getLong("lastAdTimeSec", 0L)
        // If no reward was ever stored, lastAdTime is 0, so the cooldown counts from time 0.
        page.scheduleCooldownUpdate(AppState.getPreLoad().AdsInterval, lastAdTime)
    }
}
