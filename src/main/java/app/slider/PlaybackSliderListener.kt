/*
 * Forwards slider changes to one of two dialogs, chosen by kind: 0 and 1 drive the opacity and
 * jump-time rows of PlaybackSettingsDialog, any other value the speed slider of
 * PlaybackSpeedDialog. owner and target are untyped and cast per kind, so a mismatched pairing
 * fails with ClassCastException on the first change.
 */
package app.slider

import androidx.appcompat.widget.x3_2
import androidx.fragment.app.DialogFragment

import com.google.android.material.slider.Slider
import com.squareup.wire.r_2

import com.priridex.app.controls.SpeedControlBinding
import com.priridex.app.speed.PlaybackSpeedDialog

class PlaybackSliderListener(
    private val owner: DialogFragment,
    private val target: Any,
    private val kind: Int
) : Slider.OnChangeListener {

    /**
     * Acts on every change, user or programmatic; the settings-dialog rows truncate the float to
     * an int, so 4.0 gives 4.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val dialog = owner as PlaybackSettingsDialog
                val intValue = value.toInt()
                dialog.updateOpacityLabel(target as x3_2, intValue)
                dialog.onOpacityChanged.invoke(intValue)
            }
            1 -> {
                val dialog = owner as PlaybackSettingsDialog
                val intValue = value.toInt()
                dialog.updateJumpTimeLabel(target as x3_2, intValue)
                dialog.onJumpTimeChanged.invoke(intValue)
            }
            else -> {
                val dialog = owner as PlaybackSpeedDialog
                val binding = target as SpeedControlBinding
                // The callback and the label both get r_2.B's result, not the raw slider value.
                val rounded = r_2.B(value)
                dialog.onSpeedChanged.invoke(rounded)
                binding.speedValueText.setText(rounded.toString())
            }
        }
    }
}
