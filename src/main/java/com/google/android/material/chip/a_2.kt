/*
 * Routes a switch's change by kind. For 1 it passes the new checked state to owner's
 * onQuickJumpChanged, and owner must then be a PlaybackSettingsDialog or the cast throws. Other
 * kinds do nothing.
 */
package com.google.android.material.chip

import android.widget.CompoundButton
import app.slider.PlaybackSettingsDialog

/** R8-merged checked-change listener; kind 1: the settings dialog's quick-jump switch. */
class a_2(private val owner: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> (owner as PlaybackSettingsDialog).onQuickJumpChanged.invoke(isChecked)
        }
    }
}
