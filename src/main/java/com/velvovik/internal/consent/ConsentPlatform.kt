/*
 * Base class for a consent UI that runs as a Runnable on the main thread. run calls prepare, or
 * show once showRequested is set, and any throw ends the flow with status 10. run, complete and
 * fallbackToSimplePlatform each first check that this is still the manager's active platform and
 * otherwise do nothing, which is how a replaced or finished platform is canceled. complete handles
 * retries and loss of the activity before passing the status to the manager's postStatus.
 * fallbackToSimplePlatform replaces this platform with the simple GDPR dialog, keeping the same
 * settings.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.screen.FullscreenAdState
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.ConsentFlow

abstract class ConsentPlatform : Runnable {

    var autoPresent = false
    var forceTesting = false
    var retainActivity = true
    /**
     * Remaining attempts for status 11. A retry happens only while the count is above 1, so a
     * count of 3 allows two retries.
     */
    var retryCount = 0
    var privacyPolicyUrl: String? = null
    var dismissListener: ConsentFlow.OnDismissListener? = null
    var uiActivity: Activity? = null
    var debugGeography: Int = 1
    /**
     * Selects whether the next run calls show or prepare.
     */
    var showRequested = false

    override fun run() {
        if (AppServices.consentFlowManager.platform != this) return // Canceled
        try {
            if (showRequested) {
                show()
            } else {
                prepare()
            }
        } catch (e: Throwable) {
            val logText = if (showRequested) "Show failed" else "Prepare failed"
            debug(AppServices.consentFlowManager, "$logText ${Log.getStackTraceString(e)}", Log.WARN)
            complete(10)
        }
    }

    abstract fun prepare()

    abstract fun show()

    fun fallbackToSimplePlatform() {
        val zr = AppServices.consentFlowManager
        if (zr.platform != this) return // Canceled
        // The simple platform is already the fallback, so its failure ends the flow with status
        // 10.
        if (this is SimpleGdprPlatform) {
            zr.postStatus(10, dismissListener)
            return
        }
        // Also switches the manager's platform type, so later flows start with the simple dialog.
        zr.consentPlatformType = 1
        debug(zr, "Create Simple GDPR platform", Log.DEBUG)
        val platform = SimpleGdprPlatform()
        platform.dismissListener = dismissListener
        platform.uiActivity = uiActivity
        platform.privacyPolicyUrl = privacyPolicyUrl
        platform.retainActivity = retainActivity
        platform.autoPresent = autoPresent
        platform.forceTesting = forceTesting
        platform.debugGeography = debugGeography
        platform.retryCount = retryCount
        // Made active before it runs so that its own cancel check passes; from here on this
        // platform counts as canceled.
        zr.platform = platform
        platform.run()
    }

    fun ensureActivity(): Activity? {
        var activity = uiActivity
        if (activity == null) {
            // Falls back to the activity holder's current activity when none was given.
            activity = AppServices.activityHolder.getActivityOrNull()
        }
        if (activity == null) {
            debug(AppServices.consentFlowManager, "Activity is null", Log.ERROR)
            complete(12)
            return null
        }
        if (activity.window == null) {
            debug(AppServices.consentFlowManager, "Activity with null windows is passed in.", Log.ERROR)
            complete(12)
            return null
        }
        if (activity.isDestroyed) {
            debug(AppServices.consentFlowManager, "Activity is destroyed", Log.ERROR)
            complete(12)
            return null
        }
        // No dialog is shown over a visible fullscreen ad; this is treated as status 12, like a
        // missing activity.
        if (FullscreenAdState.currentAdState != null) {
            debug(AppServices.consentFlowManager, "Fullscreen Ad is visible", Log.WARN)
            complete(12)
            return null
        }
        uiActivity = activity
        return activity
    }

    open fun complete(status: Int) {
        val zr = AppServices.consentFlowManager
        if (zr.platform != this) return // Canceled

        when (status) {
            12 -> {
                // With retainActivity set, losing the activity only drops the cached one and
                // leaves the flow open without notifying anyone.
                if (retainActivity) {
                    uiActivity = null
                    return
                }
            }
            11 -> {
                // Reruns this platform on the main thread after 1000 ms, unless the stored consent
                // status is already 1.
                if (retryCount > 1 && AppServices.privacySettings.consentStatus != 1) {
                    retryCount--
                    CASHandler.main(1000, this)
                    return
                }
            }
            else -> {}
        }

        zr.postStatus(status, dismissListener)

        // Drops the references so the activity and listener are not held after the flow ends.
        uiActivity = null
        dismissListener = null
    }

}
