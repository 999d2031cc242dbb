/*
 * Builds the media item on the calling dispatcher and switches to the main thread only for the
 * player calls.
 */
package playerui

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.priridex.app.ui.Activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Puts [uri] on the player (launched on the IO dispatcher): the item, titled after the carry's
 * title, is set and prepared on the main thread and plays once ready.
 */
class MediaLoadTask(
    private val activity: PlayerActivity,
    private val uri: Uri,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val title = activity.carry?.Title?.titles?.firstOrNull()
        // The media id is the file's id as a string, or the uri when there is no file. The title
        // is null when the carry or its titles are missing.
        val item = MediaItem.Builder()
            .setUri(uri)
            .setMediaId(activity.file?.id?.toString() ?: uri.toString())
            .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
            .build()
        // The player is only touched on the main thread, hence this switch.
        withContext(Dispatchers.Main) {
            activity.player.setMediaItem(item)
            activity.player.prepare()
            // Setting playWhenReady starts playback as soon as preparation finishes.
            activity.player.playWhenReady = true
        }
    }
}
