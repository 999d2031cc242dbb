/*
 * Plays a FileV2 from the launching intent on an ExoPlayer and keeps overlays, keys and saved
 * progress in step with it. onCreate reads the File, PlayerCarry and Tid extras, finishing if they
 * fail, and binds views and helpers; the first onStart builds the player and session, wires
 * buttons to callback objects given this activity, loads the URL and may offer to resume. loadFile
 * swaps files on the same player; key handlers, overlays and the hide timer share fields such as
 * pendingSeekSeconds and isInfoPinned. saveWatched stores progress on each file change and
 * release; player and hideHandler exist only after the first onStart.
 */
package com.priridex.app.ui.Activities

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.accessibility.CaptioningManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.l1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as TrackPicker
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.session.MediaSession
import androidx.media3.session.legacy.u_2
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView

import anim.ViewStyler

import app.api.ApiClient
import app.api.WatchedService


import cast.CastReceiver

import clicks.SimpleClickListener

import com.google.android.material.color.DynamicColors
import com.google.gson.Gson
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.Player.utils.ThumbnailManagerX
import com.priridex.app.oskol

import com.priridex.app.Classess.BaseActivity

import config.DeviceConfig
import config.ResizeMode
import config.SubtitleFont

import controls.BrightnessManager
import controls.PlayerApi
import controls.VolumeManager

import databinding.PlayerBinding

import startup.CacheMaintainer as ObjectBox

import dialogs.ConfirmDialog
import app.tour.ToastLevel
import app.toast.ToastHelper as Toaster


import gestures.PlayerGestureHelper

import helpers.PlayerHelpers

import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.Logger

import PModel.FileV2
import PModel.PlayerCarry

import playerui.EpisodeClickListener
import playerui.MediaLoadTask
import app.ui.callbacks.PlayerAnimatorListener as OverlayAnimatorListener
import playerui.OverlayHideListener
import app.ui.callbacks.PlayerPlayingListener as PlaybackStateListener
import playerui.PlayerAction
import app.ui.callbacks.PlayerClickListener
import playerui.PlayerEventListener
import playerui.PlayerIoTask
import app.ui.callbacks.PlayerDelayedAction as PlayerRunnable
import playerui.PreviewScrubListener
import playerui.ResizeModeSaveTask
import playerui.SeekBarScrubListener
import playerui.SeekCommitTask
import playerui.SeekInfoHideTask
import playerui.SyncCallback
import playerui.VolumeBarHideTask
import app.ui.callbacks.PlayerZoomLongClickListener as ZoomLongClickListener

import res.FontLoader

import resume.ResumeDialogAction

import settings.PlayerPreferences


import tuples.Quad

import typeface.toTypeface

import util.PlayerUtils

import visibility.ControlsVisibilityWatcher

/**
 * Most members are public, and the callback objects built here (PlayerClickListener, PlayerAction,
 * PlayerRunnable and others) take this activity as a constructor argument. Views are looked up in
 * onCreate, while player, trackSelector, hideHandler and hideRunnable are set only in the first
 * onStart, so reading those lateinit fields earlier throws UninitializedPropertyAccessException.
 */
@SuppressLint("UnsafeOptInUsageError")
class PlayerActivity : BaseActivity(false) {
    /**
     * Optional intent extra. When its FilesIndex maps the current file id to an index, the second
     * value of Files at that index becomes the playback URL and hasResumePosition is set; Title
     * and PlayebleItems feed the title bar and the episode buttons.
     */
    var carry: PlayerCarry? = null
    /** Calls in flight whose results p_2 hands on only while the player is alive. */
    val pendingCalls = ArrayList<retrofit2.Call<*>>()
    lateinit var ImageView_Thumb: ImageView
    /**
     * Set when the scrub thumbnail first fades in, so later position updates move it without
     * starting another fade; both updateThumbnailPosition and the TV seek path set it.
     */
    var thumbnailStarted = false
    lateinit var ImageView_BG: ImageView
    /**
     * True from the end of the first onStart until the player is released. It keeps onStart from
     * building a second player and tells onDestroy whether there is a player to release during a
     * configuration change.
     */
    var started = false
    lateinit var binding: PlayerBinding
    /**
     * Signed seconds collected by held DPAD left and right presses on TV, kept so that the current
     * position plus this offset stays within 0..duration; commitPendingSeek seeks there and sets
     * it back to 0.
     */
    var pendingSeekSeconds = 0L
    /**
     * Time of the last DPAD seek press; on key release the seek is committed at once only if at
     * least 500 ms have passed since then.
     */
    var lastKeyTime = 0L
    lateinit var playerPreferences: PlayerPreferences
    /**
     * Start of the current DPAD hold, or 0 when no key is held; the hold length picks the seek
     * step, and the key release resets it to 0.
     */
    var keyHoldStart = 0L
    /**
     * The pending SeekCommitTask; each DPAD press cancels it and launches a new one, so only the
     * task from the last press stays scheduled.
     */
    var seekJob: Job? = null
    /**
     * Read by finish() to report whether playback ended by completion or by the user.
     */
    var playbackCompleted = false
    /**
     * Auto-hide task posted on the info overlay; it is removed before a new message or a hide, so
     * an older timer cannot close newer text.
     */
    var infoHideRunnable: Runnable? = null
    var isControllerShown = false
    /**
     * True while the info overlay was shown with pinned = true; hideOverlay(true) hides only in
     * that state and clears it.
     */
    var isInfoPinned = false
    /**
     * While true, onUserLeaveHint does not enter picture-in-picture, and leaving
     * picture-in-picture keeps the unlock controls hidden.
     */
    var lockState = false
    var infoFadeAnimator: ObjectAnimator? = null
    /**
     * saveWatched writes and syncs progress only while this is true, then clears it.
     */
    var watchedDirty = false
    /**
     * Time of the last single back press; a second press less than 2000 ms after it exits.
     */
    var lastBackPressTime = 0L
    var isReady = false
    var requestedOrientationBackup: Int? = null
    var pendingOrientation: Int? = null
    var videoSize: VideoSize? = null
    var volumeHideJob: Job? = null
    var castJob: Job? = null
    var overlayJob: Job? = null
    /**
     * Half of a dimension resource in pixels, subtracted from the scrubber x so the thumbnail's
     * left edge sits that far left of the scrub point.
     */
    var seekOffset = 0
    lateinit var player: Player
    var mLegacySessionHandler: u_2? = null
    lateinit var trackSelector: TrackPicker
    var surfaceView: SurfaceView? = null
    var mediaSession: MediaSession? = null
    lateinit var playerApi: PlayerApi
    lateinit var volumeManager: VolumeManager
    var brightnessManager: BrightnessManager? = null
    /**
     * Handed to volumeManager in onStart; updateVolumeBar doubles the bar's range when
     * volumeManager holds a non-null enhancer.
     */
    var loudnessEnhancer: LoudnessEnhancer? = null
    var pendingSubtitleMonitor: l1_2? = null
    lateinit var externalaudio: LinearLayout
    var subtitleMonitor: l1_2? = null
    lateinit var externalAudioText: TextView
    var hasResumePosition = false
    lateinit var backButton: LinearLayout
    lateinit var videoTitle: LinearLayout
    lateinit var exoContentFrameLayout: AspectRatioFrameLayout
    lateinit var EpisodeNext: LinearLayout
    lateinit var lockControlsButton: ImageButton
    lateinit var EpisodePrevious: LinearLayout
    lateinit var playbackSpeedButton: ImageButton
    lateinit var EpisodeList: LinearLayout
    lateinit var settingButton: LinearLayout
    lateinit var FontButton: ImageButton
    lateinit var lockOverlayFrame: FrameLayout
    lateinit var FontButtonPlus: ImageButton
    lateinit var playerUnlockControls: FrameLayout
    lateinit var FontButtonMinus: ImageButton
    lateinit var screenRotateButton: ImageButton
    lateinit var FontButtonUp: ImageButton
    lateinit var pipButton: ImageButton
    lateinit var FontButtonDown: ImageButton
    lateinit var seekBar: DefaultTimeBar
    lateinit var FontButtonTheme: ImageButton
    lateinit var external_subtitle: LinearLayout
    lateinit var JumpBack: ImageView
    lateinit var externalSubtitleText: TextView
    lateinit var JumpForward: ImageView
    lateinit var unlockControlsButton: ImageButton
    lateinit var JumpBackText: TextView
    lateinit var videoZoomButton: ImageButton
    lateinit var JumpForwardText: TextView
    lateinit var prefs: SharedPreferences
    lateinit var castReceiver: CastReceiver
    lateinit var thumbnailManager: ThumbnailManagerX
    lateinit var playercontrolView: FrameLayout
    lateinit var hideHandler: Handler
    /**
     * Title id from the Tid extra, 0 when absent; stored in each Watched record and sent with the
     * sync call.
     */
    var tid = 0L
    /**
     * Posted on hideHandler by resetHideTimer after the controller timeout; cancelHideTimer
     * removes it.
     */
    lateinit var hideRunnable: PlayerRunnable
    var file: FileV2? = null
    /**
     * Captured in onPause before the pause, so onResume restarts playback only if it was running.
     */
    var wasPlayingBefore = false
    val activity = this
    val deviceConfig = DeviceConfig()
    /**
     * playWhenReady as it was just before releaseAndFinish released the player.
     */
    var savedPlayWhenReady = true
    /**
     * Position where a run of rewind or fast-forward key presses began, or -1 when no run is open;
     * the seek overlay shows the offset from it.
     */
    var seekStartPosition = -1L
    /**
     * A single listener instance, so the same object that onStart adds can be removed before each
     * release.
     */
    val playerListener = PlayerEventListener(this)
    /**
     * Computed once, on first read, by PlayerAction code 4; when false, onCreate hides the PiP
     * button and onUserLeaveHint skips PiP.
     */
    val pipSupported: Lazy<Boolean> = lazy(PlayerAction(this, 4))

    /** Subtitle style presets selected by "PlayerStyleIndex": text colour, window colour, edge type, edge colour. */
    val subtitleStyles: List<Quad<Int, Int, Int, Int>> = listOf(
        Quad(Color.argb(255, 255, 255, 255), Color.argb(51, 0, 0, 0), 2, Color.argb(255, 0, 0, 0)),
        Quad(Color.argb(255, 255, 255, 0), Color.argb(77, 0, 0, 0), 2, Color.argb(255, 0, 0, 0)),
        Quad(Color.argb(255, 255, 255, 255), Color.argb(128, 0, 0, 0), 0, Color.argb(0, 0, 0, 0)),
        Quad(Color.argb(255, 0, 255, 255), Color.argb(0, 0, 0, 0), 1, Color.argb(255, 0, 255, 255)),
        Quad(Color.argb(255, 211, 211, 211), Color.argb(64, 0, 0, 0), 2, Color.argb(255, 105, 105, 105)),
        Quad(Color.argb(255, 255, 215, 0), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 255, 140, 0)),
        Quad(Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 0, 0, 0)),
        Quad(Color.argb(255, 255, 0, 0), Color.argb(0, 0, 0, 0), 1, Color.argb(180, 0, 0, 0)),
        Quad(Color.argb(255, 0, 0, 0), Color.argb(40, 255, 255, 255), 1, Color.argb(100, 255, 255, 255)),
        Quad(Color.argb(255, 0, 255, 0), Color.argb(128, 0, 0, 0), 2, Color.argb(255, 34, 139, 34)),
        Quad(Color.argb(255, 255, 105, 180), Color.argb(0, 0, 0, 0), 1, Color.argb(255, 255, 20, 147))
    )

    /**
     * Reads the intent and builds everything that does not need the player, which comes in
     * onStart. Each early return calls finish(), after which the system skips onStart and onResume
     * and goes to onDestroy; there releaseAndFinish runs inside a try whose catch still calls
     * finish when fields are uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate, and the window is later told not to fit
        // system windows, so the video can draw behind the bars.
        enableEdgeToEdge()
        // Its dialogs take their values and callbacks as constructor arguments, which the system
        // cannot re-create; so a re-created player restores no fragments and opens them anew.
        super.onCreate(null)
        // Starts with the bars shown but content laid out full screen; updateControls later hides
        // or shows them together with the controller.
        setSystemUiVisible(true)

        // Holds the subtitle style keys PlayerStyleTextPos, PlayerStyleTextFont,
        // PlayerStyleTextSize and PlayerStyleIndex, which the first onStart reads.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE)

        try {
            // A missing extra gives null; a malformed one throws and lands in the catch clauses
            // below.
            file = IntentCompat.getParcelableExtra(intent, "File", FileV2::class.java)
            carry = IntentCompat.getParcelableExtra(intent, "PlayerCarry", PlayerCarry::class.java)

            // Defaults to 0 when the extra is absent.
            tid = intent.getLongExtra("Tid", 0L)

            // Only File is required; PlayerCarry may be null, and then the title bar and episode
            // buttons stay empty.
            if (file == null) {
                Toaster(this, 0).show(
                    ToastLevel.ERROR,
                    "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0641\u0627\u06cc\u0644"
                )
                finish()
                return
            }
        } catch (_: BadParcelableException) {
            // Reached when an extra cannot be unparcelled; this clause must come before the
            // general Exception clause, which would otherwise catch it first. Each failure shows
            // its own error toast and finishes.
            Toaster(this, 0).show(
                ToastLevel.ERROR,
                "\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a - \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f"
            )
            finish()
            return
        } catch (_: Exception) {
            Toaster(this, 0).show(
                ToastLevel.ERROR,
                "\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a"
            )
            finish()
            return
        }

        // The callback given to register finishes the player; the receiver is released in
        // releaseAndFinish and, if it was created, in onDestroy.
        castReceiver = CastReceiver(this)
        castReceiver.register {
            finish()
        }
        // Same keys and defaults as refreshSettings: opacity 1, quick jump off and a 10-second
        // seek increment.
        val sharedPref = getSharedPreferences("player_settings", Context.MODE_PRIVATE)

        val opacity = sharedPref.getFloat("player_opacity", 1f)
        val isQuickJump = sharedPref.getBoolean("quick_jump_button", false)
        val seekIncrement = sharedPref.getInt("seek_increment", 10)
        playerPreferences = PlayerPreferences(isQuickJump, seekIncrement, opacity)

        // Maps the configured theme by ordinal: 0 follows the system, 1 forces light, 2 forces
        // dark; any further ordinal throws.
        val forceDark = when (deviceConfig.theme.ordinal) {
            0 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> throw NoWhenBranchMatchedException()
        }
        AppCompatDelegate.setDefaultNightMode(forceDark)

        // applyToActivityIfAvailable has no effect on devices without dynamic colour support.
        if (deviceConfig.dynamicColors) {
            DynamicColors.applyToActivityIfAvailable(this)
        }

        // From Android P the window may extend into display cutouts on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Binding comes first because every lookup below searches binding.playerView or the
        // content view.
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ui initialization
        externalaudio = binding.playerView.findViewById(2131428099)
        // Controller views are found inside binding.playerView by numeric resource ids; each id
        // must exist in the controller layout with the type of its field, or the assignment
        // throws. ImageView_Thumb and ImageView_BG are looked up in the activity layout instead.
        externalAudioText = binding.playerView.findViewById(2131428100)
        playercontrolView = binding.playerView.findViewById(2131429062)
        videoTitle = binding.playerView.findViewById(2131427423)

        EpisodeNext = binding.playerView.findViewById(2131427348)
        EpisodePrevious = binding.playerView.findViewById(2131427350)
        EpisodeList = binding.playerView.findViewById(2131427347)

        FontButton = binding.playerView.findViewById(2131427697)
        FontButtonPlus = binding.playerView.findViewById(2131427700)
        FontButtonMinus = binding.playerView.findViewById(2131427699)
        FontButtonTheme = binding.playerView.findViewById(2131427707)
        FontButtonUp = binding.playerView.findViewById(2131427701)
        FontButtonDown = binding.playerView.findViewById(2131427698)

        // Jump buttons
        JumpBack = binding.playerView.findViewById(2131428071)
        JumpForward = binding.playerView.findViewById(2131428073)
        JumpBackText = binding.playerView.findViewById(2131428072)
        JumpForwardText = binding.playerView.findViewById(2131428074)

        backButton = binding.playerView.findViewById(2131427565)
        exoContentFrameLayout = binding.playerView.findViewById(2131428049)
        lockControlsButton = binding.playerView.findViewById(2131427705)
        playbackSpeedButton = binding.playerView.findViewById(2131427709)
        settingButton = binding.playerView.findViewById(2131427712)
        lockOverlayFrame = binding.playerView.findViewById(2131429064)
        playerUnlockControls = binding.playerView.findViewById(2131429066)
        binding.playerView.findViewById<LinearLayout>(2131429061)
        screenRotateButton = binding.playerView.findViewById(2131429152)
        pipButton = binding.playerView.findViewById(2131427708)
        seekBar = binding.playerView.findViewById(2131428079)

        external_subtitle = binding.playerView.findViewById(2131428101)
        externalSubtitleText = binding.playerView.findViewById(2131428103)
        unlockControlsButton = binding.playerView.findViewById(2131427714)
        videoZoomButton = binding.playerView.findViewById(2131427715)
        ImageView_Thumb = findViewById(2131429323)
        ImageView_BG = findViewById(2131429063)

        // Example: a 40-pixel dimension gives a seekOffset of 20.
        seekOffset = resources.getDimensionPixelSize(2131165526) / 2

        // pipSupported is evaluated here for the first time.
        if (!pipSupported.value) {
            pipButton.visibility = View.GONE
        }

        // Needs playerPreferences from above and the jump views just found.
        updateJumpButtons()
        // Opacity from settings, 1 when unset, applied to the controls once here; refreshSettings
        // stores a new value but does not set this alpha.
        playercontrolView.alpha = playerPreferences.opacity
        // A manager is created even when the file has no vurn, so later isReady and dispose calls
        // always have an object.
        thumbnailManager = ThumbnailManagerX(this, ImageView_BG, ImageView_Thumb)

        // file is non-null here because the null case returned above. The thumbnail URL is apiUrl
        // with trailing slashes removed, one slash, then vurn.
        if (file!!.vurn.isNotEmpty()) {
            thumbnailManager.Load(oskol.apiUrl.trimEnd('/') + "/" + file?.vurn)
        }

        // The external subtitle button uses PlayerClickListener code 17; codes 0 to 16 are
        // assigned in onStart.
        external_subtitle.setOnClickListener(PlayerClickListener(this, 17))

        // This listener and the PreviewScrubListener added in onStart both receive scrub events
        // from seekBar.
        val seekBarListener = SeekBarScrubListener(this)
        seekBar.addListener(seekBarListener)

        // The volume and brightness managers are handed to PlayerGestureHelper; volumeManager is
        // also used by the key handlers and updateVolumeBar.
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        volumeManager = VolumeManager(audioManager)
        val brightness = BrightnessManager(this)
        brightnessManager = brightness
        PlayerGestureHelper(this, volumeManager, brightness, playerPreferences)

        mLegacySessionHandler = u_2(0.toByte(), 9)
        // finish() reads playerApi.extras and checks isInitialized first, because finish can run
        // before this line.
        playerApi = PlayerApi(this)
    }

    /**
     * Cancels the jobs that would touch views after destruction, then either releases and finishes
     * or, on recreation, releases only the player and session.
     */
    override fun onDestroy() {
        // onCreate may finish before the receiver is created.
        if (::castReceiver.isInitialized) {
            castReceiver.release()
        }

        volumeHideJob?.cancel()
        castJob?.cancel()
        overlayJob?.cancel()
        // releaseAndFinish runs unless the activity is only being recreated for a configuration
        // change. isFinishing forces it even then. A recreation releases the player without finishing.
        if (isFinishing || !isChangingConfigurations) {
            releaseAndFinish()
            started = false
        } else if (started) {
            // Progress is saved while the player still reports its position; the recreated
            // activity starts with started false and builds a new player in its first onStart.
            saveWatched()
            player.removeListener(playerListener)
            player.release()
            mediaSession?.release()
            mediaSession = null
            started = false
        }

        super.onDestroy()
    }

    // Hides the volume bar after a delay
    fun scheduleVolumeHide() {
        // Nothing to hide when the bar is not shown. The job is kept so updateVolumeBar can cancel
        // it when the volume changes again before it fires.
        if (binding.volumeLayout.visibility != View.VISIBLE) return
        volumeHideJob = lifecycleScope.launch(block = VolumeBarHideTask(this, null))
    }

    @SuppressLint("SetTextI18n")
    fun updateVolumeBar() {
        // Cancel first, so a hide scheduled by an earlier key release cannot close the bar just
        // shown.
        volumeHideJob?.cancel()
        binding.volumeLayout.visibility = View.VISIBLE
        val boostFactor = if (volumeManager.loudnessEnhancer != null) 2 else 1
        val maxRange = volumeManager.maxVolume() * boostFactor * 100
        binding.volumeProgress.max = maxRange
        binding.volumeProgress.progress = (volumeManager.currentVolume * 100).toInt()
        val percent = ((volumeManager.currentVolume / volumeManager.maxVolume()) * 100).toInt()
        binding.volumeText.text = "$percent"
    }

    /**
     * Switches the existing player to another file. saveWatched runs first, while this.file and
     * the player position still belong to the old file, so progress is stored under the old id.
     * The URL is chosen as in onStart: apiUrl plus urn, replaced by the carry's Files entry when
     * FilesIndex knows the id.
     */
    fun loadFile(file: FileV2) {
        saveWatched()
        external_subtitle.visibility = View.GONE

        this.file = file
        // Rebuilt from the new file's S and E, which also rewires the previous and next episode
        // buttons.
        updateTitleViews()

        var link = oskol.apiUrl.trimEnd('/') + "/" + this.file?.urn

        hasResumePosition = false

        carry?.let { carry ->
            // Use the files index to get the matching link
            val index = carry.FilesIndex[this.file!!.id]
            if (index != null) {
                link = carry.Files[index].second
                hasResumePosition = true
            }
        }
        // Paused before the new media is loaded on the IO dispatcher, so the old stream does not
        // go on playing meanwhile.
        player.pause()

        pendingSubtitleMonitor = null
        subtitleMonitor?.f()
        // The old thumbnail manager is disposed; a new one replaces it only when the new file has
        // a vurn.
        thumbnailManager.dispose()
        val uri = Uri.parse(link)
        // MediaLoadTask receives the activity and the URI and runs on Dispatchers.IO.
        lifecycleScope.launch(Dispatchers.IO, block = MediaLoadTask(this, uri, null))

        val vurn = this.file!!.vurn
        if (!vurn.isNullOrEmpty()) {
            thumbnailManager = ThumbnailManagerX(this, ImageView_BG, ImageView_Thumb)
            thumbnailManager.Load(oskol.apiUrl.trimEnd('/') + "/" + this.file?.vurn)
        }

        // Show a short notice for the newly loaded episode
        val episode = this.file!!.E
        // Example: an E of 5 gives the fixed episode prefix followed by 5; a null or empty E gives
        // an empty part, so the notice is the fixed prefix and padding alone.
        val episodeText = if (!episode.isNullOrEmpty()) {
            "\u0642\u0633\u0645\u062a " + this.file!!.E
        } else {
            ""
        }
        // Shown unpinned, so it hides itself again after the delay set in showOverlayMessage.
        showOverlayMessage("   \u067e\u062e\u0634 " + episodeText + "    ", 2131231293)
    }

    /**
     * Shows or hides the status and navigation bars together. From Android R the insets controller
     * is used, and hidden bars can be brought back briefly by a swipe before hiding again; earlier
     * versions use the deprecated flags, where IMMERSIVE_STICKY gives the same swipe behaviour.
     */
    fun setSystemUiVisible(visible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (visible) {
                controller?.show(WindowInsets.Type.systemBars())
            } else {
                controller?.hide(WindowInsets.Type.systemBars())
                controller?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            return
        }
        @Suppress("DEPRECATION")
        if (visible) {
            // The LAYOUT_ flags stay set in both states, so the content keeps its full-screen
            // layout and does not jump when the bars appear or go.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Shows the preview for position value in ms and moves it along the seek bar. Example: a 1000
     * px bar with 20 px padding on each side gives thumbWidth 960; at 150000 of 600000 ms
     * scrubberX is 240, minus a seekOffset of 20 gives 220; a 160 px thumbnail gives maxX 800, so
     * leftMargin becomes 220.
     */
    @SuppressLint("UseKtx")
    fun updateThumbnailPosition(value: Long) {
        // Nothing happens until the thumbnail manager has loaded.
        if (!thumbnailManager.isReady()) return
        // The fade-in starts only while the controller is fully shown, and only once; the TV seek
        // path starts its own fade of the background.
        if (binding.playerView.isControllerFullyVisible && !thumbnailStarted) {
            thumbnailStarted = true

            ViewStyler.fadeIn(ImageView_Thumb, PlayerAction(this, 0))
            ViewStyler.fadeIn(ImageView_BG)
        }

        thumbnailManager.updateThumbnail(value)

        // Place the thumbnail above the scrub position, kept inside the seek bar
        val total = player.duration
        val thumbWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        // A duration of 0 or below, as before the media is known, puts the scrubber at 0 instead
        // of dividing by it.
        val scrubberX = if (total > 0L) thumbWidth * value / total else 0L
        val thumbX = scrubberX - seekOffset
        val maxX = (thumbWidth - ImageView_Thumb.width).toLong()
        // Keeps the thumbnail's right edge inside the bar.
        val finalX = minOf(thumbX, maxX)

        // A negative x, near the start of the bar, leaves the previous margin in place.
        if (finalX >= 0L) {
            (ImageView_Thumb.layoutParams as ConstraintLayout.LayoutParams).leftMargin = finalX.toInt()
        }

        ImageView_Thumb.requestLayout()
    }

    /**
     * On TV this sees every key first, and onKeyDown, onKeyUp and the views receive only events
     * passed to super here; returning true or false without super keeps the event from all of
     * them. Off TV every event goes straight to the default path.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        if (!oskol.isTv) return super.dispatchKeyEvent(event)

        // Back with the controller up during playback only hides the controller; otherwise back
        // takes the default path, which reaches onBackPressed.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.playerView.isControllerFullyVisible && player.isPlaying) {
                binding.playerView.hideController()
                return false
            }
            return super.dispatchKeyEvent(event)
        }

        // While the controller is fully shown, keys go to its focused views, so DPAD moves focus
        // instead of seeking.
        if (binding.playerView.isControllerFullyVisible) return super.dispatchKeyEvent(event)

        // Left and right, with the controller hidden, collect a seek offset instead of seeking on
        // each press; key repeats while held arrive as further ACTION_DOWN events.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
            event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    val isForward = event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    val now = System.currentTimeMillis()

                    if (keyHoldStart == 0L) {
                        keyHoldStart = now
                    }
                    // The seek step grows the longer the key is held
                    val holdDuration = now - keyHoldStart
                    // Step in seconds by whole seconds held: 1 below 2 s, 2 at 2 s, 3 at 3 s, then
                    // log10(seconds - 2) × 5 + 3, truncated. Examples: 4 s gives about 4.5, so 4;
                    // 12 s gives 8; 102 s gives 13.
                    val step = when {
                        holdDuration / 1000 > 3 -> (Math.log10((holdDuration / 1000 - 2).toDouble()) * 5 + 3).toLong()
                        holdDuration / 1000 > 2 -> 3L
                        holdDuration / 1000 > 1 -> 2L
                        else -> 1L
                    }

                    // Update seek offset (in seconds)
                    pendingSeekSeconds += if (isForward) step else -step

                    // Clamp the seek offset to the playable range
                    val currentPos = player.currentPosition
                    // Clamped through the resulting position, then turned back into whole seconds.
                    // Example: at 30000 ms with -40 s pending the target clamps to 0, leaving -30
                    // s.
                    val newPos = Util.constrainValue(pendingSeekSeconds * 1000 + currentPos, 0L, player.duration)
                    pendingSeekSeconds = (newPos - player.currentPosition) / 1000

                    // The thumbnail and the seek overlay show the position the pending offset
                    // would reach, not where playback is now.
                    val offsetMs = pendingSeekSeconds * 1000
                    updateThumbnailPosition(player.currentPosition + offsetMs)
                    val offsetText = "[" + PlayerHelpers.formatOffset(offsetMs) + "]"
                    showSeekInfo(PlayerHelpers.formatTime(player.currentPosition + offsetMs), offsetText)

                    // On this path only the background fades in, with PlayerAction code 2 passed
                    // to the fade.
                    if (!thumbnailStarted) {
                        thumbnailStarted = true

                        ViewStyler.fadeIn(ImageView_BG, PlayerAction(this, 2))
                    }
                    // Start/restart seek operation
                    seekJob?.cancel()
                    // This scope is not tied to the lifecycle; only the cancel just above stops an
                    // earlier task.
                    seekJob = CoroutineScope(Dispatchers.Main).launch(block = SeekCommitTask(this, null))

                    lastKeyTime = now
                    return false
                }

                KeyEvent.ACTION_UP -> {
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    ) {
                        // A release ends the hold, so the next press starts again at step 1. If at
                        // least 500 ms passed since the last press the offset is committed now;
                        // otherwise it is left to the SeekCommitTask from that press, and the
                        // event falls through to return false.
                        keyHoldStart = 0L
                        if (System.currentTimeMillis() - lastKeyTime >= 500L) {
                            commitPendingSeek()
                            return false
                        }
                    }
                }
            }
        } else {
            // Other keys are handled on ACTION_DOWN only; their ACTION_UP events fall through to
            // return false and so never reach onKeyUp.
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (binding.playerView.isControllerFullyVisible && player.isPlaying && oskol.isTv) {
                            binding.playerView.hideController()
                            return super.dispatchKeyEvent(event)
                        }
                    }

                    // Down with the controller hidden brings the controller up and consumes the
                    // press.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (!binding.playerView.isControllerFullyVisible || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                            binding.playerView.showController()
                            return true
                        }
                    }

                    // With the controller hidden, these buttons go to
                    // PlayerHelpers.handleCenterPress and are consumed.
                    KeyEvent.KEYCODE_SPACE,
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_START -> {
                        if (!binding.playerView.isControllerFullyVisible) {
                            PlayerHelpers.handleCenterPress(binding.playerView)
                            return true
                        }
                    }

                    // Enter and DPAD centre bring up the controller and consume the press.
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER,
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (binding.playerView.isControllerFullyVisible) {
                            return false
                        }
                        binding.playerView.showController()
                        return true
                    }

                    // Raises the volume by one step and schedules the bar's hide right away,
                    // because the key release will not reach onKeyUp on TV.
                    KeyEvent.KEYCODE_VOLUME_UP -> {
                        if (binding.playerView.isControllerFullyVisible && event.keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
                            return false
                        }

                        volumeManager.setVolume(
                            volumeManager.currentVolume + 1,
                            playerPreferences.volumeBoost
                        )
                        updateVolumeBar()

                        scheduleVolumeHide()

                        return true
                    }

                    KeyEvent.KEYCODE_VOLUME_DOWN -> {
                        if (binding.playerView.isControllerFullyVisible && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                            return false
                        }

                        volumeManager.setVolume(
                            volumeManager.currentVolume - 1,
                            playerPreferences.volumeBoost
                        )
                        updateVolumeBar()

                        scheduleVolumeHide()

                        return true
                    }

                    // The dedicated play and pause keys set the state; play/pause and select
                    // toggle it.
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_BUTTON_SELECT,
                    KeyEvent.KEYCODE_MEDIA_PLAY,
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {

                        if (event.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                            player.pause()
                            return true
                        }

                        if (event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                            player.play()
                            return true
                        }

                        if (player.isPlaying) {
                            player.pause()
                            return true
                        }

                        player.play()
                        return true
                    }

                    else -> {
                        // Other keys get false and are not passed on to super.
                        return false
                    }
                }
            }
        }

        return false
    }

    /**
     * Displays a temporary info overlay near the top of the screen.
     * Unless [pinned] is true, it is hidden again shortly after being shown;
     * a pinned overlay stays visible until [hideOverlay] is called.
     */
    fun showOverlayMessage(
        info: String, iconResId: Int = 2131231422, pinned: Boolean = false
    ) {
        // Stored first, so hideOverlay(true) knows whether this message may be dismissed as
        // pinned.
        isInfoPinned = pinned
        // Matches the margin to the controller state at the time of the call; updateControls
        // adjusts it when the controller changes later.
        setInfoTopMargin(binding.playerView.isControllerFullyVisible)

        val overlay = binding.infoLayout

        // A pending auto-hide from an earlier message is cancelled, so it cannot close this one
        // early.
        infoHideRunnable?.let {
            overlay.removeCallbacks(it)
            infoHideRunnable = null
        }

        binding.infoText.text = info
        binding.infoIcon.setImageResource(iconResId)

        // If the overlay is hidden and not already fading in, start a new show animation.
        if (overlay.visibility != View.VISIBLE && (infoFadeAnimator?.isRunning != true || !(overlay.alpha > 0f))) {
            infoFadeAnimator?.cancel() // Cancel any ongoing (e.g., fade-out) animation.

            // Initial state for an "elastic" pop-in animation.
            overlay.alpha = 0f
            overlay.scaleX = 0.7f
            overlay.scaleY = 0.7f
            overlay.visibility = View.VISIBLE

            // Animate alpha from 0 to 1 and scale from 0.7 to 1.0.
            val showAnimator = ObjectAnimator.ofPropertyValuesHolder(
                overlay,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1f)
            ).apply {
                duration = 300L
                interpolator = DecelerateInterpolator()
                addListener(OverlayAnimatorListener(this@PlayerActivity, 1))
            }

            infoFadeAnimator = showAnimator
            showAnimator.start()

            // Unpinned messages are hidden after the display duration.
            if (!pinned) {
                val autoHideRunnable = PlayerRunnable(this@PlayerActivity, 1)
                // Example: the pop-in ends at 300 ms, so the message rests at full size for 200 ms
                // before the task posted here runs at 500 ms.
                overlay.postDelayed(autoHideRunnable, 500L)
                infoHideRunnable = autoHideRunnable
            }

        } else {
            // Already visible (or fading in): show it at full size right away.
            infoFadeAnimator?.cancel()
            infoFadeAnimator = null
            overlay.alpha = 1f
            overlay.scaleX = 1f
            overlay.scaleY = 1f
            overlay.visibility = View.VISIBLE

            if (!pinned) {
                // The already-visible path posts PlayerRunnable code 0 instead of code 1, with the
                // same 500 ms delay.
                val autoHideRunnable = PlayerRunnable(this@PlayerActivity, 0)
                overlay.postDelayed(autoHideRunnable, 500L)
                infoHideRunnable = autoHideRunnable
            }
        }
    }

    /**
     * Hides the info overlay with a scale and fade-out animation.
     * @param onlyIfPinned If true, only a pinned overlay is hidden and its pinned state is cleared.
     */
    fun hideOverlay(onlyIfPinned: Boolean) {
        if (onlyIfPinned) {
            if (!isInfoPinned) {
                return
            }
            isInfoPinned = false
        }

        val overlay = binding.infoLayout
        // The auto-hide task is dropped in every case, even when nothing is visible to animate.
        infoHideRunnable?.let { overlay.removeCallbacks(it) }
        infoHideRunnable = null

        // If the overlay is visible, animate it out.
        if (overlay.visibility == View.VISIBLE) {
            infoFadeAnimator?.cancel()
            // Starting from the current alpha and scale lets an interrupted pop-in shrink back
            // from wherever it stopped.
            val hideAnimator = ObjectAnimator.ofPropertyValuesHolder(
                overlay,
                PropertyValuesHolder.ofFloat(View.ALPHA, overlay.alpha, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, overlay.scaleX, 0.7f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, overlay.scaleY, 0.7f)
            )

            hideAnimator.duration = 300L // Quick out-animation.
            hideAnimator.interpolator = AccelerateInterpolator()
            hideAnimator.addListener(OverlayHideListener(this, binding))

            infoFadeAnimator = hideAnimator
            hideAnimator.start()
        }
    }

    // Moves the info overlay below the controller when the controller is shown
    fun setInfoTopMargin(controllerVisible: Boolean) {
        val params = binding.infoLayout.layoutParams as FrameLayout.LayoutParams
        // 70 dp below a shown controller, 20 dp otherwise; at density 2.0 that is 140 or 40
        // pixels.
        val topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (controllerVisible) 70f else 20f,
            resources.displayMetrics
        ).toInt()
        // The layout params are reassigned only on change, since setting them requests a new
        // layout.
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            binding.infoLayout.layoutParams = params
        }
    }

    /**
     * Applies a resize mode to the player view and, when persist is true, saves it through
     * ResizeModeSaveTask. The content frame's size and scale are reset first, so a previous
     * pixel-size mode or pinch zoom does not carry into the new one.
     */
    fun applyResizeMode(mode: ResizeMode, persist: Boolean) {
        playerPreferences.resizeMode = mode
        exoContentFrameLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        exoContentFrameLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        exoContentFrameLayout.scaleX = 1f
        exoContentFrameLayout.scaleY = 1f
        exoContentFrameLayout.requestLayout()
        // Ordinals map to AspectRatioFrameLayout modes: 0 to FIT (0), 1 to FILL (3), 2 to ZOOM
        // (4); ordinal 3 sizes the frame to the video's pixels and fits inside it. Any other
        // ordinal throws.
        when (mode.ordinal) {
            0 -> binding.playerView.setResizeMode(0)
            1 -> binding.playerView.setResizeMode(3)
            2 -> binding.playerView.setResizeMode(4)
            3 -> {
                // Use the video's own pixel size
                videoSize?.let {
                    // Example: a 1280×720 video gets a 1280×720 frame whatever the screen size.
                    // Without a known videoSize the frame stays MATCH_PARENT, which then acts as
                    // plain fit.
                    exoContentFrameLayout.layoutParams.width = it.width
                    exoContentFrameLayout.layoutParams.height = it.height
                    exoContentFrameLayout.requestLayout()
                }
                binding.playerView.setResizeMode(0)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        if (persist) {
            lifecycleScope.launch(block = ResizeModeSaveTask(this, mode, null))
        }
    }

    fun cancelHideTimer() {
        hideHandler.removeCallbacks(hideRunnable)
    }

    // Seeks to the position collected by the held arrow keys
    fun commitPendingSeek() {
        // With nothing pending, the overlays are left as they are.
        if (pendingSeekSeconds == 0L) return
        val currentPosition = player.currentPosition
        // The target is recomputed from the position now, which may have moved since the presses,
        // and clamped to 0..duration again.
        val target = Util.constrainValue(pendingSeekSeconds * 1000 + currentPosition, 0L, player.duration)
        // Delay 0 hides the seek info at once; the background and thumbnail fade out after the
        // seek is issued.
        scheduleSeekOverlayHide(0L)
        player.seekTo(target)
        pendingSeekSeconds = 0L
        ViewStyler.fadeOut(ImageView_BG, PlayerAction(this, 3))
        ViewStyler.fadeOut(ImageView_Thumb)
    }

    /**
     * Builds a title-bar label: 16 sp, vertically centred, with a black shadow of radius 2 offset
     * by 2 px. Margins are given in dp and converted only when positive; 10 dp at density 3.0
     * becomes 30 px. Bold labels take one font resource and keep the default text colour; the
     * others become white with the other font.
     */
    fun createTextView(
        ctx: Context,
        text: String,
        bold: Boolean = false,
        matchParentHeight: Boolean = false,
        marginStartDp: Int = 0,
        marginEndDp: Int = 0
    ): TextView {
        return TextView(ctx).apply {
            // Set layout params first
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                if (matchParentHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                if (marginStartDp > 0) {
                    leftMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginStartDp.toFloat(), ctx.resources.displayMetrics
                    ).toInt()
                }
                if (marginEndDp > 0) {
                    rightMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, marginEndDp.toFloat(), ctx.resources.displayMetrics
                    ).toInt()
                }
            }

            this.text = text
            visibility = View.VISIBLE
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER_VERTICAL
            setShadowLayer(2f, 2f, 2f, Color.BLACK)

            if (bold) {
                typeface = FontLoader.load(2131296290, ctx)
            } else {
                setTextColor(Color.WHITE)
                typeface = FontLoader.load(2131296289, ctx)
            }
        }
    }

    /**
     * Styles the subtitle view from playerPreferences. Index 0 uses a fixed white-on-nothing
     * style; any other index takes text, window, edge type and edge colour from subtitleStyles,
     * whose first entry is therefore never read, and an index outside 0..10 throws
     * IndexOutOfBoundsException. Both paths ignore styles embedded in the subtitle file, use the
     * fixed sp size and set the bottom margin in pixels.
     */
    fun applySubtitleStyle() {
        val subtitleView = binding.playerView.subtitleView ?: return
        // Clears any background on the view itself; the window colour comes from the caption
        // style.
        subtitleView.setBackgroundColor(0)
        val styleIndex = playerPreferences.subtitleStyleIndex
        if (styleIndex != 0) {
            val preset = subtitleStyles[styleIndex]
            val foregroundColor = preset.first
            val windowColor = preset.second
            val edgeType = preset.third
            val edgeColor = preset.fourth
            Typeface.create(playerPreferences.subtitleFont.toTypeface(subtitleView.context), Typeface.NORMAL)
            val typeface = Typeface.create(
                playerPreferences.subtitleFont.toTypeface(subtitleView.context),
                Typeface.NORMAL
            )
            subtitleView.setStyle(
                CaptionStyleCompat(foregroundColor, 0, windowColor, edgeType, edgeColor, typeface)
            )
            subtitleView.setApplyEmbeddedStyles(false)
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, playerPreferences.subtitleTextSize.toFloat())
            val params = subtitleView.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = playerPreferences.subtitleBottomMargin
            subtitleView.layoutParams = params
            return
        }
        ColorUtils.setAlphaComponent(Color.BLACK, 51)
        val defaultSubtitleView = binding.playerView.subtitleView
        if (defaultSubtitleView != null) {
            val captioningManager = getSystemService(CAPTIONING_SERVICE) as CaptioningManager
            CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
            defaultSubtitleView.resources.getColor(2131100788, null)
            val typeface = Typeface.create(
                playerPreferences.subtitleFont.toTypeface(defaultSubtitleView.context),
                Typeface.NORMAL
            )
            // -1 is opaque white text; background and window colour 0 leave no box behind it; edge
            // type 2 is a drop shadow in black.
            defaultSubtitleView.setStyle(CaptionStyleCompat(-1, 0, 0, 2, Color.BLACK, typeface))
            defaultSubtitleView.setApplyEmbeddedStyles(false)
            defaultSubtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, playerPreferences.subtitleTextSize.toFloat())
            val params = defaultSubtitleView.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = playerPreferences.subtitleBottomMargin
            defaultSubtitleView.layoutParams = params
        }
    }

    /**
     * Back exits only when pressed twice within 2000 ms. Example: presses at 10000 and 11500 ms
     * differ by 1500 ms, so the second exits; presses 2500 ms apart each show the toast and
     * restart the window. A first press also restarts the controller hide timer.
     */
    override fun onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            releaseAndFinish()
            finish()
            return
        }
        resetHideTimer()
        Toaster(this, 0).show(
            ToastLevel.INFO,
            "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u06cc\u06a9\u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f"
        )
        lastBackPressTime = System.currentTimeMillis()
    }

    public override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        // In the PiP window the subtitles use the SubtitleView default fraction of the view
        // height, 0.0533, so they scale with the small window instead of keeping the fixed sp
        // size.
        if (isInPictureInPictureMode) {
            // Entering PiP: default subtitle size, hide the unlock controls
            binding.playerView.subtitleView?.setFractionalTextSize(0.0533f)
            playerUnlockControls.visibility = View.INVISIBLE

        } else {
            // Leaving PiP: restore the subtitle size and the unlock controls
            binding.playerView.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, playerPreferences.subtitleTextSize.toFloat())

            // The unlock controls come back only when the controls are not locked.
            if (!lockState) {
                playerUnlockControls.visibility = View.VISIBLE
            }
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onPause() {
        // Recorded before the pause below, since isPlaying is false afterwards.
        wasPlayingBefore = player.isPlaying
        super.onPause()
        player.pause()
    }

    public override fun onResume() {
        super.onResume()
        if (wasPlayingBefore) {
            player.play()
        }
    }

    /**
     * The first call builds the player and everything that depends on it; later calls, such as on
     * return from the background, only resume playback when playWhenReady is still set.
     */
    override fun onStart() {

        if (!started) {

            Logger.log("Creating player")

            val ffRenderersFactory: DefaultRenderersFactory = NextRenderersFactory(applicationContext)
            // With fallback on, a decoder that fails to initialise hands over to a lower-priority
            // one.
            ffRenderersFactory.setEnableDecoderFallback(true)
            // Decoder priority ordinal to extension renderer mode: 0 gives ON (1), 1 gives PREFER
            // (2), 2 gives OFF (0); any further ordinal throws.
            ffRenderersFactory.setExtensionRendererMode(
                when (playerPreferences.decoderPriority.ordinal) {
                    0 -> 1
                    1 -> 2
                    2 -> 0
                    else -> throw NoWhenBranchMatchedException()
                }
            )

            val trackPicker = TrackPicker(applicationContext)
            val parametersBuilder = trackPicker.parameters.buildUpon()
            val audioLanguage = playerPreferences.preferredAudioLanguage
            // With no preferred language, the call without arguments clears any preference,
            // leaving the default track choice.
            if (audioLanguage == null) {
                parametersBuilder.setPreferredAudioLanguages()
            } else {
                parametersBuilder.setPreferredAudioLanguages(audioLanguage)
            }
            parametersBuilder.setForceHighestSupportedBitrate(playerPreferences.forceHighestBitrate)
            trackPicker.setParameters(parametersBuilder.build())
            trackSelector = trackPicker

            val engineBuilder = ExoPlayer.Builder(applicationContext)
            engineBuilder.setRenderersFactory(ffRenderersFactory)
            engineBuilder.setTrackSelector(trackSelector)
            // handleAudioFocus decides whether the player requests audio focus and reacts to
            // losing it.
            engineBuilder.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                playerPreferences.handleAudioFocus
            )
            // When set, playback pauses when audio becomes noisy, such as when headphones are
            // unplugged.
            engineBuilder.setHandleAudioBecomingNoisy(playerPreferences.handleNoisyAudio)

            // Buffer profile chosen in the app settings
            val bufferProfile = PlayerUtils.appSettings().bufferMode.toInt()
            val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
            // Buffer profiles as min, max, to start and to restart after a rebuffer: 1 is 10 s/10
            // s/5 s/5 s; 2 is 2 s/2 s/0.5 s/0.5 s; 3 is 5 s/5 s/0.5 s/0.5 s; 4 is 20 s/20 s/10
            // s/10 s; 5 is like 1 but keeps 30 s behind the playhead, counted from a keyframe.
            // These set no byte target and let time thresholds win. Any other value gives 50 s/50
            // s/1 s/2 s with size thresholds winning.
            val loadControl = when (bufferProfile) {
                1 -> DefaultLoadControl.Builder().apply {
                    setAllocator(allocator)
                    setBufferDurationsMs(10000, 10000, 5000, 5000)
                    setTargetBufferBytes(C.LENGTH_UNSET)
                    setPrioritizeTimeOverSizeThresholds(true)
                    setBackBuffer(0, false)
                }.build()

                2 -> DefaultLoadControl.Builder().apply {
                    setAllocator(allocator)
                    setBufferDurationsMs(2000, 2000, 500, 500)
                    setTargetBufferBytes(C.LENGTH_UNSET)
                    setPrioritizeTimeOverSizeThresholds(true)
                    setBackBuffer(0, false)
                }.build()

                3 -> DefaultLoadControl.Builder().apply {
                    setAllocator(allocator)
                    setBufferDurationsMs(5000, 5000, 500, 500)
                    setTargetBufferBytes(C.LENGTH_UNSET)
                    setPrioritizeTimeOverSizeThresholds(true)
                    setBackBuffer(0, false)
                }.build()

                4 -> DefaultLoadControl.Builder().apply {
                    setAllocator(allocator)
                    setBufferDurationsMs(20000, 20000, 10000, 10000)
                    setTargetBufferBytes(C.LENGTH_UNSET)
                    setPrioritizeTimeOverSizeThresholds(true)
                    setBackBuffer(0, false)
                }.build()

                5 -> DefaultLoadControl.Builder().apply {
                    setAllocator(allocator)
                    setBufferDurationsMs(10000, 10000, 5000, 5000)
                    setTargetBufferBytes(C.LENGTH_UNSET)
                    setPrioritizeTimeOverSizeThresholds(true)
                    setBackBuffer(30000, true)
                }.build()

                else -> DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(50000, 50000, 1000, 2000).setPrioritizeTimeOverSizeThresholds(false).setBackBuffer(0, false).build()
            }
            engineBuilder.setLoadControl(loadControl)
            // DEFAULT seek parameters seek to the exact requested position.
            engineBuilder.setSeekParameters(SeekParameters.DEFAULT)
            player = engineBuilder.build()

            // A failure to build the session is printed and leaves mediaSession null; the release
            // paths use it only through a null check.
            try {
                mediaSession = MediaSession.Builder(this, player).build()

                loudnessEnhancer = null

            } catch (e: Exception) {
                e.printStackTrace()
            }

            player.addListener(playerListener)

            val enhancer = loudnessEnhancer
            // Applies only when the saved volume is above the device maximum. The gain in
            // millibels is (current - max) × (2000 / max), with integer division in the second
            // factor: max 15 and current 30 give 15 × 133 = 1995.
            if (volumeManager.currentVolume > volumeManager.maxVolume()) {
                try {
                    enhancer?.setEnabled(true)
                    enhancer?.setTargetGain(((volumeManager.currentVolume - volumeManager.maxVolume()) * (2000 / volumeManager.maxVolume())).toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // updateVolumeBar reads this back and doubles the bar's range when it is non-null.
            volumeManager.loudnessEnhancer = enhancer

            // push subtitle style from pref
            if (prefs.contains("PlayerStyleTextPos")) {
                // Missing keys restore defaults: bottom margin 0, font Yekan_200 (also for a
                // stored position outside the enum) and style index 0; the text size keeps the
                // PlayerPreferences value when its key is missing.
                playerPreferences.subtitleBottomMargin = prefs.getInt("PlayerStyleTextPos", 0)
            } else {
                playerPreferences.subtitleBottomMargin = 0
            }

            if (prefs.contains("PlayerStyleTextFont")) {
                val fontPos = prefs.getInt("PlayerStyleTextFont", 0)
                if (fontPos < 0 || fontPos >= SubtitleFont.entries.size) {
                    playerPreferences.subtitleFont = SubtitleFont.Yekan_200
                } else {
                    playerPreferences.subtitleFont = SubtitleFont.entries.toTypedArray()[fontPos]
                }
            } else {
                playerPreferences.subtitleFont = SubtitleFont.Yekan_200
            }

            if (prefs.contains("PlayerStyleTextSize")) {
                playerPreferences.subtitleTextSize = prefs.getInt("PlayerStyleTextSize", 16)
            }

            if (prefs.contains("PlayerStyleIndex")) {
                playerPreferences.subtitleStyleIndex = prefs.getInt("PlayerStyleIndex", 0)
            } else {
                playerPreferences.subtitleStyleIndex = 0
            }

            // PlayerIoTask code 2 runs on the IO dispatcher without a reference to this activity.
            lifecycleScope.launch(Dispatchers.IO, block = PlayerIoTask(2, null))

            // Mode 2 is SHOW_BUFFERING_ALWAYS: the spinner shows while buffering whether or not
            // playback is requested.
            binding.playerView.setShowBuffering(2)
            binding.playerView.setPlayer(player)

            // Created here, so resetHideTimer and cancelHideTimer fail before the first onStart.
            hideHandler = Handler(Looper.getMainLooper())

            // Initialize hide runnable
            hideRunnable = PlayerRunnable(this, 2)
            val playerView: PlayerView = binding.playerView
            // A tap on the video while the controller is up hides it.
            playerView.setControllerHideOnTouch(true)
            // A timeout of 0 turns off PlayerView's own auto-hide; timing comes from
            // resetHideTimer, which posts hideRunnable after controllerTimeout seconds.
            playerView.setControllerShowTimeoutMs(0)
            playerView.player!!.addListener(PlaybackStateListener(this))

            // DPAD presses on a focused seek bar move the position by 3 s.
            seekBar.setKeyTimeIncrement(3000L)
            val onScrubListener = PreviewScrubListener(this, playerView)
            seekBar.addListener(onScrubListener)

            playerView.setControllerVisibilityListener(ControlsVisibilityWatcher(6, this, playerView))

            // Subtitles are laid out left to right whatever the app's layout direction.
            playerView.subtitleView!!.layoutDirection = View.LAYOUT_DIRECTION_LTR

            // Styled before l1_2 receives the view.
            applySubtitleStyle()
            subtitleMonitor = l1_2(player, binding.playerView.subtitleView!!)

            // Each PlayerClickListener gets this activity and a code that selects its action;
            // codes 0 to 16 are assigned here and 17 in onCreate.
            FontButton.setOnClickListener(PlayerClickListener(this, 0))
            FontButtonTheme.setOnClickListener(PlayerClickListener(this, 8))
            FontButtonPlus.setOnClickListener(PlayerClickListener(this, 9))
            FontButtonMinus.setOnClickListener(PlayerClickListener(this, 10))
            FontButtonUp.setOnClickListener(PlayerClickListener(this, 11))
            FontButtonDown.setOnClickListener(PlayerClickListener(this, 12))

            // Jump buttons click listeners
            JumpBack.setOnClickListener(PlayerClickListener(this, 13))
            JumpForward.setOnClickListener(PlayerClickListener(this, 14))

            externalaudio.setOnClickListener(PlayerClickListener(this, 15))
            playbackSpeedButton.setOnClickListener(PlayerClickListener(this, 16))
            EpisodeList.setOnClickListener(PlayerClickListener(this, 1))
            settingButton.setOnClickListener(PlayerClickListener(this, 2))
            lockControlsButton.setOnClickListener(PlayerClickListener(this, 3))
            unlockControlsButton.setOnClickListener(PlayerClickListener(this, 4))
            videoZoomButton.setOnClickListener(PlayerClickListener(this, 5))
            videoZoomButton.setOnLongClickListener(ZoomLongClickListener(this))
            screenRotateButton.setOnClickListener(PlayerClickListener(this, 6))
            pipButton.setOnClickListener(SimpleClickListener(1))
            backButton.setOnClickListener(PlayerClickListener(this, 7))

            // Same URL choice as loadFile: apiUrl plus urn, unless the carry's FilesIndex has this
            // file id, in which case the second value of that Files entry is used and the resume
            // icon is shown.
            var videoUrl = oskol.apiUrl.trimEnd('/') + "/" + file?.urn
            hasResumePosition = false

            carry?.let {
                Gson().toJson(carry)
                Gson().toJson(file)
                val index = it.FilesIndex[file!!.id]
                if (index != null) {
                    videoUrl = it.Files[index].second
                    hasResumePosition = true
                }
            }

            val uri = Uri.parse(videoUrl)
            lifecycleScope.launch(Dispatchers.IO, block = MediaLoadTask(this, uri, null))

            // Called after hasResumePosition is settled, so the resume icon matches this URL.
            updateTitleViews()

            // In this branch super.onStart runs after the player is set up but before the resume
            // dialog is shown.
            super.onStart()
            // Get the file from the intent
            file = IntentCompat.getParcelableExtra(intent, "File", FileV2::class.java)

            // A saved record exists only for non-zero ids, because saveWatched returns early for
            // id 0.
            val current = file
            if (current != null && current.id != 0L) {
                val watched = ObjectBox.boxStore().boxFor(Watched::class.java).get(file!!.id)
                if (watched != null) {
                    // The ObjectRef lets ResumeDialogAction reach the dialog that holds it as its
                    // onResult.
                    val dialogRef = Ref.ObjectRef<Any?>()
                    val dialog = ConfirmDialog()
                    dialogRef.element = dialog
                    // Watched.position is in whole seconds, so it is scaled back to ms before
                    // formatting, and the first character of formatOffset's result is dropped.
                    // Example: 754 s becomes 754000 ms.
                    val timeString = PlayerHelpers.formatOffset((watched.position * 1000).toLong()).substring(1)

                    dialog.configure(
                        title = "\u0634\u0631\u0648\u0639 \u0627\u0632 \u0632\u0645\u0627\u0646 \u0631\u0647\u0627 \u0634\u062f\u0647",
                        message = "\u0642\u0628\u0644\u0627 \u062a\u0627 " + timeString +
                                " \u062a\u0645\u0627\u0634\u0627 \u06a9\u0631\u062f\u06cc\u062f \u060c \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc\u062f\u0647\u06cc\u062f \u061f",
                        dimAmount = 0.5f,
                        onResult = ResumeDialogAction(this, watched, dialogRef, 3)
                    )
                    (dialogRef.element as ConfirmDialog).show(supportFragmentManager, "resume")
                }
            }
            // Marks the player as built; onDestroy, and onStop when finishing, set it back to
            // false after releasing.
            started = true
        } else {
            super.onStart()

            if (player.playWhenReady) {
                player.play()
            }
        }
    }

    override fun onStop() {
        // The volume and brightness bars are hidden so they are not left on screen on return.
        binding.volumeLayout.visibility = View.GONE
        binding.brightnessLayout.visibility = View.GONE
        requestedOrientationBackup = requestedOrientation
        super.onStop()

        // When the activity is finishing, the player is released here already instead of waiting
        // for onDestroy.
        if (isFinishing) {
            releaseAndFinish()
            started = false
        }
    }

    /**
     * Runs when the user leaves the task, for example with Home; picture-in-picture is entered
     * only from Android O, when supported, with auto PiP on, during playback and with the controls
     * unlocked.
     */
    @SuppressLint("ResourceType")
    public override fun onUserLeaveHint() {
        // Enter PiP when the user leaves while playing
        super.onUserLeaveHint()

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && pipSupported.value) {
            if (!playerPreferences.autoPip || !player.isPlaying || lockState) {
                return
            }

            // The window always uses a 16:9 ratio whatever the video's shape; the params are also
            // stored with setPictureInPictureParams.
            val params = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
            setPictureInPictureParams(params)
            enterPictureInPictureMode(params)
        }
    }

    fun scheduleSeekOverlayHide(delayMs: Long) {
        // Schedules SeekInfoHideTask with the given delay only while the seek info is shown;
        // showSeekInfo cancels the stored job when new info arrives. commitPendingSeek passes 0
        // and onKeyUp 1000 ms.
        if (binding.seekInfoLayout.visibility != View.VISIBLE) return
        overlayJob = lifecycleScope.launch(block = SeekInfoHideTask(delayMs, this, null))
    }

    fun updateJumpButtons() {
        // The two jump buttons and their labels are shown or hidden together; the labels always
        // show the seek increment in seconds, 10 by default.
        if (playerPreferences.quickJump) {
            JumpBack.visibility = View.VISIBLE
            JumpForward.visibility = View.VISIBLE
            JumpForwardText.visibility = View.VISIBLE
            JumpBackText.visibility = View.VISIBLE
        } else {
            JumpBack.visibility = View.GONE
            JumpForward.visibility = View.GONE
            JumpForwardText.visibility = View.GONE
            JumpBackText.visibility = View.GONE
        }
        JumpBackText.text = playerPreferences.seekIncrement.toString()
        JumpForwardText.text = playerPreferences.seekIncrement.toString()
    }

    fun updateTitleViews() {
        // Rebuilds the title bar from scratch, so calling it again does not stack labels. Without
        // a carry or file it stops after clearing, leaving the episode buttons as they were.
        val context = videoTitle.context
        videoTitle.removeAllViews()
        val carry = carry ?: return
        val file = file ?: return

        // Only the first entry of the title's titles is shown.
        val title = carry.Title
        if (title != null) {
            videoTitle.addView(createTextView(context, title.titles.first()))
        }
        // The episode buttons start hidden and come back only when the current episode has
        // neighbours.
        EpisodeList.visibility = View.GONE
        EpisodeNext.visibility = View.GONE
        EpisodePrevious.visibility = View.GONE

        // Example: S 1 and E 5 give S1E5; an empty S gives E5; an empty E gives S1 and no episode
        // buttons.
        if (!file.S.isNullOrEmpty() || !file.E.isNullOrEmpty()) {
            var label = if (!file.S.isNullOrEmpty()) "S" + file.S else ""
            if (!file.E.isNullOrEmpty()) {
                label = label + "E" + file.E
                // Needs at least two playable items.
                if (carry.PlayebleItems.any() && carry.PlayebleItems.size > 1) {
                    EpisodeList.visibility = View.VISIBLE
                    // Episodes grouped by episode number, in playlist order
                    val byEpisode = carry.PlayebleItems.groupBy { it.E }
                    val episodes = byEpisode.keys.toList()
                    // groupBy keeps first-appearance order. Example: items with E 1, 1, 2, 3 and
                    // current E 2 give keys [1, 2, 3] and index 1, so previous is both items of 1
                    // and next the item of 3. If the current E is not among the keys, index is -1:
                    // there is no previous and next is the first group.
                    val index = episodes.indexOf(file.E)
                    val previous = if (index > 0) byEpisode[episodes[index - 1]] else null
                    val next = if (index < episodes.size - 1) byEpisode[episodes[index + 1]] else null
                    if (previous != null) {
                        EpisodePrevious.visibility = View.VISIBLE
                        // EpisodeClickListener receives the whole group, with code 0 for the
                        // previous button and 1 for the next.
                        EpisodePrevious.setOnClickListener(EpisodeClickListener(this, previous, 0))
                    }
                    if (next != null) {
                        EpisodeNext.visibility = View.VISIBLE
                        EpisodeNext.setOnClickListener(EpisodeClickListener(this, next, 1))
                    }
                }
            }
            videoTitle.addView(
                createTextView(
                    context,
                    label,
                    bold = true,
                    matchParentHeight = true,
                    marginStartDp = 10,
                    marginEndDp = 5
                )
            )
        }
        // A resume icon follows the label when the URL came from the carry's Files.
        if (hasResumePosition) {
            val icon = ImageView(this)
            icon.setImageResource(2131231680)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, icon.context.resources.displayMetrics
            ).toInt()
            icon.layoutParams = params
            videoTitle.addView(icon)
        }
    }

    fun releaseAndFinish() {
        // Tears down in order: thumbnails, cast receiver, cached subtitle files, then progress,
        // player and session. Any exception skips the remaining steps but still reaches finish().
        // The subtitles folder under cacheDir is created if missing and then emptied; a failure
        // while deleting is printed and does not stop the rest.
        try {
            thumbnailManager.dispose()
            castReceiver.release()
            val subtitlesDir = File(cacheDir, "subtitles")
            if (!subtitlesDir.exists()) {
                subtitlesDir.mkdir()
            }
            try {
                subtitlesDir.listFiles()?.forEach { it.delete() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            savedPlayWhenReady = player.playWhenReady
            // saveWatched reads duration and position from the player, so it must run before
            // release.
            saveWatched()
            player.removeListener(playerListener)
            player.release()
            val session = mediaSession
            if (session != null) {
                try {
                    session.release()
                } catch (_: Exception) {
                }
            }
            mediaSession = null
            // Two garbage collection requests, which the runtime is free to ignore.
            System.gc()
            Runtime.getRuntime().gc()
            finish()
        } catch (_: Exception) {
            finish()
        }
    }

    fun saveWatched() {
        // file must be non-null here; id 0 is never stored and leaves watchedDirty untouched.
        if (file!!.id == 0L) return
        if (watchedDirty) {
            val watchedBox = ObjectBox.boxStore().boxFor(Watched::class.java)
            val watchedTitleBox = ObjectBox.boxStore().boxFor(WatchedTitle::class.java)
            // Duration and position are stored in whole seconds. Example: 5400000 ms and 1234567
            // ms become 5400 and 1234.
            val watched = Watched(
                file!!.id,
                tid,
                (player.duration / 1000).toInt(),
                (player.currentPosition / 1000).toInt(),
                System.currentTimeMillis()
            )
            watchedBox.put(watched)
            // WatchedTitle records season, episode and the time under the same file id.
            watchedTitleBox.put(WatchedTitle(file!!.id, file!!.S, file!!.E, System.currentTimeMillis()))
            // The same values go to the server through WatchedService; the call is enqueued, so
            // this method does not wait for it, and SyncCallback code 1 receives the reply.
            ApiClient.retrofit().create(WatchedService::class.java)
                .syncWatched(watched.fileId, watched.titleId, watched.duration, watched.position, watched.timestamp)
                .enqueue(SyncCallback(1))
        }
        // Cleared even when nothing was written.
        watchedDirty = false
    }

    fun resetHideTimer() {
        // Removing the old task first keeps only one hide pending. Example: a controllerTimeout of
        // 4 posts the hide 4000 ms from now.
        cancelHideTimer()
        hideHandler.postDelayed(hideRunnable, (playerPreferences.controllerTimeout * 1000).toLong())
    }

    fun showSeekInfo(info: String, offset: String?) {
        // Cancelling the hide job keeps a scheduled hide from closing info that just arrived.
        overlayJob?.cancel()
        binding.seekInfoLayout.visibility = View.VISIBLE
        binding.seekPositionText.text = info
        // A null offset hides the offset line; its text is set to null as well.
        binding.seekOffsetText.visibility = if (offset == null) View.GONE else View.VISIBLE
        binding.seekOffsetText.text = offset
    }

    override fun finish() {
        // playerApi may not exist if onCreate returned early.
        val extras = if (::playerApi.isInitialized) playerApi.extras else null

        // A result is set only for callers that passed return_result, using a fixed result action.
        if (extras != null && extras.containsKey("return_result")) {
            val completed = playbackCompleted
            val duration = player.duration
            val position = player.currentPosition
            val result = Intent("com.mxtech.intent.result.VIEW")
            // A completed playback reports only end_by; a user exit also gives duration and
            // position in ms, each only when known and narrowed to Int.
            if (completed) {
                result.putExtra("end_by", "playback_completion")
            } else {
                result.putExtra("end_by", "user")
                if (duration != C.TIME_UNSET) result.putExtra("duration", duration.toInt())
                if (position != C.TIME_UNSET) result.putExtra("position", position.toInt())
            }
            setResult(RESULT_OK, result)
        }
        super.finish()
    }

    /**
     * Handles the keys that reach it: every key off TV, and on TV only those dispatchKeyEvent
     * passes to super. Seek keys move 10 s per press, and onKeyUp then schedules the seek overlay
     * to hide.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Any key restarts the controller hide timer, which needs hideHandler from the first
        // onStart.
        resetHideTimer()
        when (keyCode) {

            KeyEvent.KEYCODE_BACK -> {
                if (binding.playerView.isControllerFullyVisible && player.isPlaying && oskol.isTv) {
                    binding.playerView.hideController()
                    return true
                }
            }

            // Up raises the volume only with the controller hidden, volume up always; the bar's
            // hide is scheduled by onKeyUp.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_VOLUME_UP -> {
                if (!binding.playerView.isControllerFullyVisible || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    volumeManager.setVolume(
                        volumeManager.currentVolume + 1,
                        playerPreferences.volumeBoost
                    )
                    updateVolumeBar()
                    return true
                }
            }

            KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_START -> {
                if (!binding.playerView.isControllerFullyVisible) {
                    PlayerHelpers.handleCenterPress(binding.playerView)
                    return true
                }
            }

            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (!binding.playerView.isControllerFullyVisible) {
                    binding.playerView.showController()
                    return true
                }
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_BUTTON_SELECT,
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    player.pause()
                    return true
                }

                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    player.play()
                    return true
                }

                if (player.isPlaying) {
                    player.pause()
                    return true
                }

                player.play()
                return true
            }

            // Rewind always seeks; L2 and left only with the controller hidden, since otherwise
            // they go to the focused controls.
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (binding.playerView.isControllerFullyVisible && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
                    return super.onKeyDown(keyCode, event)
                }
                val currentPosition = player.currentPosition
                // The first press of a run fixes seekStartPosition, so the overlay shows the total
                // offset. Example: from 65000 ms, two presses give 55000 with offset -10000 ms,
                // then 45000 with offset -20000 ms.
                if (seekStartPosition == -1L) {
                    seekStartPosition = currentPosition
                }
                var target = currentPosition - 10000
                if (target < 0L) target = 0L
                PlayerUtils.seekBackward(player, target, false)
                showSeekInfo(
                    PlayerHelpers.formatTime(target),
                    "[" + PlayerHelpers.formatOffset(target - seekStartPosition) + "]"
                )
                return true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (binding.playerView.isControllerFullyVisible && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    return super.onKeyDown(keyCode, event)
                }
                val currentPosition = player.currentPosition
                if (seekStartPosition == -1L) {
                    seekStartPosition = currentPosition
                }
                // Clamped to the duration. Example: at 595000 ms of a 600000 ms video the target
                // is 600000, not 605000.
                var target = currentPosition + 10000
                val duration = player.duration
                if (target > duration) target = duration
                PlayerUtils.seekForward(player, target, false)
                showSeekInfo(
                    PlayerHelpers.formatTime(target),
                    "[" + PlayerHelpers.formatOffset(target - seekStartPosition) + "]"
                )
                return true
            }

            // Volume down lowers by one step in every controller state.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (binding.playerView.isControllerFullyVisible && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                    return super.onKeyDown(keyCode, event)
                }
                volumeManager.setVolume(
                    volumeManager.currentVolume - 1,
                    playerPreferences.volumeBoost
                )
                updateVolumeBar()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Volume releases schedule the bar's hide; releases of the seek keys, DPAD left and right
        // included, schedule the seek overlay to hide 1000 ms later; all other keys go to the
        // default path.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                scheduleVolumeHide()
                return true
            }
            if (keyCode != KeyEvent.KEYCODE_MEDIA_REWIND && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD &&
                keyCode != KeyEvent.KEYCODE_BUTTON_L2 && keyCode != KeyEvent.KEYCODE_BUTTON_R2
            ) {
                return super.onKeyUp(keyCode, event)
            }
        }
        scheduleSeekOverlayHide(1000L)
        return true
    }

    // Members the player's callbacks in app.ui.callbacks use.

    /** The subtitle state of the current player (the selection dialog reads it). */
    val subtitleController: l1_2? get() = subtitleMonitor

    /** The info overlay's running animation, cleared by its listener when it ends. */
    var controlsAnimator: ObjectAnimator?
        get() = infoFadeAnimator
        set(value) { infoFadeAnimator = value }

    /** Whether the info overlay is held on screen. */
    var panelVisible: Boolean
        get() = isInfoPinned
        set(value) { isInfoPinned = value }

    /** The episode picked in the episode list, before it loads. */
    var selectedEpisode: FileV2? = null

    fun updatePanel(visible: Boolean) {
        // true shows the overlay at once without animation; false animates it out whether or not
        // it is pinned.
        if (visible) binding.infoLayout.visibility = View.VISIBLE else hideOverlay(false)
    }

    /** The controller showed or hid: the info overlay moves, the system bars follow it. */
    fun updateControls(visible: Boolean) {
        isControllerShown = visible
        setInfoTopMargin(visible)
        setSystemUiVisible(visible)
        // The hide timer runs only while the controller is shown.
        if (visible) resetHideTimer() else cancelHideTimer()
    }

    fun hideControls() {
        binding.playerView.hideController()
    }

    /** Undoes a pinch or pixel-size zoom of the video frame. */
    fun resetZoom() {
        // Only the scale is reset; a pixel-size frame from applyResizeMode keeps its width and
        // height.
        exoContentFrameLayout.scaleX = 1f
        exoContentFrameLayout.scaleY = 1f
    }

    /** After a control was used, the controls stay up for the full timeout again. */
    fun hideSettingsMenu() {
        resetHideTimer()
    }

    /** Reads the player settings again, as the settings dialog may have changed them. */
    fun refreshSettings() {
        // Only playerPreferences change here; views that show these values, such as the control
        // opacity and the jump buttons, are not updated by this method.
        val sharedPref = getSharedPreferences("player_settings", Context.MODE_PRIVATE)
        playerPreferences.opacity = sharedPref.getFloat("player_opacity", 1f)
        playerPreferences.quickJump = sharedPref.getBoolean("quick_jump_button", false)
        playerPreferences.seekIncrement = sharedPref.getInt("seek_increment", 10)
    }

    /** Locked (false): the controller hides; a tap brings back only the unlock button. */
    fun setControlsVisible(visible: Boolean) {
        // true restarts the hide timer; false hides the controller at once.
        if (visible) resetHideTimer() else binding.playerView.hideController()
    }

    /** Switches between filling the screen (zoom) and fitting the video. */
    fun toggleFullscreen() {
        // Any mode other than ZOOM switches to ZOOM, and the new mode is saved.
        applyResizeMode(if (playerPreferences.resizeMode == ResizeMode.ZOOM) ResizeMode.FIT else ResizeMode.ZOOM, true)
    }

    fun onPlayingStarted() {
        // The start of playback restarts the controller hide timer.
        resetHideTimer()
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
