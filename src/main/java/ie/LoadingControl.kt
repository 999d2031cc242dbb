/*
 * Keeps one lazily built full-screen overlay on the activity's content view and switches it
 * between a spinner and a message. show() builds or reuses the overlay and resets it to the
 * spinner. showMessage() calls show() first and then swaps the spinner for a text view. hide()
 * only changes visibility, so the overlay stays attached and is reused by the next show(). A
 * lifecycle observer hides it when the screen is destroyed.
 */
package ie

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.priridex.app.R

/**
 * A screen's loading indicator: a spinner over the activity's content that also takes the touches
 * meant for the content below while it shows. It is added on the first show().
 */
class LoadingControl(activity: Activity) {
    /** The screen the overlay covers; its owner clears it (with the two below) once destroyed. */
    var context: Context? = activity
    /** The overlay, added on the first show(). */
    var loadingView: View? = null
    /** Hides the overlay when the screen is destroyed; registered on the screen's lifecycle. */
    var observer: LoadingObserver? = LoadingObserver(this).also { (activity as? LifecycleOwner)?.lifecycle?.addObserver(it) }

    /** A page's control (PagedListFragment): the overlay goes over its activity's content. */
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun showLoading() = show()

    fun hideLoading() = hide()

    fun show() {
        // show() needs context still to be set to an Activity, because the overlay is attached to
        // that activity's content view.
        val activity = context as Activity
        // The overlay is built only on the first call and reused afterwards. Being clickable, it
        // consumes the taps meant for the views beneath.
        val view = loadingView ?: FrameLayout(activity).apply {
            isClickable = true
            addView(ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Added at full size to android.R.id.content, so it covers the whole content area.
            activity.findViewById<ViewGroup>(android.R.id.content).addView(this,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }.also { loadingView = it }
        view.visibility = View.VISIBLE
        // Views added to the content later would draw over the overlay; bringToFront puts it back
        // on top each time it is shown.
        view.bringToFront()
        (view as FrameLayout).getChildAt(0).visibility = View.VISIBLE
        // Null until showMessage first runs, so a plain show() has no text to hide before then.
        errorText?.visibility = View.GONE
    }

    /**
     * Created by the first showMessage as the overlay's second child and reused for every later
     * message.
     */
    private var errorText: TextView? = null

    /** A load failed: the overlay stays, saying so instead of spinning, until show() or hide(). */
    fun showError() = showMessage(R.string.ConnectionError)

    private fun showMessage(messageRes: Int) {
        // Runs show() first so the overlay exists and is in front before the spinner is swapped
        // for the text.
        show()
        val frame = loadingView as FrameLayout
        frame.getChildAt(0).visibility = View.GONE
        val text = errorText ?: TextView(context).also {
            frame.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            errorText = it
        }
        text.setText(messageRes)
        text.visibility = View.VISIBLE
    }

    /**
     * Shows or hides the overlay as [visibility] says; shown with [kind] 1 it says [messageRes] in
     * place of the spinner (the library page passes its "empty library" text).
     */
    fun setLoadingVisibility(visibility: Int, kind: Int, messageRes: Int) {
        // For example, VISIBLE with kind 1 shows the message in place of the spinner, VISIBLE with
        // any other kind shows the spinner, and any other visibility hides the overlay whatever
        // the kind.
        if (visibility != View.VISIBLE) hide() else if (kind == 1) showMessage(messageRes) else show()
    }

    fun hide() {
        // Before the first show() there is no overlay, so this does nothing.
        loadingView?.visibility = View.GONE
    }
}
