/*
 * Gathers what the episode picker needs in one holder: the activity, carry, playing file and pick
 * callback, fixed at construction, and the dialog views assigned later. Reading a lateinit view
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package picker

import PModel.FileV2
import PModel.PlayerCarry
import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import app.subtitle.EpisodesAdapter
import com.priridex.app.ui.Activities.PlayerActivity

/**
 * The player's episode list while it is open: the file playing, where a pick goes, and the
 * dialog, its list and adapter (set by the player's click listener as it builds them).
 */
class FilePickDelegate(
    val activity: PlayerActivity,
    val carry: PlayerCarry,
    val currentFile: FileV2,
    val onSelected: (Any?) -> Any,
) {
    lateinit var dialog: Dialog
    lateinit var recyclerView: RecyclerView
    lateinit var episodesAdapter: EpisodesAdapter
}
