/*
 * Saves the player settings to the private "player_settings" preferences under four keys. The
 * subtitle fields are not written.
 */
package prefs

import android.content.Context
import settings.PlayerPreferences

/** Writes the player's settings to the "player_settings" preferences that PlayerActivity reads. */
object PlayerPreferencesStore {
    @JvmStatic
    fun save(context: Context, preferences: PlayerPreferences) {
        // apply writes in the background. The resize mode is stored as its ordinal, so reordering
        // ResizeMode constants changes what saved numbers mean.
        context.getSharedPreferences("player_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("quick_jump_button", preferences.quickJump)
            .putInt("seek_increment", preferences.seekIncrement)
            .putFloat("player_opacity", preferences.opacity)
            .putInt("resize_mode", preferences.resizeMode.ordinal)
            .apply()
    }
}
