/*
 * Inflates the playback-speed layout without a parent and looks up its value text and slider once
 * at construction. Callers such as the speed dialog then reach both views through these fields.
 */
package com.priridex.app.controls

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.priridex.app.R

/** The views of layout/playback_speed. */
class SpeedControlBinding private constructor(val root: LinearLayout) {
    val speedValueText: TextView = root.findViewById(R.id.speedValueText)
    val speedSlider: Slider = root.findViewById(R.id.speedSlider)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SpeedControlBinding =
            SpeedControlBinding(inflater.inflate(R.layout.playback_speed, null, false) as LinearLayout)
    }
}
