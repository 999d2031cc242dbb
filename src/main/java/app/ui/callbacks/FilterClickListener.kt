package app.ui.callbacks

import android.view.View
import com.priridex.app.ui.Activities.FaqActivity

/** R8 name of app click listeners; 14 is the FAQ screen's retry button, which asks for the FAQ again. */
class FilterClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            14 -> (target as FaqActivity).loadFaqs()
        }
    }
}
