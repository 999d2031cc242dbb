/*
 * Completes a text swap on an AlertDialogFragment: when the watched animation ends, and only if
 * its tag still equals the dialog's currentTextRequest, it shows newText in the TextView or hides
 * the view for null or empty text, then scales the view up from 0.8 to full size over 200 ms.
 */
package app.tour

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.core.animation.doOnEnd

class TextSwapListener(
    val tag: Int,
    val dialog: AlertDialogFragment,
    val newText: String?,
    val textView: TextView,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // a newer text change has started in the meantime
        if (tag != dialog.currentTextRequest) return
        dialog.title = newText
        // update view
        if (newText.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = newText
            textView.visibility = View.VISIBLE
        }
        // animate appearance (scale up)
        val scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 0.8f, 1f).apply { duration = 200 }
        val scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 0.8f, 1f).apply { duration = 200 }
        val animator = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            // textAnimator is cleared when the scale ends, so it is null whenever no scale is
            // running.
            doOnEnd { dialog.textAnimator = null }
        }
        dialog.textAnimator = animator
        animator.start()
    }
}
