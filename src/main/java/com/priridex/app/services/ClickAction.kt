/*
 * Runs one small UI action on a stored target when invoked, chosen by an integer kind.
 */
package com.priridex.app.services

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import app.support.SupportFragment
import com.priridex.app.ui.Activities.FilterActivityTV
import app.tour.TooltipDialog
import app.ui.adapters.FileListAdapter
import java.lang.ref.WeakReference

/**
 * R8-merged no-argument action; [kind] picks the role and [target] is what it acts on. Kind 23 is
 * the tooltip's tap, run once the tooltip has faded out: it closes the tooltip dialog. Kind 12 is
 * the title page's resume: the file browser's rows are bound again (downloads may have changed).
 * Kind 25 is the rewards page's (a weak reference to SupportFragment) fresh config or ad profile:
 * its loading indicator goes and its rewards are shown again. Kind 11 is the TV filter screen's
 * back: it closes the screen. Kind 18 is the theme's system-bar side effect for its view
 * (DynamicColorSchemes): in an activity, the status bar gets light icons (isAppearanceLightStatusBars
 * off).
 */
class ClickAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The target is cast without a check, so a target of the wrong type for its kind throws
        // ClassCastException when invoked. A kind not listed here does nothing.
        when (kind) {
            11 -> (target as FilterActivityTV).finish()
            12 -> (target as FileListAdapter).notifyDataSetChanged()
            18 -> (target as View).let { view ->
                val activity = view.context
                // A view whose context is not itself an Activity, such as a wrapped context,
                // leaves the status bar unchanged.
                if (activity is Activity) {
                    WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = false
                }
            }
            23 -> (target as TooltipDialog).dismiss()
            // The fragment is held weakly. A cleared reference, or a fragment no longer added,
            // makes this a no-op, so the loading control and the rewards are only touched while
            // the fragment is attached.
            25 -> ((target as WeakReference<*>).get() as SupportFragment?)?.takeIf { it.isAdded }?.run {
                loadingControl.hide()
                refreshRewardsUi()
            }
        }
    }
}
