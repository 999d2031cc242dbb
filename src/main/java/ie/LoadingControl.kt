package ie

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A screen's loading indicator: a spinner over the activity's content that also takes the touches
 * meant for the content below while it shows. It is added on the first show().
 */
class LoadingControl(private val activity: Activity) {
    private var overlay: View? = null

    fun show() {
        val view = overlay ?: FrameLayout(activity).apply {
            isClickable = true
            addView(ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            activity.findViewById<ViewGroup>(android.R.id.content).addView(this,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }.also { overlay = it }
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    fun hide() {
        overlay?.visibility = View.GONE
    }
}
