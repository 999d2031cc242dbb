/*
 * Loads playback, tooltip and touch settings once, in the constructor, from the private
 * "app_settings" preferences and keeps them in fields. Of these fields, this class writes back
 * only bufferMode and touchSpeed; the others change in memory alone.
 */
package app.core

import android.content.SharedPreferences
import com.priridex.app.oskol

@Suppress("unused")
class AppSettings {

    var movieFileMode: Byte = 0
    var tvFileMode: Byte = 0
    var tvRememberFileDialog: Boolean = false

    @JvmField
    var touchSpeed: Float = 0.0f
    @JvmField
    var bufferMode: Byte = 0

    var tooltipSharing: Boolean = false
    var tooltipSubtitleFinder: Boolean = false
    var tooltipHomeMenu: Boolean = false

    val prefs: SharedPreferences

    init {
        // Mode 0 is Context.MODE_PRIVATE. Every instance opens the same named store through the
        // app context, so instances read the same values but keep separate fields.
        prefs = oskol.getAppContext().getSharedPreferences("app_settings", 0)

        prefs.getInt("MovieQuality", 1)
        // The stored Int is cut to a Byte and keeps only its low 8 bits, so a stored 300 comes
        // back as 44. An absent key gives 1.
        this.movieFileMode = prefs.getInt("MovieFileMode", 1).toByte()
        prefs.getBoolean("MovieRememberFileDialog", false)

        prefs.getInt("TvQuality", 1)
        this.tvFileMode = prefs.getInt("TvFileMode", 1).toByte()
        this.tvRememberFileDialog = prefs.getBoolean("TvRememberFileDialog", true)

        this.tooltipSharing = prefs.getBoolean("TooltipSharing", false)
        this.tooltipSubtitleFinder = prefs.getBoolean("TooltiSubtitleFinder", false)
        this.tooltipHomeMenu = prefs.getBoolean("TooltipHomeMenu", false)

        prefs.getBoolean("autoPlay", true)
        this.touchSpeed = prefs.getFloat("touchSpeed", 2.0f)
        this.bufferMode = prefs.getInt("BufferMode", 0).toByte()
    }

    fun setBufferMode(mode: Byte) {
        bufferMode = mode
        // The field changes first so readers see the new value at once; apply() writes in the
        // background and reports no failure.
        prefs.edit().putInt("BufferMode", mode.toInt()).apply()
    }

    fun setTouchSpeed(speed: Float) {
        touchSpeed = speed
        prefs.edit().putFloat("touchSpeed", speed).apply()
    }
}
