/*
 * One View.OnClickListener serves several screens: kind selects the action, and target is cast to
 * that screen's type. Kinds other than 19, 22, 25 and 26 ignore the click.
 */
package app.actions

import android.content.Intent
import android.view.View
import app.menu.AwesomeFilterFragment
import app.support.SupportFragment
import app.titlelist.TitleAdapter
import app.ui.callbacks.MoreTitleResultHandler
import com.priridex.app.ui.Activities.FilterActivityTV
import com.priridex.app.ui.Activities.MoreTitleActivity

/**
 * Click listeners (R8 name) picked by [kind]: 25 is a title list's "more" row, which runs the
 * list's callback; 19 is the retry button of MoreTitleActivity, which loads the failed page again
 * (as a first page while the list is still empty). 26, AwesomeFilterFragment's filter button,
 * opens the advanced filter screen (the fragment shows only over the TV home). 22 is the
 * rewards page's watch button: it shows the loaded rewarded ad.
 */
class ClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            19 -> {
                val activity = target as MoreTitleActivity
                activity.Load_Error.visibility = View.GONE
                activity.Recyclerview.visibility = View.VISIBLE
                // Hides the error view and shows the list again before reloading the same page.
                // The handler gets 0 when no items have loaded yet and 1 otherwise.
                activity.loadPage(activity.page, MoreTitleResultHandler(activity, if (activity.items.isEmpty()) 0 else 1))
            }
            22 -> (target as SupportFragment).run { rewardedAd.show(requireActivity(), adContentCallback) }
            // A null clickCallback makes the click do nothing.
            25 -> (target as TitleAdapter).clickCallback?.invoke()
            26 -> (target as AwesomeFilterFragment).run { startActivity(Intent(requireContext(), FilterActivityTV::class.java)) }
        }
    }
}
