/*
 * Decides when and how the consent dialog runs, and reports its outcome. A flow starts either on
 * demand through startFlow or once through presentAutomatically, which consumes the pending flow.
 * startFlow picks a ConsentPlatform, copies the flow's settings into it and runs it on the main
 * thread; the platform field allows only one active platform at a time. Platforms finish by
 * calling postStatus, which clears the active platform, resolves the final status through the
 * privacy settings, and hands it to reportStatus. reportStatus logs the status and notifies the
 * dismiss listener on the main thread.
 */
package com.velvovik.internal.consent

import android.app.Application
import android.util.Log
import com.velvovik.internal.loadClassByName
import com.velvovik.internal.runEventQueue
import com.velvovik.internal.main.ManagerMediationState
import com.velvovik.internal.main.ServiceInitializer
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.ConsentFlow

class ConsentFlowManager : DebugUnit, ServiceInitializer {

    override val logTag: String
        get() = "Consent Flow"

    /**
     * Consumed by the first call to presentAutomatically or startFlow and null afterwards, so
     * automatic presentation happens at most once.
     */
    var pendingFlow: ConsentFlow? = ConsentFlow()
    var platform: ConsentPlatform? = null
    /**
     * Set while a platform runs; postStatus clears it.
     */
    var isPresenting = false

    var status = 0
    // 0: no platform, 1: simple GDPR dialog, 2: Google UMP
    var consentPlatformType: Int = 2

    fun presentAutomatically(): Boolean {
        // Taking and clearing the pending flow up front makes every later call return false.
        val flow = pendingFlow ?: return false
        pendingFlow = null
        if (flow.isEnabled) {
            // With no platform configured nothing is shown. The listener immediately gets 5
            // ("unavailable") when GDPR applies, or 4 ("not required") otherwise.
            if (consentPlatformType == 0) {
                val status = if (AppServices.privacySettings.isAppliesGDPR) 5 else 4
                this.status = status
                reportStatus(status, flow.dismissListener)
                return false
            } else {
                if (AppServices.isTestingEnabled()) {
                    flow.forceTesting = true
                }
                debug(this, "Presented automatically", Log.DEBUG)
                isPresenting = true
                // Runs on the main thread with forceDialog set, which gives the platform a retry
                // count of 3.
                CASHandler.main {
                    startFlow(flow, autoPresent = false, forceDialog = true)
                }
                return true
            }
        }
        return false
    }

    override fun applyConfig(services: ManagerMediationState) {
        services.config.let {
            // Keeps the current type when the config has no "consentPlatform" value.
            consentPlatformType = it.getIntParameter("consentPlatform", consentPlatformType)
        }
    }

    fun startFlow(flow: ConsentFlow, autoPresent: Boolean, forceDialog: Boolean) {
        pendingFlow = null
        // Only one platform may run at a time. A second start reports 13 to its own listener and
        // leaves the running platform alone.
        if (platform != null) {
            reportStatus(13, flow.dismissListener)
            return
        }
        if (consentPlatformType == 0) {
            // Clears any active platform and posts status 5 with no listener; the caller's
            // listener gets its own GDPR-dependent status below.
            postStatus(5, null)
            val status = if (AppServices.privacySettings.isAppliesGDPR) 5 else 4
            this.status = status
            reportStatus(status, flow.dismissListener)
            return
        }
        // Flag 1 skips the UI context of the flow
        if ((AppServices.flags and 1) != 1) {
            // With a UI context, the work is re-posted as a UiConsentTask and this call returns;
            // flag bit 1 makes it continue on the application path instead.
            val uiContext = flow.uiContext
            if (uiContext != null) {
                CASHandler.post(UiConsentTask(uiContext, flow, autoPresent, forceDialog))
                return
            }
        }
        // Without an application no platform can be built, so status 12 is both posted and
        // reported.
        val currentActivity: Application = AppServices.activityHolder.application ?: run {
            postStatus(12, null)
            reportStatus(12, flow.dismissListener)
            return
        }
        val platform = run {
            // Google UMP is tried only for type 2 and only when its class is on the classpath. If
            // construction throws, or for any other type, the simple GDPR platform is used.
            if (consentPlatformType == 2) {
                if (loadClassByName("com.google.android.ump.UserMessagingPlatform") != null) {
                    debug(this, "Create Google User Messaging platform", Log.DEBUG)
                    try {
                        return@run ConsentPlatformFactory.createUmpPlatform(currentActivity)
                    } catch (e: Exception) {
                        debug(this, "Failed ${Log.getStackTraceString(e)}", Log.WARN)
                    }
                }
                debug(this, "Google User Messaging platform not included in build", Log.DEBUG)
            }
            debug(this, "Create Simple GDPR platform", Log.DEBUG)
            SimpleGdprPlatform()
        }
        platform.autoPresent = autoPresent
        platform.uiActivity = flow.uiContext
        platform.dismissListener = flow.dismissListener
        platform.privacyPolicyUrl = flow.privacyPolicyUrl
        platform.debugGeography = flow.debugGeography
        platform.forceTesting = flow.forceTesting
        // forceDialog enables retries on status 11. Otherwise retainActivity is true only when the
        // flow had no UI context, which controls how complete(12) behaves.
        if (forceDialog) {
            platform.retryCount = 3
        } else {
            platform.retainActivity = flow.uiContext == null
        }
        // Must be set before the platform runs, because ConsentPlatform treats any platform that
        // is not the active one as canceled.
        this.platform = platform
        isPresenting = true
        CASHandler.main(platform)
    }

    fun postStatus(towards: Int, listener: ConsentFlow.OnDismissListener?) {
        // Clearing the field at once cancels any queued run or retry of the old platform, since
        // their checks compare against it.
        platform = null
        isPresenting = false
        CASHandler.post {
            val privacySettings = AppServices.privacySettings
            // The privacy settings may turn the requested status into a different final value.
            val status = privacySettings.resolvePlatform(towards)
            this.status = status

            isPresenting = false
            reportStatus(status, listener)
            // The event queue is drained only while the SDK is not yet ready.
            if (AppServices.isSdkReady()) return@post

            AppServices.eventQueue.runEventQueue()
        }
    }

    fun reportStatus(towards: Int, listener: ConsentFlow.OnDismissListener?) {
        // These labels are used only for the debug log; the listener receives the raw code.
        val platformStatus = when (towards) {
            3 -> "obtained"
            4 -> "not required"
            5 -> "unavailable"
            11 -> "no internet connection"
            12 -> "failed without UI Context"
            13 -> "failed due to another dialog already shown"
            else -> "failed internal"
        }
        debug(this, "Status: $platformStatus", Log.DEBUG)

        listener ?: return
        // Listener exceptions are caught and logged so they cannot escape the main-thread
        // callback.
        CASHandler.main {
            try {
                listener.onConsentFlowDismissed(towards)
            } catch (e: Throwable) {
                debug(this, "On dismiss listener ${Log.getStackTraceString(e)}", Log.ERROR)
            }
        }
    }
}
