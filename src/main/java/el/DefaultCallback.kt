/*
 * Each kind only casts its argument, adds nothing and returns Unit, so the cast is the one check
 * made: a wrong type throws ClassCastException.
 */
package el

import android.view.View
import android.widget.LinearLayout
import functions.BooleanCallback

/**
 * R8-merged no-op callbacks, by kind: 27 is HomeActivityTV's back handler before its TV layout
 * binds one (it gets the back view), 28 the buttons row of the search dialog, which has no
 * buttons.
 */
class DefaultCallback(private val kind: Int) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            27 -> p1 as View
            28 -> p1 as LinearLayout
        }
        return Unit
    }
}
