/*
 * Binds two settings controls to oskol.settings, writing each change back as it happens.
 */
package com.priridex.app.ui.Activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.slider.Slider
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import com.priridex.app.oskol

/**
 * The menu's settings screen: the two app settings (oskol.settings) that are changed by setting
 * them, the touch-seek speed (the player's swipe; the slider holds ten times the value, as the
 * player's own dialog does) and the buffer mode (0 or 1).
 */
class SettingsActivity : BaseActivity(true) {
    lateinit var touchSpeedSlider: Slider
    lateinit var touchSpeedText: TextView
    lateinit var bufferSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        touchSpeedSlider = findViewById(R.id.settings_touch_speed)
        touchSpeedText = findViewById(R.id.settings_touch_speed_text)
        bufferSwitch = findViewById(R.id.settings_buffer_mode)

        val settings = oskol.settings
        // A stored 1.5 becomes 15; toInt truncates, so 1.55 also becomes 15. The clamp keeps the
        // Material Slider from throwing on a stored value outside its range.
        touchSpeedSlider.value = (settings.touchSpeed * 10).toInt().toFloat().coerceIn(touchSpeedSlider.valueFrom, touchSpeedSlider.valueTo)
        showTouchSpeed(settings.touchSpeed)
        // Each move stores the tenth of the slider value at once, for example 12 becomes 1.2.
        touchSpeedSlider.addOnChangeListener { _, value, _ ->
            settings.setTouchSpeed(value / 10)
            showTouchSpeed(value / 10)
        }
        // Any stored mode other than 1 shows as off.
        bufferSwitch.isChecked = settings.bufferMode.toInt() == 1
        bufferSwitch.setOnCheckedChangeListener { _, checked -> settings.setBufferMode(if (checked) 1 else 0) }
    }

    private fun showTouchSpeed(speed: Float) {
        touchSpeedText.text = getString(R.string.settings_touch_speed_value, speed)
    }
}
