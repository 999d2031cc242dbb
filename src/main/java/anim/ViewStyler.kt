/*
 * Fades views in and out over 200 ms and sets visibility, so a faded-out view also stops taking
 * layout space.
 */
package anim

import android.view.View

/** Short fades for the seek-preview images. */
object ViewStyler {
    private const val DURATION = 200L

    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, onEnd: (() -> Any)? = null) {
        // Cancelling first stops any fade still running, so fadeIn always restarts from alpha 0
        // and fadeOut from the current alpha.
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).withEndAction { onEnd?.invoke() }.start()
    }

    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View, onEnd: (() -> Any)? = null) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(DURATION).withEndAction {
            view.visibility = View.GONE
            onEnd?.invoke()
        }.start()
    }
}
