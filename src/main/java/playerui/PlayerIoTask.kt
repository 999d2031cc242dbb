/*
 * Deletes every entry in the cache's subtitles folder. listFiles returns null when the folder is
 * missing, and then nothing runs.
 */
package playerui

import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** Kind 2, at the player's start (IO): subtitle files a previous session left in the cache go. */
class PlayerIoTask(private val kind: Int, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        File(oskol.getAppContext().cacheDir, "subtitles").listFiles()?.forEach { it.delete() }
    }
}
