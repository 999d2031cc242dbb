/*
 * Gives Java static access to the app's settings and to the clamping seek.
 */
package util

import androidx.media3.common.Player
import app.core.AppSettings
import com.priridex.app.oskol

object PlayerUtils {
    /** The app's settings (buffer mode, touch speed). */
    @JvmStatic
    fun appSettings(): AppSettings = oskol.appPreferences()

    /**
     * Makes the same call as seekForward; only the name differs.
     */
    @JvmStatic
    fun seekBackward(player: Player, target: Long, clampToStart: Boolean) = player.seekTo(target, clampToStart)

    @JvmStatic
    fun seekForward(player: Player, target: Long, clampToStart: Boolean) = player.seekTo(target, clampToStart)
}
