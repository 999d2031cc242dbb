package app.actions

import android.content.Intent
import android.view.View
import app.menu.AwesomeFilterFragment
import app.titlelist.TitleAdapter
import app.ui.callbacks.MoreTitleResultHandler
import com.priridex.app.ui.Activities.FilterActivity
import com.priridex.app.ui.Activities.MoreTitleActivity

/**
 * Click listeners (R8 name) picked by [kind]: 25 is a title list's "more" row, which runs the
 * list's callback; 26 is the filter button of AwesomeFilterFragment, which opens the advanced
 * filter screen; 19 is the retry button of MoreTitleActivity, which loads the failed page again
 * (as a first page while the list is still empty).
 */
class ClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            19 -> {
                val activity = target as MoreTitleActivity
                activity.Load_Error.visibility = View.GONE
                activity.Recyclerview.visibility = View.VISIBLE
                activity.loadPage(activity.page, MoreTitleResultHandler(activity, if (activity.items.isEmpty()) 0 else 1))
            }
            25 -> (target as TitleAdapter).clickCallback?.invoke()
            26 -> {
                val fragment = target as AwesomeFilterFragment
                fragment.startActivity(Intent(fragment.requireContext(), FilterActivity::class.java))
            }
        }
    }
}
