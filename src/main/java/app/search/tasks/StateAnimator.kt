/*
 * Animates a size between four configured values, chosen by the latest interaction state.
 * animateTo picks the target size for a new state and animates toward it, recording the previous
 * and current states. updateSize recomputes the target for the remembered currentState and hands
 * it straight to the animatable.
 */
package app.search.tasks

class StateAnimator(
    var defaultSize: Float,
    var focusedSize: Float,
    var hoveredSize: Float,
    var draggedSize: Float
) {
    var previousState: g0.k_2? = null
    var currentState: g0.k_2? = null

    /**
     * Starts at defaultSize, wrapped in x3.f_2.
     */
    val animatable: a0.d_2 = a0.d_2(x3.f_2(defaultSize), a0.e_2.l, null, 12)

    suspend fun animateTo(state: g0.k_2?) {
        // Any state other than the three checked types, null included, keeps defaultSize.
        var targetSize: Float = defaultSize
        if (state is g0.o_2) {
            targetSize = focusedSize
        } else {
            if (state is g0.i_2) {
                targetSize = hoveredSize
            } else {
                if (state is g0.e_2) {
                    targetSize = draggedSize
                }
            }
        }
        currentState = state
        try {
            val animatedState = (animatable.e as androidx.compose.runtime.x2_2).value as x3.f_2
            // b(f, f) compares the animatable's current size with targetSize
            if (!x3.f_2.b(animatedState.b, targetSize)) {
                // Animate to the target size
                j1.i_2.a(animatable, targetSize, previousState, state)
            }
        } finally {
            // previousState is advanced in finally, so it moves on even if the animation is
            // cancelled or throws.
            previousState = state
        }
    }

    suspend fun updateSize() {
        val state = currentState
        var targetState: Float = defaultSize
        when (state) {
            is g0.o_2 -> targetState = focusedSize
            is g0.i_2 -> targetState = hoveredSize
            is g0.e_2 -> targetState = draggedSize
        }
        val animatedState = (animatable.e as androidx.compose.runtime.x2_2).value as x3.f_2
        // When the value already equals the target, nothing changes, and previousState is left as
        // it is.
        if (x3.f_2.b(animatedState.b, targetState)) {
            return
        }
        try {
            animatable.f(x3.f_2(targetState))
        } finally {
            previousState = currentState
        }
    }
}
