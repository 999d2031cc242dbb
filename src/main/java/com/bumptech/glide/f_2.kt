/*
 * A check run before title-page actions that need an account. It reads AppState.authInfo and
 * either lets the action go ahead or shows a sign-in prompt.
 */
package com.bumptech.glide

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.core.AppState
import app.tour.AlertDialogFragment
import com.priridex.app.R
import unnamed.ActionClickListener

/**
 * R8 name of a class merged from app helpers (no library ships it); only the arm its callers in
 * the build use is here.
 */
object f_2 {
    /**
     * The sign-in gate of the title page's actions: true when a user is signed in; otherwise it
     * asks the user to sign in (the button opens the sign-in screen) and returns false.
     */
    @JvmStatic
    fun e(manager: FragmentManager, context: Context): Boolean {
        // Only status true counts as signed in; a null authInfo or a status of false shows the
        // prompt.
        if (AppState.authInfo?.status == true) return true
        val dialog = AlertDialogFragment()
        AlertDialogFragment.populateArguments(
            dialog,
            title = context.getString(R.string.sign_in_title_item),
            text = context.getString(R.string.sign_in_text_item),
            buttonsInitializer = { view: View ->
                val row = view as LinearLayout
                row.addView(Button(row.context).apply {
                    text = context.getString(R.string.sign_in_button_item)
                    setOnClickListener(ActionClickListener(10, dialog, context))
                })
            },
        )
        dialog.showSafely(manager, "sign-in")
        // False is returned as soon as the prompt is shown, before the user responds, so the
        // caller stops its action.
        return false
    }
}
