/*
 * Writes each new index set into a Compose MutableState, so composables reading it recompose; kind
 * does not change what is done.
 */
package lambdas

import androidx.compose.runtime.MutableState

/** A selection panel's change: stores the new set of picked indices in [selected] (kind 17: countries, 18: genres). */
class StateUpdateLambda(private val selected: MutableState<Set<Int>>, private val kind: Int) : (Set<Int>) -> Unit {
    override fun invoke(value: Set<Int>) {
        selected.value = value
    }
}
