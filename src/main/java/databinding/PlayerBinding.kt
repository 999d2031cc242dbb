/*
 * Finds every player overlay view once, when the binding is built, so later access is only a field
 * read.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.priridex.app.R

/** The views of layout/player. */
class PlayerBinding private constructor(val root: FrameLayout) {
    /**
     * Each of these ids must exist in layout/player, because the fields are non-null.
     */
    val playerView: PlayerView = root.findViewById(R.id.playerView)
    val infoLayout: LinearLayout = root.findViewById(R.id.infoLayout)
    val infoIcon: ImageView = root.findViewById(R.id.infoIcon)
    val infoText: TextView = root.findViewById(R.id.infoText)
    val seekInfoLayout: LinearLayout = root.findViewById(R.id.seekInfoLayout)
    val seekPositionText: TextView = root.findViewById(R.id.seekPositionText)
    val seekOffsetText: TextView = root.findViewById(R.id.seekOffsetText)
    val volumeLayout: LinearLayout = root.findViewById(R.id.volumeLayout)
    val volumeText: TextView = root.findViewById(R.id.volumeText)
    val volumeProgress: ProgressBar = root.findViewById(R.id.volumeProgress)
    val brightnessLayout: LinearLayout = root.findViewById(R.id.brightnessLayout)
    val brightnessText: TextView = root.findViewById(R.id.brightnessText)
    val brightnessProgress: ProgressBar = root.findViewById(R.id.brightnessProgress)
    val rewindIndicator: LinearLayout = root.findViewById(R.id.rewindIndicator)
    val rewindText: TextView = root.findViewById(R.id.rewindText)
    val forwardIndicator: LinearLayout = root.findViewById(R.id.forwardIndicator)
    val forwardText: TextView = root.findViewById(R.id.forwardText)

    /**
     * inflate is the only way to get a binding, because the constructor is private.
     */
    companion object {
        // Inflates with no parent, so the root's own layout_ attributes are not applied until the
        // caller adds it somewhere; the root must be a FrameLayout or the cast fails.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerBinding =
            PlayerBinding(inflater.inflate(R.layout.player, null, false) as FrameLayout)
    }
}
