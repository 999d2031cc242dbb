package app.actions

import android.content.Intent
import android.view.View
import app.menu.AwesomeFilterFragment
import app.titlelist.TitleAdapter
import com.priridex.app.ui.Activities.FilterActivity

/**
 * Click listeners (R8 name) picked by [kind]: 25 is a title list's "more" row, which runs the
 * list's callback; 26 is the filter button of AwesomeFilterFragment, which opens the advanced
 * filter screen.
 */
class ClickCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            25 -> (target as TitleAdapter).clickCallback?.invoke()
            26 -> {
                val fragment = target as AwesomeFilterFragment
                fragment.startActivity(Intent(fragment.requireContext(), FilterActivity::class.java))
            }
        }
    }
}
