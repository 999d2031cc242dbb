/*
 * Handles slider changes for three places, chosen by kind: the touch-speed slider of
 * PlaybackSettingsDialog, or the slider labelled by tvMaxDownloadChunksValue in GroupEditActivity
 * or GroupWizardActivity. Each constructor sets the target and kind, and onValueChange casts
 * target back to match.
 */
package app.slider

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.x3_2

import com.google.android.material.slider.Slider
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.GroupEditActivity
import com.priridex.app.ui.Activities.GroupWizardActivity

class ValueChangeHandler : Slider.OnChangeListener {
    private val target: Any
    private val kind: Int

    /**
     * Fixes kind 0 and keeps the binding as the target.
     */
    constructor(dialog: PlaybackSettingsDialog, binding: x3_2) {
        kind = 0
        target = binding
    }

    /**
     * kind 1 expects a GroupEditActivity, any other value a GroupWizardActivity.
     */
    constructor(activity: AppCompatActivity, kind: Int) {
        this.kind = kind
        target = activity
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as x3_2
                // Only user drags are applied, so values set from code leave the setting and label
                // unchanged; for example, slider value 15 gives speed 1.5.
                if (fromUser) {
                    // The slider works in tenths of the touch speed
                    val speed = value.toInt() / 10f
                    PlaybackSettingsDialog.updateSpeedLabel(binding, speed)
                    oskol.settings.setTouchSpeed(speed)
                }
            }
            1 -> {
                val activity = target as GroupEditActivity
                // Shows the value truncated to an int after a fixed prefix; the wizard branch
                // below does the same.
                activity.tvMaxDownloadChunksValue.setText("تعداد بخش\u200cها: " + value.toInt())
            }
            else -> {
                val activity = target as GroupWizardActivity
                activity.tvMaxDownloadChunksValue.setText("تعداد بخش\u200cها: " + value.toInt())
            }
        }
    }
}
