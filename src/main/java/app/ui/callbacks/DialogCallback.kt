package app.ui.callbacks

import android.view.View
import functions.BooleanCallback

/**
 * R8-merged dialog callbacks, by kind: 8 is the content of the "delete watched item?" dialog,
 * whose layout needs nothing set up beyond its title and text.
 */
class DialogCallback(private val kind: Int) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            8 -> p1 as View
        }
        return Unit
    }
}
