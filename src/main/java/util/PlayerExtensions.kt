/*
 * A Player seek that can clamp negative positions to 0, and a helper that collects labels into a
 * list.
 */
package util

import androidx.media3.common.Player

/** Seeks within the current item; with [clampToStart] a position before 0 becomes 0. */
fun Player.seekTo(positionMs: Long, clampToStart: Boolean) {
    // For example, -3000 with clamping seeks to 0; without clamping, -3000 goes to the player as
    // it is.
    seekTo(if (clampToStart && positionMs < 0) 0L else positionMs)
}

/** The labels of a subtitle entry (SubtitleITems.keys). */
fun labelsOf(vararg labels: String): List<String> = labels.toList()
