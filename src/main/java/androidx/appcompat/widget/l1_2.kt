/*
 * Keeps the subtitle state shared by a player and its SubtitleView, builds the grouped list that
 * the selection dialog shows, and resets everything through f when the file changes.
 */
package androidx.appcompat.widget

import ElroRix.SubtitleITems
import android.app.Dialog
import android.content.Context
import androidx.media3.common.Player
import androidx.media3.ui.SubtitleView

/**
 * The player's subtitle state (R8 name): the subtitles loaded beside the video's own text tracks,
 * the one selected, and the selection dialog while it is open. The activity builds one per player
 * and calls [f] when the file changes.
 */
class l1_2(val player: Player, val subtitleView: SubtitleView) {
    val context: Context get() = subtitleView.context

    /** Subtitles fetched for the current file (language code other than [EMBEDDED]). */
    val loadedSubtitles: MutableList<SubtitleITems> = ArrayList()

    var selectedSubtitle: SubtitleITems? = null

    lateinit var dialog: Dialog

    /**
     * The entries of the selection list: the video's own tracks, then the loaded subtitles, each
     * group after a header row.
     */
    fun groupSubtitles(items: List<SubtitleITems>): List<Any> {
        val out = ArrayList<Any>()
        // groupBy keeps the order in which each key first appears, so the group met first in items
        // gets the first header. For example, [loaded, embedded, loaded] gives header, loaded,
        // loaded, header, embedded. An empty items list yields an empty result with no headers.
        for ((embedded, group) in items.groupBy { it.language == EMBEDDED }) {
            // A header row is a plain String, so the list can tell it apart from SubtitleITems
            // entries by type.
            out.add(if (embedded) "\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633 \u0641\u0627\u06cc\u0644" else "\u0632\u06cc\u0631\u0646\u0648\u06cc\u0633\u200c\u0647\u0627")
            out.addAll(group)
        }
        return out
    }

    /** Forgets the file's subtitles and selection and closes the dialog if it is open. */
    fun f() {
        loadedSubtitles.clear()
        selectedSubtitle = null
        // The isInitialized check lets f run before any dialog was assigned without throwing.
        if (::dialog.isInitialized && dialog.isShowing) dialog.dismiss()
        // Removes any cue still drawn from the previous file.
        subtitleView.setCues(emptyList())
    }

    companion object {
        /** Language code of an entry made from one of the video's own text tracks. */
        const val EMBEDDED = 64
    }
}
