/*
 * Watches which activities come to the front while a fullscreen ad is showing and, on a suspicious
 * restart, schedules a delayed check that reports the ad as failed to show. checkActivityRestart
 * compares each arriving activity with the showing and restart classes stored on
 * FullscreenAdState.currentAdState. startImpressionTimeout keeps one shared job in
 * FullscreenAdState.impressionTimeoutJob. onImpressionTimeout acts only if the same ad is still
 * current.
 */
package com.velvovik.internal.content.screen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

import com.velvovik.internal.ActivityUtils
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

import java.lang.ref.WeakReference

internal abstract class ScreenAdHelper {

    companion object {

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun checkActivityRestart(activity: Activity) {
            // Each arriving activity cancels the pending timeout first, even when the method then
            // returns early.
            FullscreenAdState.impressionTimeoutJob?.cancelJob()
            FullscreenAdState.impressionTimeoutJob = null

            val ad = FullscreenAdState.currentAdState ?: return
            val impression = ad.impression ?: return

            val activityClass: Class<out Activity> = activity.javaClass

            val lastShowClass = ad.showingActivityClass

            var lastRestartClass = ad.restartActivityClass
            // The first activity seen after the show is recorded unless it is the showing activity
            // itself. Example: shown in A, then B arrives: restartActivityClass becomes B. B again
            // returns, and only a later C goes on.
            if (lastRestartClass == null) {
                if (activityClass.equals(lastShowClass)) return
                lastRestartClass = activityClass
                ad.restartActivityClass = lastRestartClass
                return
            }

            if (activityClass.equals(lastRestartClass)) return

            // Units whose label contains "Core" (case-sensitive) are never checked.
            if ((ad.request as AdRequestState).unitInfo
                    ?.label?.contains("Core", ignoreCase = false) == true
            ) return

            // Counts as single-task only when the check is enabled, the intent has the launcher
            // category, and the manifest launch mode is singleTask. getActivityInfo may throw
            // NameNotFoundException.
            val launchedAsSingleTask = AppServices.isSingleTaskCheckEnabled()
                    && activity.intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
                    && ActivityUtils.getActivityInfo(activity, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK

            if (launchedAsSingleTask) {
                debug(ad, "Launch single task ${activityClass.name}", 5)
                // Sets the same flag that makes RewardedAdImpl.grantReward return early.
                if (impression.mainAdapterState.config
                        .isParameterEnabled("no_reward_abuse_restart")
                ) {
                    debug(ad, "Block user reward for Restart Single task activity abuse", 5)
                    impression.checkAndSetFlag(4)
                }
            } else if (!activityClass.equals(lastShowClass)
                || !impression.mainAdapterState.config
                    .isParameterEnabled("screenad_break_osaa")
            ) return

            // No timeout when flag 0x10 is set. The delay defaults to 1500 ms, with reason 1 for
            // single-task and 2 otherwise.
            if ((impression.flags and 0x10) != 16) {
                startImpressionTimeout(
                    impression.mainAdapterState.config
                        .getIntParameter("screenad_break_dfc", 1500),
                    if (launchedAsSingleTask) 1 else 2,
                    ad
                )
            }
        }

        @JvmStatic
        fun startImpressionTimeout(timeout: Int, reason: Int, ad: FullscreenAdState) {
            if (AppServices.isDebugMode()) {
                debug(
                    ad,
                    "(D) Impression ad timeout #$reason ${
                        if (timeout <= 0) "disabled by remote config"
                        else "began $timeout ms"
                    }",
                    2
                )
            }
            // Zero or negative disables the timeout and returns before the existing job is
            // touched.
            if (timeout <= 0) {
                return
            }
            // A weak reference, so the posted task does not keep the ad alive. If the ad was
            // collected, onImpressionTimeout returns.
            val weakRef = WeakReference<FullscreenAdState>(ad)
            FullscreenAdState.impressionTimeoutJob?.cancelJob()
            FullscreenAdState.impressionTimeoutJob =
                CASHandler.post(timeout) { onImpressionTimeout(weakRef, reason) }
        }

        @JvmStatic
        fun onImpressionTimeout(ref: WeakReference<FullscreenAdState>, reason: Int) {
            val ad = ref.get() ?: return
            // Ignored if another ad became current or nothing is being shown.
            if (ad !== FullscreenAdState.currentAdState) return
            val impression = ad.currentAd ?: return
            // Only reasons 1 to 3 produce an error; any other value does nothing.
            val error = when (reason) {
                1 -> AdError(13, "Ad Activity destroyed due to launcher activity restart")
                2 -> AdError(0, "Ad Activity was destroyed, but the dismiss callback was not triggered")
                3 -> AdError(0, "An unhandled error occurred, please check the logs for details")
                else -> return
            }
            ad.onAdFailedToShow(impression, error)
        }
    }
}
