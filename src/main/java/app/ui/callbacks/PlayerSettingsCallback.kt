/*
 * Applies one player setting to the player activity, with branch choosing what the untyped value
 * stands for. Jump, seek-increment and opacity changes are written into playerPreferences and
 * saved right away. Audio track, resize mode, episode and speed act directly on the player or the
 * activity without saving.
 */
package app.ui.callbacks

import PModel.FileV2
import com.priridex.app.ui.Activities.PlayerActivity
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import config.ResizeMode
import logging.Logger
import prefs.PlayerPreferencesStore

class PlayerSettingsCallback(
    val activity: PlayerActivity,
    val branch: Int,
) : Function1<Any?, Any> {
    /**
     * The value's runtime type must match the branch: Boolean for 0, Int for 1 to 3, ResizeMode
     * for 4, FileV2 for 5, and Float otherwise. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (branch) {
            0 -> {
                val enabled = value as Boolean
                activity.playerPreferences.quickJump = enabled
                activity.updateJumpButtons()

                // Saving follows the in-memory update and the button refresh, so the stored
                // preferences match what is on screen.
                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            1 -> {
                val speedIndex = value as Int
                activity.playerPreferences.seekIncrement = speedIndex
                activity.updateJumpButtons()

                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            2 -> {
                val opacityInt = value as Int
                // Opacity arrives as a percentage; for example, 75 becomes 0.75, which is both
                // stored and applied as the control view's alpha.
                val opacityFront = opacityInt / 100f
                activity.playerPreferences.opacity = opacityFront

                val controlView = activity.playercontrolView
                controlView.setAlpha(opacityFront)

                PlayerPreferencesStore.save(activity, activity.playerPreferences)
            }
            3 -> {
                val index = value as Int

                val localActivity = activity

                val activity = localActivity
                val playerLiveCell = activity.player

                // Any negative index disables track type 1, audio, entirely through the track
                // selection parameters.
                if (index < 0) {
                    Logger.log("Disabling audio")

                    val playerInfo = playerLiveCell
                    val parametersTrackSelection = playerInfo.getTrackSelectionParameters()

                    playerInfo.setTrackSelectionParameters(
                        parametersTrackSelection.buildUpon()
                            .setTrackTypeDisabled(1, true).build()
                    )
                } else {
                    val playerInstance = playerLiveCell

                    val track = playerInstance.getCurrentTracks()
                    val trackGroups = track.groups

                    val activity = trackGroups
                    val audioTracks = ArrayList<Any?>()

                    // Only groups whose media track group type is 1 are kept, so index counts
                    // audio groups alone. For example, index 1 is the second audio group even if
                    // video groups come first.
                    activity.iterator().forEach { element ->
                        val trackType = (element as Tracks.Group).mediaTrackGroup.type
                        if (trackType == 1) {
                            audioTracks.add(element)
                        }
                    }

                    // An index past the audio groups is logged and ignored, leaving the current
                    // selection in place.
                    if (!audioTracks.isEmpty() && index < audioTracks.size) {
                        Logger.log("Setting audio track: $index")

                        val selectedGroup = (audioTracks.get(index) as Tracks.Group).mediaTrackGroup
                        // The override picks track 0 within the chosen group. The builder also
                        // re-enables audio in case an earlier negative index disabled it.
                        val override = TrackSelectionOverride(selectedGroup, 0)
                        val parameters = playerInstance.getTrackSelectionParameters()

                        playerInstance.setTrackSelectionParameters(
                            parameters.buildUpon()
                                .setTrackTypeDisabled(1, false).setOverrideForType(override).build()
                        )
                    } else {
                        Logger.log("Operation failed: Invalid track index: $index")
                    }
                }
            }
            4 -> {
                val selectedResizeMode = value as ResizeMode

                activity.applyResizeMode(selectedResizeMode, true)
            }
            5 -> {
                val selectedEpisode = value as FileV2

                // The episode is assigned first, so it is already set when loadFile and
                // updateTitleViews run.
                activity.selectedEpisode = selectedEpisode
                activity.loadFile(selectedEpisode)
                activity.updateTitleViews()
            }
            else -> {
                val value = value as Float
                val playerInstance = activity.player

                playerInstance.setPlaybackSpeed(value)
            }
        }
        return Unit
    }
}
