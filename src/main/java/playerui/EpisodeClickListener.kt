/*
 * Switches to the matching-quality file of the neighbouring episode. The playing file's index
 * among the carry's items that share its E value picks the entry of files.
 */
package playerui

import PModel.FileV2
import android.view.View
import com.priridex.app.ui.Activities.PlayerActivity

/**
 * The previous (kind 0) or next (kind 1) episode button. [files] are the episode's files (one per
 * quality, in playlist order); the one at the playing file's place among its own episode's files
 * plays, or the first.
 */
class EpisodeClickListener(
    private val activity: PlayerActivity,
    private val files: List<FileV2>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no file playing the click is ignored.
        val current = activity.file ?: return
        val siblings = activity.carry?.PlayebleItems.orEmpty().filter { it.E == current.E }
        val place = siblings.indexOfFirst { it.id == current.id }
        // If the playing file is not found (index -1) or files is shorter, the first file plays.
        // An empty files list makes first() throw NoSuchElementException.
        activity.loadFile(files.getOrNull(place) ?: files.first())
    }
}
