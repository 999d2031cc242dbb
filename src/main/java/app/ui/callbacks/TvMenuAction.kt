/*
 * Tab actions for the TV home, plus the shared helper that opens them. Each kind other than 0 maps
 * to a DialogFragmentLoader page number, which is passed to showDialogPage and opened as a dialog
 * over the home. Kind 0 opens no dialog; it acts on the home fragment where it stands.
 */
package app.ui.callbacks

import app.menu.TvHomeFragment
import app.tour.AlertDialogFragment
import com.priridex.app.R
import com.priridex.app.ui.Activities.HomeActivityTV
import el.DefaultCallback
import functions.Action0

/**
 * The TV home's tab bar, tab by tab ([kind]): 0 reloads the home rows, 1 opens the advanced
 * filter, 2 the liked titles and 3 the downloaded files, each in a dialog over the home.
 */
class TvMenuAction(private val activity: HomeActivityTV, private val kind: Int) : Action0 {
    override fun invoke() {
        when (kind) {
            // Because of the safe cast, nothing happens when main_container holds no fragment or
            // holds one that is not a TvHomeFragment.
            0 -> (activity.supportFragmentManager.findFragmentById(R.id.main_container) as? TvHomeFragment)?.reload()
            1 -> showDialogPage(activity, 4)
            2 -> showDialogPage(activity, 3)
            else -> showDialogPage(activity, 2)
        }
    }
}

/**
 * Opens a cancelable dialog in the shared dialog layout over the TV home, filled with the page
 * DialogFragmentLoader makes for [loaderKind].
 */
fun showDialogPage(activity: HomeActivityTV, loaderKind: Int) {
    // Each call builds its own fragment, and the loader gets that same instance, so it fills the
    // dialog it belongs to.
    val dialog = AlertDialogFragment()
    dialog.configure(
        layoutResId = R.layout.dialog_fragment,
        isCancelable = true,
        onViewCreated = DialogFragmentLoader(dialog, loaderKind),
        callback = DefaultCallback(28)
    )
    // The dialog is shown on the activity's fragment manager, under one tag for every page.
    dialog.show(activity.supportFragmentManager, "FragmentDialog")
}
