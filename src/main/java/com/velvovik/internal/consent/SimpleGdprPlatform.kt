/*
 * Shows a built-in consent dialog when Google UMP is not used or fails. prepare marks the platform
 * as shown and calls show directly. show first uses the privacy settings to decide whether a
 * dialog is needed at all. If one is, it builds a bottom sheet, or a ConsentDialog when that
 * fails, fills it with the app name, the privacy policy link and the agreement lines, and shows
 * it. A click on accept or decline completes the flow with 1 or 2, and every path dismisses the
 * dialog before completing. The wording changes for the "ccpa" regulation.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.android.R

class SimpleGdprPlatform : ConsentPlatform(), View.OnClickListener {

    /**
     * The dialog currently shown, if any; dismissDialog clears it.
     */
    var dialog: Dialog? = null

    override fun onClick(v: View?) {
        // Clicks on any view other than the two buttons are ignored.
        val status = when(v?.id) {
            R.id.cas_consent_accept -> 1
            R.id.cas_consent_decline -> 2
            else -> return
        }
        // Disabling the button stops a second tap from completing the flow twice.
        v?.isEnabled = false
        dismissDialog()
        super.complete(status)
    }

    override fun prepare() {
        // Set before show so that a later run of this platform goes straight to show.
        showRequested = true
        try {
            show()
        } catch (e: Throwable) {
            debug(AppServices.consentFlowManager, "Show failed ${Log.getStackTraceString(e)}", Log.WARN)
            complete(10)
        }
    }

    override fun show() {
        // Closes any dialog left from an earlier run, so only one is ever shown.
        dismissDialog()
        val privacySettings = AppServices.privacySettings

        // 0 means the dialog must be shown
        val status = when {
            privacySettings.consentStatus == 1 -> 5
            autoPresent -> 0
            AppServices.dialogOwner.dialog != null -> 3
            // The detected regulation decides unless forceTesting is on or no regulation is known.
            // When neither GDPR nor CCPA applies, nothing is shown (4).
            !forceTesting && privacySettings.regulation != null -> {
                if (!privacySettings.isAppliesGDPR && !privacySettings.isAppliesCCPA) {
                    4
                } else {
                    privacySettings.fallbackStatus
                }
            }
            else -> {
                // Here debugGeography decides: 1 uses the fallback status, and any other value
                // gives 4.
                debug(AppServices.consentFlowManager, "Debugging geography $debugGeography", Log.WARN)
                if (debugGeography != 1) {
                    4
                } else {
                    privacySettings.fallbackStatus
                }
            }
        }

        // Any non-zero status ends the flow without a dialog.
        if (status != 0) {
            dismissDialog()
            super.complete(status)
            return
        }

        try {
            // ensureActivity completes with 12 itself when no usable activity exists, so a null
            // result here simply skips showing.
            ensureActivity()?.let { activity ->
                val dialog: Dialog = try {
                    ConsentPlatformFactory.createBottomSheetDialog(activity)
                } catch (e: Throwable) {
                    // Used when building the bottom sheet through reflection throws. It gets the
                    // same layout and cannot be canceled.
                    val fallback = ConsentDialog(activity)
                    fallback.setCancelable(false)
                    fallback.isFallback = true
                    fallback.setContentView(R.layout.cas_consent_layout)
                    if (fallback.controller == null) {
                        fallback.ensureController()
                    }
                    fallback.controller.apply {
                        isInteractive = false
                        finish(3)
                    }
                    fallback
                }
                populateDialog(dialog, activity)
                dialog.show()
                // Stored only after show succeeds.
                this.dialog = dialog
            }
        } catch (e: Throwable) {
            debug(AppServices.consentFlowManager, "Create GDPR dialog failed ${Log.getStackTraceString(e)}", Log.WARN)
            dismissDialog()
            super.complete(10)
        }
    }

    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // Ignored: the dialog window is not attached
        } catch (e: Throwable) {
            debug(AppServices.consentFlowManager, "Dismiss dialog failed ${Log.getStackTraceString(e)}", Log.WARN)
        }
        // The reference is cleared even when dismiss throws.
        dialog = null
    }

    fun populateDialog(dialog: Dialog, activity: Activity) {
        dialog.findViewById<TextView>(R.id.cas_consent_body)?.let { body ->
            val appName = activity.packageManager.getApplicationLabel(activity.applicationInfo)
            val privacyUrl = privacyPolicyUrl
            // A null or empty privacy policy URL falls back to a built-in default.
            val urlName = if (privacyUrl != null && privacyUrl.isNotEmpty()) privacyUrl
                        else "https://consent.example/privacy-policy/"
            // The message is HTML so that the policy link becomes clickable through
            // LinkMovementMethod.
            val message = "$appName personalizes your advertising experience by showing you ads that our partners believe are more relevant and useful to you. " +
                    "Refer to our <a href=\"$urlName\">Privacy Policy</a> for details."

            body.text = Html.fromHtml(message, 32)
            body.movementMethod = LinkMovementMethod.getInstance()
        }

        // Unlike the other lookups this one has no null check, so the layout must contain the
        // accept button.
        dialog.findViewById<Button>(R.id.cas_consent_accept).let { btn ->
            btn.setOnClickListener(this)
            // Clearing the tint lets the custom background show in its own color.
            btn.backgroundTintList = null
            val backgroundShape = GradientDrawable()
            backgroundShape.shape = GradientDrawable.RECTANGLE
            backgroundShape.setColor(Color.rgb(66, 133, 244))
            val resources = activity.resources
            // Converts 20 dp to pixels with the 0.5 rounding offset. For example, density 2.0
            // gives 40.5, which truncates to 40.
            backgroundShape.cornerRadius = (20 * resources.displayMetrics.density + 0.5f).toInt().toFloat()
            btn.background = backgroundShape
        }

        dialog.findViewById<TextView>(R.id.cas_consent_decline)?.let {
            it.setOnClickListener(this)
            // Under CCPA the decline label is replaced with the "do not sell" string.
            if (AppServices.privacySettings.regulation == "ccpa") {
                it.text = it.resources.getText(R.string.cas_consent_do_not_sell)
            }
        }
        dialog.findViewById<LinearLayout>(R.id.cas_consent_agrees)?.let {
            it.addView(
                createTextView(activity,
                    "You would like a personalized ad experience",
                    R.drawable.cas_megaphone)
            )
            it.addView(
                createTextView(activity,
                    "You help to keep our content free for everyone",
                    R.drawable.cas_heart)
            )
            // The third line mentions sale or sharing under CCPA, and storing or accessing device
            // information otherwise.
            if (AppServices.privacySettings.regulation == "ccpa") {
                it.addView(
                    createTextView(activity,
                        "You authorize the sale or sharing of device information",
                        R.drawable.cas_file)
                )
            } else {
                it.addView(
                    createTextView(activity,
                        "You authorize the store or access to device information",
                        R.drawable.cas_file)
                )
            }
        }
    }

    /**
     * Dismisses the dialog before passing the status on, which also covers failures reported from
     * ensureActivity.
     */
    override fun complete(status: Int) {
        dismissDialog()
        super.complete(status)
    }

    companion object {
        fun createTextView(activity: Activity, text: String, resId: Int): TextView {
            return TextView(activity).apply {
                this.text = text
                setTextColor(Color.BLACK)
                val resources = activity.resources
                // dp5 = 5 * density
                compoundDrawablePadding = (5 * resources.displayMetrics.density + 0.5f).toInt()
                // The icon goes on the start side, so it follows right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
            }
        }
    }
}
