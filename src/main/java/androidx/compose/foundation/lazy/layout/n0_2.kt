/*
 * Flips one Boolean state on each call, so two calls restore the first value; readers of the state
 * see the new value and recompose.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.MutableState

/**
 * R8 name: the advanced filter's section toggles. Every kind (1, 2, 3, 11: the rating sections;
 * 7: the release years; 6, 9: the countries and genres; 8, 10, 5, 4: the content advisories drugs,
 * frightening scenes, violence and profanity) opens a closed section and closes an
 * open one; a section's open state is also whether its part of the filter is applied.
 */
class n0_2(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
