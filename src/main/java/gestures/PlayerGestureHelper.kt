/*
 * One GestureDetector, fed by a touch listener on the player view, turns touches into player
 * actions. The first scroll event of a gesture fixes its kind in drag and records a baseline.
 * Later scroll events compute the new value from that baseline and the total displacement since
 * the down event, not from per-event deltas. A seek drag only previews its target while the finger
 * moves. On up or cancel the touch listener calls endDrag, which performs the seek, schedules the
 * overlay to hide and resets drag for the next gesture.
 */
package gestures

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.DelayedHideCoroutine
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.PlayerActivity
import controls.BrightnessManager
import controls.VolumeManager
import helpers.PlayerHelpers
import kotlinx.coroutines.launch
import settings.PlayerPreferences
import kotlin.math.abs

/**
 * Touch on the video. A tap shows or hides the controls; a double tap on the left or right half
 * jumps back or forward by the seek increment; a vertical drag on the left half sets the
 * brightness, on the right half the volume; a horizontal drag seeks, a full-width drag moving as
 * many minutes as the touch speed setting. While the controls are locked only the tap works.
 */
@SuppressLint("ClickableViewAccessibility")
class PlayerGestureHelper(
    private val activity: PlayerActivity,
    private val volumeManager: VolumeManager,
    private val brightnessManager: BrightnessManager,
    private val preferences: PlayerPreferences,
) {
    /**
     * NONE means no drag has started in the current gesture; the other values fix what the rest of
     * the gesture controls.
     */
    private enum class Drag { NONE, SEEK, VOLUME, BRIGHTNESS }

    /**
     * Chosen once per gesture in onScroll and set back to NONE only by endDrag.
     */
    private var drag = Drag.NONE
    /**
     * The player position when the drag began; seek offsets are added to it.
     */
    private var dragStartPosition = 0L
    /**
     * The latest clamped seek position, shown during the drag and applied by endDrag.
     */
    private var dragTarget = 0L
    /**
     * The brightness or volume when the drag began; each scroll event adds its full displacement
     * to this value.
     */
    private var dragStartValue = 0f

    /**
     * Built once per helper; the listener below reads activity state on every event, so it always
     * sees the current player and lock.
     */
    private val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        // GestureDetector calls this only after the double-tap timeout passes, so a double tap
        // does not also toggle the controls; it has no lockState check, so it works while locked.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val view = activity.binding.playerView
            if (view.isControllerFullyVisible) view.hideController() else view.showController()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Returning false while locked makes the double tap do nothing.
            if (activity.lockState) return false
            val width = activity.binding.playerView.width
            // seekIncrement is in seconds; for example, 10 becomes a step of 10,000 ms.
            val step = preferences.seekIncrement * 1000L
            val player = activity.player
            if (e.x < width / 2f) {
                // Clamped at zero: at position 4,000 ms with a 10,000 ms step the player seeks to
                // 0.
                player.seekTo((player.currentPosition - step).coerceAtLeast(0L))
                activity.binding.rewindText.text = "-" + preferences.seekIncrement
                activity.binding.rewindIndicator.visibility = View.VISIBLE
                // Launched in the activity's lifecycle scope, so the hide coroutine is cancelled
                // if the activity is destroyed first.
                activity.lifecycleScope.launch { DelayedHideCoroutine(activity, 0).invoke(this) }
            } else {
                val duration = player.duration
                val target = player.currentPosition + step
                // The clamp applies only when the duration is known (positive). For example, with
                // a duration of 60,000, a position of 55,000 and a step of 10,000, the seek goes
                // to 60,000. With an unknown duration the target is used unclamped.
                player.seekTo(if (duration > 0 && target > duration) duration else target)
                activity.binding.forwardText.text = "+" + preferences.seekIncrement
                activity.binding.forwardIndicator.visibility = View.VISIBLE
                activity.lifecycleScope.launch { DelayedHideCoroutine(activity, 1).invoke(this) }
            }
            // endDrag sets the same flag after a seek drag, so every seek path marks it.
            activity.watchedDirty = true
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // e1 is null when the detector has no down event for this gesture; the scroll is then
            // refused.
            if (activity.lockState || e1 == null) return false
            val view = activity.binding.playerView
            if (drag == Drag.NONE) {
                drag = when {
                    // A movement more horizontal than vertical seeks. A tie, or a mostly vertical
                    // move, is split by which half of the view the finger started in.
                    abs(e2.x - e1.x) > abs(e2.y - e1.y) -> Drag.SEEK
                    e1.x < view.width / 2f -> Drag.BRIGHTNESS
                    else -> Drag.VOLUME
                }
                dragStartPosition = activity.player.currentPosition
                // For a seek drag this stores the volume, which the seek branch never reads.
                dragStartValue = if (drag == Drag.BRIGHTNESS) brightnessManager.brightness else volumeManager.currentVolume
            }
            // Positive when the finger has moved up, as a fraction of the view height; 300 px up
            // on a 1,000 px view gives 0.3. The coerceAtLeast(1) keeps a zero height before layout
            // from dividing by zero.
            val fractionUp = (e1.y - e2.y) / view.height.coerceAtLeast(1)
            when (drag) {
                Drag.SEEK -> {
                    val touchSpeed = oskol.settings.touchSpeed
                    // For example, with width 2,000, a drag of 500 px to the right and touchSpeed
                    // 2, the offset is 0.25 × 2 × 60,000 = 30,000 ms. A leftward drag gives a
                    // negative offset.
                    val offset = ((e2.x - e1.x) / view.width.coerceAtLeast(1) * touchSpeed * 60_000).toLong()
                    val duration = activity.player.duration
                    dragTarget = (dragStartPosition + offset).coerceAtLeast(0L)
                    // Clamped to [0, duration] when the duration is known, and only to zero
                    // otherwise.
                    if (duration > 0) dragTarget = dragTarget.coerceAtMost(duration)
                    // The player is not moved here; only the preview text changes until endDrag.
                    activity.showSeekInfo(
                        PlayerHelpers.formatTime(dragTarget),
                        "[" + PlayerHelpers.formatOffset(dragTarget - dragStartPosition) + "]"
                    )
                }
                Drag.BRIGHTNESS -> {
                    // A baseline of 0.4 plus a 0.3 upward fraction asks for 0.7.
                    brightnessManager.brightness = dragStartValue + fractionUp
                    // Read back from the manager, so the bar and the text show the brightness the
                    // manager actually holds.
                    val percent = (brightnessManager.brightness * 100).toInt()
                    activity.binding.brightnessLayout.visibility = View.VISIBLE
                    activity.binding.brightnessProgress.progress = percent
                    activity.binding.brightnessText.text = "$percent"
                }
                Drag.VOLUME -> {
                    // A full-height swipe spans maxVolume steps; for example, with max 15, a start
                    // of 5 and 0.2 up, the volume asked for is 8.
                    volumeManager.setVolume(dragStartValue + fractionUp * volumeManager.maxVolume(), preferences.volumeBoost)
                    activity.updateVolumeBar()
                }
                Drag.NONE -> Unit
            }
            return true
        }
    })

    init {
        // The listener returns true for every event, so the player view's own touch handling never
        // runs and all touches go through the detector.
        activity.binding.playerView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // GestureDetector reports no end of scrolling, so the end of a drag is caught here
            // from the raw up or cancel.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                endDrag()
            }
            true
        }
    }

    /**
     * Runs on every up or cancel, including taps; with no drag under way it only resets the state.
     */
    private fun endDrag() {
        when (drag) {
            Drag.SEEK -> {
                // The seek a drag previews is applied only here, once, at the last clamped target.
                activity.player.seekTo(dragTarget)
                activity.watchedDirty = true
                activity.scheduleSeekOverlayHide(1000L)
            }
            Drag.VOLUME -> activity.scheduleVolumeHide()
            Drag.BRIGHTNESS -> activity.binding.brightnessLayout.postDelayed(
                { activity.binding.brightnessLayout.visibility = View.GONE }, 1000L
            )
            Drag.NONE -> Unit
        }
        // The reset lets the next gesture choose its own kind in onScroll.
        drag = Drag.NONE
    }
}
