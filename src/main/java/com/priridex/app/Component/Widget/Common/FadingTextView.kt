/*
 * Cycles its texts with one pending runnable. schedule cancels any pending post and posts again
 * only when there are two or more texts and the view is attached. cycleText advances the position
 * and calls schedule, so each text shown queues the next.
 */
package com.priridex.app.Component.Widget.Common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.task.TaskRunnable

/**
 * A text view that shows its [texts] one after another, [timeout] ms apart, each fading in, while
 * it is attached to a window; app.task.TaskRunnable 20 brings the next one. With one text or none
 * it stays still.
 */
class FadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var timeout = 3000L

    var texts: List<CharSequence> = emptyList()
        set(value) {
            field = value
            // Setting a new list restarts from its first text and resets the timer; an empty list
            // shows empty text.
            position = 0
            text = value.firstOrNull() ?: ""
            schedule()
        }

    private var position = 0
    private val next = TaskRunnable(this, 20)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun schedule() {
        removeCallbacks(next)
        if (texts.size > 1 && isAttachedToWindow) postDelayed(next, timeout)
    }

    companion object {
        /** Shows the next text, fading it in, and schedules the one after. */
        @JvmStatic
        fun cycleText(view: FadingTextView) {
            if (view.texts.size < 2) return
            // Wraps around: with three texts, position 2 goes back to 0.
            view.position = (view.position + 1) % view.texts.size
            view.text = view.texts[view.position]
            view.alpha = 0f
            // The fade takes a sixth of the interval, which is 500 ms for the default 3000.
            view.animate().alpha(1f).setDuration(view.timeout / 6).start()
            view.schedule()
        }
    }
}
