/*
 * Answers the resume question: seek if chosen, then always play and dismiss the dialog held in the
 * ref.
 */
package resume

import com.priridex.app.Classess.Database.Watched
import com.priridex.app.ui.Activities.PlayerActivity
import dialogs.ConfirmDialog
import kotlin.jvm.internal.Ref

/**
 * Answer of the player's "continue where you left off?" question (kind 3). Yes seeks to the stored
 * position (whole seconds) and plays; no plays from the start. The dialog closes either way.
 */
class ResumeDialogAction(
    private val activity: PlayerActivity,
    private val watched: Watched,
    private val dialogRef: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : (Boolean) -> Any {
    override fun invoke(resume: Boolean): Any {
        if (resume) {
            // The position is stored in whole seconds, so 95 becomes 95000 ms.
            activity.player.seekTo(watched.position * 1000L)
        }
        // Playback starts on both answers; only the seek depends on the choice.
        activity.player.playWhenReady = true
        (dialogRef.element as ConfirmDialog).dismissAllowingStateLoss()
        return Unit
    }
}
