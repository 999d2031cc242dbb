package app.ui.callbacks

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** The faces of ItemCardContent's step cards (see StepArrow). */
object SelectionSliderComposables {
    /** Raises the lower bound (SlideClickAction kind 1). */
    @JvmField
    val forwardIcon: @Composable BoxScope.() -> Unit = { StepArrow(true) }

    /** Lowers the upper bound (SlideClickAction kind 0). */
    @JvmField
    val backIcon: @Composable BoxScope.() -> Unit = { StepArrow(false) }
}
