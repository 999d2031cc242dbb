package app.ui.callbacks

import PModel.FileV2
import com.priridex.app.ui.Activities.PlayerActivity
import player.ResizeMode
import prefs.PlayerPreferencesStore

class PlayerSettingsCallback(
    val activity: PlayerActivity,
    val branch: Int,
) : Function1<Any?, Any> {
    /**
     * The type of value depends on branch: Boolean, Int, Int percent, Int track index, ResizeMode,
     * FileV2, or Float speed for any other branch.
     */
    override fun invoke(value: Any?): Any {
        when (branch) {
            0 -> {
                val enabled = value as Boolean
                val activity = activity
                activity.playerPreferences.enabled = enabled
                activity.applyPreferences()

                // Changes are saved after they are applied, so the stored preferences match what
                // is on screen.
                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            1 -> {
                val speedIndex = value as Int
                val activity = activity
                activity.playerPreferences.intSetting = speedIndex
                activity.applyPreferences()

                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            2 -> {
                val opacityInt = value as Int
                val activity = activity
                // Opacity arrives as a percent, for example 75 becomes 0.75 alpha.
                val opacityFront = opacityInt / 100f
                activity.playerPreferences.controlsAlpha = opacityFront

                val controlView = activity.playercontrolView
                controlView.setAlpha(opacityFront)

                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            3 -> {
                val index = value as Int

                val localActivity = activity

                val activity = localActivity
                val playerLiveCell = activity.player()

                // A negative index disables audio by setting the disabled flag for track type 1.
                if (index < 0) {
                    nm.a_2.a.a("Disabling audio")

                    val playerInfo = playerLiveCell as p6.y_2
                    val parametersTrackSelection = playerInfo.getTrackSelectionParameters()

                    playerInfo.c(
                        parametersTrackSelection.a()
                            .l(1, true).b()
                    )
                } else {
                    val playerInstance = playerLiveCell as p6.y_2

                    val track = playerInstance.getCurrentTracks()
                    val trackGroups = track.a

                    val activity = trackGroups
                    val audioTracks = ArrayList<Any?>()

                    activity.iterator().forEach { element ->
                        val trackType = (element as g6.m1_2).b.c
                        // Only groups of type 1 are counted, so index refers to a position among
                        // audio groups, not among all groups.
                        if (trackType == 1) {
                            audioTracks.add(element)
                        }
                    }

                    // An index past the audio list is logged and ignored, leaving the current
                    // selection unchanged.
                    if (!audioTracks.isEmpty() && index < audioTracks.size) {
                        nm.a_2.a.a("Setting audio track: $index")

                        val selectedGroup = (audioTracks.get(index) as g6.m1_2).b
                        // Override the chosen group's first track and clear the disabled flag so
                        // audio comes back on.
                        val override = g6.h1_2(selectedGroup, 0)
                        val parameters = playerInstance.getTrackSelectionParameters()

                        playerInstance.c(
                            parameters.a()
                                .l(1, false).h(override).b()
                        )
                    } else {
                        nm.a_2.a.a("Operation failed: Invalid track index: $index")
                    }
                }
            }
            4 -> {
                val selectedResizeMode = value as ResizeMode
                val activity = activity

                activity.applyResizeMode(selectedResizeMode, true)
            }
            5 -> {
                val selectedEpisode = value as FileV2
                val activity = activity

                activity.selectedEpisode = selectedEpisode
                // The episode is stored before it is loaded so refreshUi reads the new selection.
                activity.loadEpisode(selectedEpisode)
                activity.refreshUi()
            }
            else -> {
                val value = value as Float
                val activity = activity
                val playerInstance = activity.player()

                (playerInstance as g6.f_2).setPlaybackSpeed(value)
            }
        }
        return Unit
    }
}
