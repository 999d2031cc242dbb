/*
 * Registered on the dialog content's view tree, it runs once after the first layout and clamps the
 * dialog window's width.
 */
package app.tour

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

/**
 * Sizes a non-full-screen AlertDialogFragment once its content has been laid out, then stops
 * listening. With autoWidth the window takes the content's own width, no wider than widthRatio of
 * the screen; otherwise the width set in onStart stays.
 */
class DialogLayoutListener(
    private val root: View,
    private val fragment: AlertDialogFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, because setLayout starts another layout pass that would otherwise call
        // this listener again.
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!fragment.autoWidth) return
        val window = fragment.dialog?.window ?: return
        val maxWidth = (fragment.resources.displayMetrics.widthPixels * fragment.widthRatio).toInt()
        // Example: content 900 px wide, screen 1080 px, widthRatio 0.9 gives a maximum of 972, so
        // the window is 900 px wide.
        window.setLayout(minOf(root.width, maxWidth), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
