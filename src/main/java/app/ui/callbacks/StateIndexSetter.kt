/*
 * Writes a picked index into an int state so its readers recompose; the argument must be a boxed
 * Number, a null or other type throws, and a fractional value is truncated by toInt.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableIntState
import functions.BooleanCallback

/**
 * A choice section's pick (SectionItemsContent): stores the picked index, as the chip's
 * IndexClickAction hands it, in [state]. [kind] tells the sections apart (0 to 5); every kind
 * does the same.
 */
class StateIndexSetter(private val state: MutableIntState, private val kind: Int) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        state.intValue = (p1 as Number).toInt()
        return Unit
    }
}
