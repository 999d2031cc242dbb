/*
 * Handles a subtitle choice from the player's dialog along two paths. An embedded track is
 * switched in place through the player's track-selection parameters. Any other subtitle is fetched
 * over HTTP on an IO coroutine and written to the cache, then attached on the main thread as a
 * subtitle configuration of the current media item. The controller's dialog is dismissed on both
 * paths, but for the download only after the fetch ends.
 */
package loading

import ElroRix.SubtitleITems
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.l1_2
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionOverride
import app.api.ApiClient
import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Kind 13: a subtitle picked in the player's selection dialog. One of the video's own tracks is
 * selected at once; a loaded subtitle is downloaded (the progress bar shows meanwhile) into the
 * cache's "subtitles" folder and added to the playing item, which resumes where it was.
 */
class LoadingCallback(
    private val kind: Int,
    private val controller: l1_2,
    private val progressBar: ProgressBar,
) : (Any?) -> Any {
    override fun invoke(picked: Any?): Any {
        // Any value that is not a SubtitleITems throws ClassCastException here.
        val subtitle = picked as SubtitleITems
        val player = controller.player
        // The choice is recorded before either path runs, so it stays selected even if the
        // download later fails.
        controller.selectedSubtitle = subtitle
        // For embedded subtitles, link holds a track format id, which is compared as a string.
        if (subtitle.language == l1_2.EMBEDDED) {
            val group = player.currentTracks.groups.firstOrNull { g ->
                g.type == C.TRACK_TYPE_TEXT && (0 until g.length).any { g.getTrackFormat(it).id.toString() == subtitle.link }
            }
            // If no text group matches, the tracks are left as they were, but the dialog still
            // closes.
            if (group != null) {
                // This first call cannot throw, because the group was chosen only because some
                // index in it matches.
                val index = (0 until group.length).first { group.getTrackFormat(it).id.toString() == subtitle.link }
                // Text tracks are re-enabled in case subtitles were switched off, then the
                // override forces this exact track in its group.
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
                    .build()
            }
            controller.dialog.dismiss()
            return Unit
        }
        progressBar.visibility = View.VISIBLE
        // The folder is created only later on IO, and only after a successful response, so failed
        // fetches leave nothing on disk.
        val dir = File(controller.context.cacheDir, "subtitles")
        CoroutineScope(Dispatchers.IO).launch {
            // Any network or file error becomes a null file. The main-thread block below still
            // hides the progress bar and dismisses the dialog.
            val file = runCatching {
                // A relative link is joined to apiUrl with exactly one slash: base "x/" and link
                // "/s/a.srt" give "x/s/a.srt".
                val url = if (Uri.parse(subtitle.link).isAbsolute) subtitle.link
                else oskol.apiUrl.trimEnd('/') + "/" + subtitle.link.trimStart('/')
                // execute blocks, which is why this runs on IO. The use block closes the response,
                // and a non-2xx code yields null.
                ApiClient.client().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    dir.mkdirs()
                    // The name is the link's hashCode plus the URL's extension, defaulting to srt
                    // when there is no dot: "a.vtt" gives hash.vtt and "get" gives hash.srt. The
                    // same link overwrites its earlier file.
                    File(dir, "${subtitle.link.hashCode()}.${Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast('.', "srt")}")
                        .apply { writeBytes(response.body!!.bytes()) }
                }
            }.getOrNull()
            // Views and the player are touched only from the main thread, so the result is handed
            // back there.
            withContext(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                val current = player.currentMediaItem
                // With no current item the downloaded file is left unused, and only the dialog
                // closes.
                if (file != null && current != null) {
                    // Only vtt and ass/ssa are recognised; every other extension is treated as
                    // SubRip.
                    val mime = when (file.extension.lowercase()) {
                        "vtt" -> MimeTypes.TEXT_VTT
                        "ass", "ssa" -> MimeTypes.TEXT_SSA
                        else -> MimeTypes.APPLICATION_SUBRIP
                    }
                    // The default selection flag lets the track selector pick this subtitle
                    // without a further choice.
                    val config = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
                        .setMimeType(mime)
                        .setLabel(subtitle.keys.firstOrNull())
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                    // The position is read before the item is replaced, and passing it to
                    // setMediaItem resumes there instead of at zero.
                    val position = player.currentPosition
                    // The list holds only this configuration, so a subtitle downloaded earlier is
                    // dropped from the item.
                    player.setMediaItem(current.buildUpon().setSubtitleConfigurations(listOf(config)).build(), position)
                    player.prepare()
                }
                controller.dialog.dismiss()
            }
        }
        return Unit
    }
}
