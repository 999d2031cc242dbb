/*
 * Runs one player-screen operation per click, chosen by a fixed action code: building and showing
 * the subtitle and episode pickers, opening the speed, playback-settings and track dialogs,
 * locking and unlocking the controls, cycling resize mode, orientation and subtitle styling, and
 * seeking. Each instance is tied to one PlayerActivity and one code, so the same class is set on
 * many views with different codes. Most branches change state owned by the activity
 * (playerPreferences, prefs, player), save the new value under a string key, then call
 * applySubtitleStyle or hideSettingsMenu so the screen shows it. Any code not matched opens the
 * track selection dialog.
 */
package app.ui.callbacks

import ElroRix.SubtitleITems
import PModel.FileV2
import android.app.Dialog
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.slider.PlaybackSettingsDialog
import app.subtitle.EpisodesAdapter
import app.lambda.LambdaDispatcher
import util.labelsOf
import util.seekTo
import com.priridex.app.R
import com.priridex.app.ui.Activities.PlayerActivity
import picker.FilePickDelegate as SubtitleDialog
import config.ResizeMode
import config.SubtitleFont as TextFontStyle
import com.priridex.app.speed.PlaybackSpeedDialog
import dialogs.TrackSelectionDialog
import loading.LoadingCallback
import unnamed.SubtitleAdapter

/**
 * Neither the activity nor the action code changes after construction, so every click on a given
 * instance runs the same branch.
 */
class PlayerClickListener(
    val activity: PlayerActivity,
    val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // Used only by branch 6, as the orientation requested when the device is not in landscape.
        val defaultOrientation= 6
        when (action) {
            17 -> {
                val controller = activity.subtitleController
                // With no subtitle controller the click does nothing.
                if (controller != null) {
                    // Collect the text tracks of the current media as subtitle entries
                    val currentTracks = controller.player.currentTracks
                    val list = ArrayList<SubtitleITems>()
                    for (group in currentTracks.groups) {
                        if (group.type == C.TRACK_TYPE_TEXT) {
                            for (i in 0 until group.length) {
                                val format = group.getTrackFormat(i)
                                // Tracks without a label are named by their position in the group,
                                // e.g. index 0 becomes "Subtitle 1".
                                val label = format.label ?: "Subtitle ${i + 1}"
                                val selected = group.isTrackSelected(i)
                                val item = SubtitleITems(format.id.toString(), format.hashCode(), 64, labelsOf(label))
                                list.add(item)
                                // If more than one text track reports selected, the last one
                                // visited ends up as selectedSubtitle.
                                if (selected) {
                                    controller.selectedSubtitle = item
                                }
                            }
                        }
                    }
                    // Embedded tracks come first, followed by subtitles already held in
                    // loadedSubtitles, before grouping.
                    val subtitles = controller.groupSubtitles(list + controller.loadedSubtitles)
                    val context = controller.context
                    val dialog = Dialog(context)
                    dialog.setCancelable(true)
                    dialog.setContentView(R.layout.dialog_subtitle_selection)
                    val window = dialog.window
                    if (window != null) {
                        // The picker takes half the screen width and is pinned to the start edge
                        // over a translucent dark background.
                        window.setLayout(
                            window.context.resources.displayMetrics.widthPixels / 2,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        window.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#32000000")))
                    }
                    // The dialog must be stored on the controller first, because the next lines
                    // and show() reach it through controller.dialog.
                    controller.dialog = dialog
                    val recyclerView = dialog.findViewById<RecyclerView>(R.id.subtitleRecyclerView)
                    val progressBar = controller.dialog.findViewById<ProgressBar>(R.id.loadingProgressBar)
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    // The adapter gets the selection found above and a LoadingCallback that holds
                    // the dialog's progress bar.
                    recyclerView.adapter = SubtitleAdapter(
                        subtitles,
                        controller.selectedSubtitle,
                        LoadingCallback(13, controller, progressBar)
                    )
                    controller.dialog.show()
                }
            }
            
            // The speed dialog starts at the player's current speed; the chosen value comes back
            // through PlayerSettingsCallback with code 6.
            16 -> {
                val currentSpeed = activity.player.playbackParameters.speed
                PlaybackSpeedDialog(currentSpeed, PlayerSettingsCallback(activity, 6))
                    .show(activity.supportFragmentManager, "PlaybackSpeedSelectionDialog")
                activity.hideSettingsMenu()
            }
            
            1 -> {
                // Both carry and file must be set on the activity, or this branch throws before
                // any dialog is built.
                val carry = activity.carry!!
                val file = activity.file!!
                val episodesDialog = SubtitleDialog(
                    activity,
                    carry,
                    file,
                    PlayerSettingsCallback(activity, 5)
                )
                // Reuses the subtitle picker layout, with the same half-width, start-aligned
                // window as branch 17.
                val dialog = Dialog(activity)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.dialog_subtitle_selection)
                val window = dialog.window
                if (window != null) {
                    window.setLayout(
                        window.context.resources.displayMetrics.widthPixels / 2,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    window.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                    window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#32000000")))
                }
                episodesDialog.dialog = dialog
                // The recycler view is set on episodesDialog because the scroll step below reaches
                // it through the adapter's episodesDialog.
                episodesDialog.recyclerView = dialog.findViewById(R.id.subtitleRecyclerView)
                // The shared layout's loading bar is hidden for the episode list.
                episodesDialog.dialog.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.GONE
                episodesDialog.recyclerView.layoutManager = LinearLayoutManager(activity)
                val adapter = EpisodesAdapter(episodesDialog, carry, file, LambdaDispatcher(episodesDialog, 19))
                episodesDialog.episodesAdapter = adapter
                episodesDialog.recyclerView.adapter = adapter
                episodesDialog.dialog.show()

                // Scroll to the episode that is currently playing
                val episodesAdapter = episodesDialog.episodesAdapter
                // Only FileV2 items are matched by id, e.g. items [header, FileV2 id 5, FileV2 id
                // 7] with current id 7 give index 2; no match gives -1 and no scroll.
                val index = episodesAdapter.items.indexOfFirst {
                    it is FileV2 && it.id == episodesAdapter.currentFile.id
                }
                if (index != -1) {
                    val owner = episodesAdapter.episodesDialog
                    // Posted so the scroll runs after the current message, once show() has queued
                    // the list's layout.
                    owner.recyclerView.post { owner.recyclerView.scrollToPosition(index) }
                }
                activity.hideSettingsMenu()
            }
            
            2 -> {
                // Settings are refreshed before being read, so the dialog opens with current
                // values.
                activity.refreshSettings()
                val prefs = activity.playerPreferences
                PlaybackSettingsDialog(
                    quickJumpEnabled = prefs.quickJump,
                    jumpTime = prefs.seekIncrement,
                    opacity = (prefs.opacity * 100).toInt(),
                    onQuickJumpChanged = PlayerSettingsCallback(activity, 0),
                    onJumpTimeChanged = PlayerSettingsCallback(activity, 1),
                    onOpacityChanged = PlayerSettingsCallback(activity, 2),
                    onDismissed = ToggleListener(activity,1)
                ).show(activity.supportFragmentManager, "playback_settings")
            }
            

            3 -> {
                // Locking swaps the unlock controls for the lock overlay; isInvisible keeps the
                // hidden view's space in the layout.
                activity.playerUnlockControls.isInvisible = true
                activity.lockOverlayFrame.isVisible = true
                activity.lockState = true
                activity.setControlsVisible(false)
            }
            
            4 -> {
                activity.lockOverlayFrame.isInvisible = true
                activity.playerUnlockControls.isVisible = true
                activity.lockState = false
                // Unlocking also shows the PlayerView controller so the controls appear at once.
                activity.binding.playerView.showController()
                activity.setControlsVisible(true)
            }

            5 -> {
                val prefs = activity.playerPreferences
                val currentResizeMode = prefs.resizeMode
                val nextResizeMode = 
                    ResizeMode.values()[(currentResizeMode.ordinal + 1) % ResizeMode.values().size]
                activity.applyResizeMode(nextResizeMode, true)
                activity.hideSettingsMenu()
            }
            
            6 -> {
                // In landscape, 7 is requested; in any other orientation, defaultOrientation is
                // requested.
                val newOrientation = if (activity.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                    7
                } else {
                    defaultOrientation
                }
                activity.requestedOrientation = newOrientation
                activity.hideSettingsMenu()
            }
            
            7 -> {
                // The top bar's back button leaves the player.
                activity.finish()
            }

            18 -> {
                activity.toggleFullscreen()
            }
            
            0 -> {
                val prefs = activity.playerPreferences
                // Cycles through the fonts by ordinal, e.g. with 4 fonts, ordinal 3 wraps to 0;
                // that index is what gets saved.
                val textFont = (prefs.subtitleFont.ordinal + 1) % TextFontStyle.values().size
                prefs.subtitleFont = TextFontStyle.values()[textFont]
                activity.prefs.edit().putInt("PlayerStyleTextFont", textFont).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }
            
            8 -> {
                val prefs = activity.playerPreferences
                // The style index wraps to 0 once it reaches the size of subtitleStyles.
                prefs.subtitleStyleIndex ++
                if (prefs.subtitleStyleIndex >= activity.subtitleStyles.size) {
                    prefs.subtitleStyleIndex = 0
                }
                activity.prefs.edit().putInt("PlayerStyleIndex", prefs.subtitleStyleIndex).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }
            
            9 -> {
                val prefs = activity.playerPreferences
                // This branch raises the size by one each click with no cap, while branch 10
                // floors it at 4.
                prefs.subtitleTextSize ++
                activity.prefs.edit().putInt("PlayerStyleTextSize", prefs.subtitleTextSize).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }
            
            10 -> {
                val prefs = activity.playerPreferences
                prefs.subtitleTextSize--
                if (prefs.subtitleTextSize < 4){
                    prefs.subtitleTextSize = 4
                }
                activity.prefs.edit().putInt("PlayerStyleTextSize", prefs.subtitleTextSize).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }
            
            11 -> {
                val prefs = activity.playerPreferences
                // Moves the subtitles up in steps of 10, clamped at 530, e.g. 525 becomes 535 and
                // then 530.
                prefs.subtitleBottomMargin += 10
                if (prefs.subtitleBottomMargin > 530){
                    prefs.subtitleBottomMargin = 530
                }
                activity.prefs.edit().putInt("PlayerStyleTextPos", prefs.subtitleBottomMargin).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }
            
            12 -> {
                val prefs = activity.playerPreferences
                prefs.subtitleBottomMargin -= 10
                // Moves down in steps of 10, clamped at -50, e.g. -45 becomes -55 and then -50.
                if (prefs.subtitleBottomMargin < - 50){
                    prefs.subtitleBottomMargin = - 50
                }
                activity.prefs.edit().putInt("PlayerStyleTextPos", prefs.subtitleBottomMargin).apply()
                activity.applySubtitleStyle()
                activity.hideSettingsMenu()
            }

            13 -> {
                val currentPosition = activity.player.currentPosition

                val prefs = activity.playerPreferences
                // seekIncrement is multiplied by 1000 to match the player's millisecond position,
                // e.g. 60000 with an increment of 10 gives 50000.
                val newPosition = currentPosition - prefs.seekIncrement * 1000

                val duration = activity.player.duration
                // The target is clamped only against duration, and seekTo here is the util
                // extension that takes an extra boolean.
                activity.player.seekTo(
                    if (newPosition > duration) duration else newPosition,
                    true
                )
                // The overlay message is formatted with the increment in seconds and shows the
                // fast-back icon; the forward branch passes no icon.
                activity.showOverlayMessage(
                    activity.getString(R.string.fastseekbackward_playback, prefs.seekIncrement),
                    R.drawable.ic_fastback
                )

                activity.hideSettingsMenu()
            }

            14 -> {
                val currentPosition = activity.player.currentPosition

                val prefs = activity.playerPreferences
                val newPosition = currentPosition + prefs.seekIncrement * 1000

                val duration = activity.player.duration
                // Forward seeks stop at the end, e.g. duration 100000 with position 95000 and
                // increment 10 gives 105000, clamped to 100000.
                activity.player.seekTo(
                    if (newPosition > duration) duration else newPosition,
                    true
                )
                activity.showOverlayMessage(
                    activity.getString(R.string.fastseekforward_playback, prefs.seekIncrement)
                )

                activity.hideSettingsMenu()
            }
            
            else -> {
                // The track dialog opens only once the track selector has mapped track info; the
                // result comes back through PlayerSettingsCallback with code 3.
                if (activity.trackSelector.currentMappedTrackInfo != null) {
                    TrackSelectionDialog(
                        activity.player.currentTracks,
                        PlayerSettingsCallback(activity, 3)
                    ).show(activity.supportFragmentManager, "TrackSelectionDialog")
                }
            }
        }
    }
}
