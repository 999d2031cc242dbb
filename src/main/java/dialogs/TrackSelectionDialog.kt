/*
 * Offers a single-choice list of the audio groups in a Tracks snapshot.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.common.Tracks
import com.priridex.app.R

/**
 * Lists the audio tracks of [tracks]; picking one passes its index among the audio groups to
 * [onSelected] (the player then overrides the audio selection with it).
 */
class TrackSelectionDialog(
    private val tracks: Tracks,
    private val onSelected: (Any?) -> Any,
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val audio = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
        val labels = audio.mapIndexed { i, group ->
            val format = group.getTrackFormat(0)
            // The label falls back to the language, then to the 1-based position, and is read only
            // from each group's first track.
            format.label ?: format.language ?: "${i + 1}"
        }
        // Gives -1 when no audio group is selected, which leaves every item unchecked.
        val selected = audio.indexOfFirst { it.isSelected }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.audio_tracks)
            .setSingleChoiceItems(labels.toTypedArray(), selected) { dialog, which ->
                onSelected(which)
                // The dialog closes after a pick; the index counts audio groups only, so with
                // groups video, audio, audio, the second audio group gives 1.
                dialog.dismiss()
            }
            .create()
    }
}
