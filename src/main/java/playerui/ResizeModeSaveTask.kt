/*
 * Saves a resize mode choice on a coroutine.
 */
package playerui

import com.priridex.app.ui.Activities.PlayerActivity
import config.ResizeMode
import kotlinx.coroutines.CoroutineScope
import prefs.PlayerPreferencesStore
import kotlin.coroutines.Continuation

/** Stores the player's settings after [mode] became its resize mode. */
class ResizeModeSaveTask(
    private val activity: PlayerActivity,
    private val mode: ResizeMode,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The mode is set in memory before saving, because the store writes the whole settings
        // object, mode included.
        activity.playerPreferences.resizeMode = mode
        PlayerPreferencesStore.save(activity, activity.playerPreferences)
    }
}
