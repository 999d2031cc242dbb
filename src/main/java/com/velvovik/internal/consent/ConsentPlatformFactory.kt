/*
 * Builds the platform objects and dialogs used by the consent flow. The bottom sheet dialog is
 * created and configured entirely through reflection on BottomSheetDialog: it cannot be canceled,
 * dismisses with animation, uses the consent layout, and its behavior cannot be dragged. The
 * simple GDPR platform catches any failure here and builds a fallback dialog instead.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.velvovik.sdk.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object ConsentPlatformFactory {

    /**
     * ConsentFlowManager calls this only after finding the UMP class, and catches any exception it
     * throws.
     */
    fun createUmpPlatform(context: Context): ConsentPlatform {
        return UmpConsentPlatform(context)
    }

    fun createBottomSheetDialog(activity: Activity): Dialog {
        val dialog = BottomSheetDialog::class.java.getConstructor(Context::class.java).newInstance(activity) as Dialog
        BottomSheetDialog::class.java.getMethod("setCancelable", Boolean::class.java).invoke(dialog, false)
        BottomSheetDialog::class.java.getMethod("setDismissWithAnimation", Boolean::class.java).invoke(dialog, true)
        BottomSheetDialog::class.java.getMethod("setContentView", Int::class.java).invoke(dialog, R.layout.cas_consent_layout)

        // The behavior's setters are looked up on its runtime class, because only the instance is
        // available here.
        val behavior = BottomSheetDialog::class.java.getMethod("getBehavior").invoke(dialog)
        behavior.javaClass.getMethod("setDraggable", Boolean::class.java).invoke(behavior, false)
        // Expanded state
        behavior.javaClass.getMethod("setState", Int::class.java).invoke(behavior, 3)

        return dialog
    }

}
