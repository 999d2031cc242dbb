/*
 * Sets the stream volume and the boost together: the stream gets the part up to its maximum, and
 * the enhancer gets the rest.
 */
package controls

import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer

/**
 * The music stream's volume in steps. With boost and a loudness enhancer, steps above the system
 * maximum (up to twice it) are played as extra gain: each step over adds 2000 / max millibels.
 */
class VolumeManager(private val audioManager: AudioManager) {
    var loudnessEnhancer: LoudnessEnhancer? = null

    var currentVolume: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        private set

    fun maxVolume(): Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun setVolume(volume: Float, boost: Boolean) {
        val max = maxVolume()
        val enhancer = loudnessEnhancer
        // Example with max 15 and boost on: volume 20 stays 20, the stream gets 15, over is 5, and
        // the gain is 5 * (2000 / 15 = 133) = 665 millibels.
        val limit = if (boost && enhancer != null) max * 2 else max
        currentVolume = volume.coerceIn(0f, limit.toFloat())
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume.toInt().coerceAtMost(max), 0)
        if (enhancer != null) {
            val over = currentVolume - max
            // Enhancer errors are swallowed, so the stream volume set above still applies.
            runCatching {
                enhancer.setEnabled(over > 0)
                if (over > 0) enhancer.setTargetGain((over * (2000 / max)).toInt())
            }
        }
    }
}
