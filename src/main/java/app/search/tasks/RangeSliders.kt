/*
 * Forwards the app's slider arguments to material3's RangeSlider and fills null arguments with
 * defaults.
 */
package app.search.tasks

import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** material3's `RangeSlider` as the app's Compose output calls it. */
object RangeSliders {
    /**
     * disabled is inverted into RangeSlider's enabled flag. A null modifier becomes Modifier, and
     * null colors become SliderDefaults.colors().
     */
    @JvmStatic
    @Composable
    fun show(
        value: ClosedFloatingPointRange<Float>,
        onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
        modifier: Modifier?,
        disabled: Boolean,
        valueRange: ClosedFloatingPointRange<Float>,
        colors: SliderColors?,
    ) = RangeSlider(value, onValueChange, modifier ?: Modifier, !disabled, valueRange, colors = colors ?: SliderDefaults.colors())
}
