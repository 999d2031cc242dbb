/*
 * Builds an alert dialog around the speed slider layout. A listener that holds this fragment and
 * the binding passes the slider's changes on to the caller.
 */
package com.priridex.app.speed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.slider.PlaybackSliderListener
import com.priridex.app.R
import com.priridex.app.controls.SpeedControlBinding

/**
 * A slider for the playback speed, 0.25x to 3x in steps of 0.25, starting at [currentSpeed];
 * each change goes to [onSpeedChanged] as a Float.
 */
class PlaybackSpeedDialog(
    private val currentSpeed: Float,
    val onSpeedChanged: (Any?) -> Any,
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = SpeedControlBinding.inflate(layoutInflater)
        binding.speedSlider.valueFrom = 0.25f
        binding.speedSlider.valueTo = 3f
        binding.speedSlider.stepSize = 0.25f
        // The start value is snapped to the nearest quarter and clamped, because the slider needs
        // a value on its step grid and within its range. For 1.1, 1.1 × 4 = 4.4 rounds to 4,
        // giving 1.0; 5 clamps to 3.
        binding.speedSlider.value = (Math.round(currentSpeed * 4) / 4f).coerceIn(0.25f, 3f)
        // The label shows the speed before snapping, so 1.1 reads 1.1 while the slider sits at
        // 1.0.
        binding.speedValueText.text = currentSpeed.toString()
        binding.speedSlider.addOnChangeListener(PlaybackSliderListener(this, binding, 2))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.playback_speed)
            .setView(binding.root)
            .create()
    }
}
