/*
 * A click listener for the TV home's top buttons. Kind 0 opens dialog page 0 through
 * showDialogPage, and every other kind, not only 1, opens page 1.
 */
package app.ui.callbacks

import android.view.View
import com.priridex.app.ui.Activities.HomeActivityTV

/** The TV home's top buttons ([kind]): 0 the search button opens search, 1 the menu. */
class TvButtonClickListener(private val activity: HomeActivityTV, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> showDialogPage(activity, 0)
            else -> showDialogPage(activity, 1)
        }
    }
}
