/*
 * Attaches the activity, then starts the consent flow with bit 1 of AppServices.flags set for
 * exactly that call.
 */
package com.velvovik.internal.consent

import android.app.Activity
import com.cleversolutions.ads.ConsentFlow
import com.velvovik.internal.services.AppServices

/**
 * Runs a consent flow the app gave an activity for: the activity becomes the SDK's known one and
 * the flow starts over it (flag 1 keeps the flow from handing itself here again).
 */
class UiConsentTask(
    private val activity: Activity,
    private val flow: ConsentFlow,
    private val autoPresent: Boolean,
    private val forceDialog: Boolean
) : Runnable {
    override fun run() {
        AppServices.attach(activity)
        AppServices.flags = AppServices.flags or 1
        try {
            AppServices.consentFlowManager.startFlow(flow, autoPresent, forceDialog)
        } finally {
            // Cleared in finally, so the bit ends off even if startFlow throws. A bit that was
            // already set before run also ends cleared.
            AppServices.flags = AppServices.flags and 1.inv()
        }
    }
}
