/*
 * Builds a filter screen that shows one button per configured list type the current user may see,
 * plus a separate filter button. On view creation it first resets the host activity's
 * actionScheduler. It then inflates the layout and adds item buttons to btn_Container, and each
 * button hands its list entry to an ActionClickListener.
 */
package app.menu

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.actions.ClickCallback
import unnamed.ActionClickListener
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import app.core.AppState

class AwesomeFilterFragment : Fragment() {

    lateinit var RootView: View
    lateinit var filter_BTN: TextView
    lateinit var btn_Container: LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreate(savedInstanceState)
        // The host activity must be a BaseActivity or this cast throws. The list is cleared, d is
        // nulled and the Handler queue is emptied each time this view is recreated.
        val actionScheduler = (requireActivity() as BaseActivity).actionScheduler
        (actionScheduler.b as ArrayList<*>).clear()
        actionScheduler.d = null
        (actionScheduler.c as Handler).removeCallbacksAndMessages(null)
        RootView =
            inflater.inflate(
                R.layout.fragment_awesome,
                container,
                false
            )
        filter_BTN = RootView.findViewById(R.id.filter_BTN)
        btn_Container = RootView.findViewById(R.id.btn_Container)
        filter_BTN.setOnClickListener(ClickCallback(this, 26))
        // A null oAuth or null contentType falls back to 3. With contentType 2, only entries whose
        // id is 2 or lower get buttons.
        val maxTypeID = AppState.oAuth?.contentType?:3
        AppState.getConfig().Lists.filter { it.id<=maxTypeID }.forEach {type->
            val button = LayoutInflater.from(context)
                .inflate(
                    R.layout.fragment_awesome_item,
                    btn_Container,
                    false
                ) as TextView
            button.text=type.title1
            button.setOnClickListener(ActionClickListener(22, this, type))
            btn_Container.addView(button)

        }

        return RootView
    }
}
