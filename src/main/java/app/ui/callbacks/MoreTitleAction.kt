/*
 * One function object per kind. Invoking it either toggles a shared view flag and recreates the
 * page, retries a failed load by clicking the retry button, or clears the loading state.
 */
package app.ui.callbacks

import android.view.View
import app.core.AppState
import com.priridex.app.ui.Activities.MoreTitleActivity

/**
 * Actions of the more-titles page. 0: the header's change-view button switches between the grid
 * and the rows (the page is rebuilt in the other form). 1: the network is back (the page's unit in
 * BaseActivity's registry): a page that failed to load is asked for again. 2: the network is
 * gone: the loading state ends (the request in flight fails and shows the error panel).
 */
class MoreTitleAction(
    val activity: MoreTitleActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The flag lives in AppState, not the activity, so it survives the recreate that
                // follows.
                AppState.enabled = !AppState.enabled
                activity.recreate()
            }
            1 -> if (activity.Load_Error.visibility == View.VISIBLE) activity.Load_Error_try.performClick()
            else -> activity.setLoading(false)
        }
    }
}
