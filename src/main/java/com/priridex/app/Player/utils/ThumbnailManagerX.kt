/*
 * Load parses the list on the IO scope and sets ready. updateThumbnail finds the cue covering a
 * position and shows its frame from the sprite cache, or fetches the sprite on the IO scope and
 * shows it on the main thread. dispose cancels the scope and empties the cues and the cache.
 */
package com.priridex.app.Player.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.net.URI

/**
 * Seek-preview thumbnails of a file (its "vurn"): a WebVTT list whose cues name a sprite image
 * and the frame's rectangle in it ("sprite.jpg#xywh=x,y,w,h"). [Load] reads the list; once
 * [isReady], [updateThumbnail] shows the frame of a position in the preview and background views,
 * fetching each sprite once.
 */
class ThumbnailManagerX(
    private val activity: Activity,
    private val background: ImageView,
    private val thumbnail: ImageView,
) {
    private class Cue(val startMs: Long, val endMs: Long, val image: String, val x: Int, val y: Int, val w: Int, val h: Int)

    /**
     * SupervisorJob keeps one failed fetch from cancelling the rest; once dispose cancels the
     * scope, nothing launched later runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A key with a null value marks a sprite that is being fetched or one that failed; either way
     * it is not fetched again.
     */
    private val sprites = HashMap<String, Bitmap?>()
    private var cues: List<Cue> = emptyList()
    @Volatile
    private var ready = false

    fun isReady(): Boolean = ready

    fun Load(url: String) {
        scope.launch {
            val text = fetch(url)?.decodeToString() ?: return@launch
            cues = parse(text, url)
            // ready is volatile and written after cues, so a thread that sees it true also sees
            // the parsed cues; a failed fetch leaves it unchanged.
            ready = cues.isNotEmpty()
        }
    }

    /**
     * Must run on the main thread: it may call show, which sets the views, and it shares the
     * sprite cache with the main-thread callback.
     */
    fun updateThumbnail(positionMs: Long) {
        val cue = cues.firstOrNull { positionMs >= it.startMs && positionMs < it.endMs } ?: return
        if (sprites.containsKey(cue.image)) {
            show(cue, sprites[cue.image])
            return
        }
        sprites[cue.image] = null
        scope.launch {
            val sprite = fetch(cue.image)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            withContext(Dispatchers.Main) {
                sprites[cue.image] = sprite
                show(cue, sprite)
            }
        }
    }

    fun dispose() {
        ready = false
        scope.cancel()
        cues = emptyList()
        sprites.clear()
    }

    private fun show(cue: Cue, sprite: Bitmap?) {
        if (sprite == null || activity.isDestroyed) return
        // Clamped to the sprite: a 640-wide sprite with x 600 and w 160 yields a 40-wide frame.
        val w = cue.w.coerceAtMost(sprite.width - cue.x)
        val h = cue.h.coerceAtMost(sprite.height - cue.y)
        if (w <= 0 || h <= 0) return
        val frame = Bitmap.createBitmap(sprite, cue.x, cue.y, w, h)
        thumbnail.setImageBitmap(frame)
        background.setImageBitmap(frame)
    }

    private fun fetch(url: String): ByteArray? = runCatching {
        ApiClient.client().newCall(Request.Builder().url(url).build()).execute().use {
            if (it.isSuccessful) it.body?.bytes() else null
        }
    }.getOrNull()

    private fun parse(text: String, base: String): List<Cue> {
        val out = ArrayList<Cue>()
        val lines = text.lines()
        for (i in lines.indices) {
            val times = lines[i].split("-->")
            if (times.size != 2) continue
            // The cue's payload is taken from the line after the timing line, and its relative
            // sprite name is resolved against the list's own URL; a line without four integers
            // after #xywh= skips the cue.
            val target = lines.getOrNull(i + 1)?.trim().orEmpty()
            val hash = target.substringAfter("#xywh=", "").split(',').mapNotNull { it.trim().toIntOrNull() }
            if (hash.size != 4) continue
            val image = URI(base).resolve(target.substringBefore('#')).toString()
            out.add(Cue(time(times[0]), time(times[1]), image, hash[0], hash[1], hash[2], hash[3]))
        }
        return out
    }

    /** "hh:mm:ss.mmm" or "mm:ss.mmm" in ms. */
    private fun time(text: String): Long {
        val parts = text.trim().split(':')
        var seconds = 0.0
        // Each part multiplies the total so far by 60: 01:02:03.500 gives 3723.5 s, or 3723500 ms.
        // A comma decimal is read as a point, and an unreadable part counts as 0.
        for (part in parts) seconds = seconds * 60 + (part.replace(',', '.').toDoubleOrNull() ?: 0.0)
        return (seconds * 1000).toLong()
    }
}
