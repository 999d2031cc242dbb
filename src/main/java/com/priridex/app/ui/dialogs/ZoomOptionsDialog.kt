/*
 * Shows the resize modes as a single-choice list with the current one checked; a tap reports that
 * mode and closes the dialog.
 */
package com.priridex.app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.priridex.app.R
import config.ResizeMode

/** Picks how the video fills the screen; the choice goes to [onSelected] as a ResizeMode. */
class ZoomOptionsDialog(
    private val current: ResizeMode,
    private val onSelected: (Any?) -> Any,
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val modes = ResizeMode.entries
        // Labels match ResizeMode.entries by position, so current.ordinal checks the current row
        // and tapping row 2 passes entries[2].
        val labels = resources.getStringArray(R.array.resize_modes)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.video_zoom)
            .setSingleChoiceItems(labels, current.ordinal) { dialog, which ->
                onSelected(modes[which])
                dialog.dismiss()
            }
            .create()
    }
}
