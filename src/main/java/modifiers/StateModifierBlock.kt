/*
 * A graphicsLayer block that sets the layer alpha from a state. Because the state is read inside
 * the block, a change re-runs only the layer block rather than recomposing. The value must be a
 * Float or the cast throws.
 */
package modifiers

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * R8 name: a graphics-layer block that reads a state. Kind 2 (ItemRowContent2's library arm,
 * material3's text-field placeholder) fades the layer: its alpha is the state's value (a Float).
 */
class StateModifierBlock(private val state: State<*>, @Suppress("unused") private val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = state.value as Float
    }
}
