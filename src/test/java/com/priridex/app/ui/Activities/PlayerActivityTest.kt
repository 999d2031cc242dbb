/*
 * Tests PlayerActivity playing a file served by a StandInServer, with the backend address taken
 * from the app settings as at start-up. Each test logs in to get a token and stores earlier
 * progress for file 10111. It then launches the player with the file and its PlayerCarry and
 * answers the "resume" dialog. The player loads on its own thread, so untilReady advances the main
 * looper's clock until the player is ready. Other tests cover seeking, speed, the lock overlay and
 * how progress is saved locally and sent to the server.
 */
package com.priridex.app.ui.Activities

import PModel.FileV2
import PModel.GenericTitle
import PModel.PlayerCarry
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import com.google.android.material.slider.Slider
import com.priridex.app.R
import com.priridex.app.speed.PlaybackSpeedDialog
import app.api.ApiClient
import app.api.AuthApi
import app.api.CheckSumApi
import app.core.AppSettings
import app.store.ReactionType
import app.store.openStoreUnlessArm
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.oskol
import dialogs.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import startup.CacheMaintainer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * A new server is used for each test and closed in stop().
     */
    private lateinit var server: StandInServer
    private lateinit var controller: ActivityController<PlayerActivity>

    // Sand Road (title 101), its 1080p file 10111
    private val file = FileV2(id = 10111, urn = "files/10111.mkv", Title = listOf("Sand Road 1080p"))

    @Before
    fun start() {
        // The store must be open before CacheMaintainer.boxStore is used below.
        openStoreUnlessArm()
        server = StandInServer().start()
        val app = RuntimeEnvironment.getApplication() as oskol
        // as the start-up does: the backend's address comes from the app's settings
        app.getSharedPreferences("app_settings", 0).edit().putString("apiUrl", server.url).commit()
        // oskol.apiUrl is taken from the config that reads the value just written, so the player's
        // file URL starts with server.url.
        oskol.apiUrl = app.getConfig().apiUrl
        oskol.settings = AppSettings()
        // The token from the login's carry authorizes both the file requests and the progress
        // sync.
        ApiClient.token = ApiClient.getClient().create(AuthApi::class.java)
            .loginWithCredentials("demo@example.com", "demo1234", "d", "m", "m", "15", "").execute().body()!!.carry
        // watched before up to one minute in
        CacheMaintainer.boxStore.boxFor(Watched::class.java).put(Watched(10111, 101, 1200, 60, 1_000))
    }

    @After
    fun stop() {
        // The controller is only set by launch(), so tests that never launch have nothing to tear
        // down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // The token and server are reset so no login carries into the next test.
        ApiClient.token = ""
        server.close()
    }

    private fun launch(): PlayerActivity {
        val carry = PlayerCarry(PlayebleItems = listOf(file), Title = GenericTitle(id = 101, titles = listOf("Sand Road")))
        // The casts to Parcelable choose the Parcelable overload of putExtra for both objects.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("File", file as Parcelable).putExtra("PlayerCarry", carry as Parcelable).putExtra("Tid", 101L)
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * The positive button is the one that resumes. The resume test shows it seeking to 60 s.
     */
    private fun answerResume(activity: PlayerActivity) {
        val dialog = activity.supportFragmentManager.findFragmentByTag("resume") as ConfirmDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper's clock on until the player is ready, as the player's thread loads the file. */
    private fun untilReady(activity: PlayerActivity) {
        // The wait is capped at 20 s. The assertion after the loop fails if the player never
        // became ready.
        val end = System.currentTimeMillis() + 20_000
        while (activity.player.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertEquals(Player.STATE_READY, activity.player.playbackState)
    }

    @Test
    fun playsTheServersFileFromItsStart() {
        val activity = launch()
        val dialog = activity.supportFragmentManager.findFragmentByTag("resume") as ConfirmDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        untilReady(activity)
        // The server's file is expected to last 120 s.
        assertEquals(120_000L, activity.player.duration)
        assertTrue(activity.player.isPlaying)
        val from = activity.player.currentPosition
        assertTrue(from < 1_000L)
        // 40 × 100 ms moves the looper clock on by 4 s. Only 1 s of progress is required, since
        // the decoding runs on real threads.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(activity.player.currentPosition >= from + 1_000L)
    }

    @Test
    fun theSpeedControlSetsThePlayersSpeed() {
        val activity = launch()
        answerResume(activity)
        activity.playbackSpeedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlaybackSpeedSelectionDialog") as PlaybackSpeedDialog
        // Setting the slider's value fires its listener, which changes the player's speed at once.
        dialog.dialog!!.findViewById<Slider>(R.id.speedSlider).value = 1.5f
        assertEquals(1.5f, activity.player.playbackParameters.speed)
        // re-created by the system with the dialog open, the player opens again without it
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("PlaybackSpeedSelectionDialog"))
    }

    @Test
    fun resumesFromTheStoredPositionAndSavesProgressWhenPlaybackStops() {
        val activity = launch()
        // the file plays from the backend named by the settings
        assertEquals(server.url + "files/10111.mkv", activity.player.currentMediaItem!!.localConfiguration!!.uri.toString())

        answerResume(activity)
        // The stored row resumes at 60 s.
        assertEquals(60L, activity.player.currentPosition / 1000)

        // it plays on from there; the user moves on to 95.9 s and leaves the player
        untilReady(activity)
        // The seek goes to 95.9 s. The stored position is in whole seconds, so 95 is expected.
        activity.player.seekTo(95_900L)
        // Pausing the activity is what saves the progress, locally and to the server.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()

        val watched = CacheMaintainer.boxStore.boxFor(Watched::class.java).get(10111)
        assertEquals(95, watched.position)
        assertEquals(101L, watched.titleId)
        // The test also expects exactly one WatchedTitle row in the store.
        assertEquals(1, CacheMaintainer.boxStore.boxFor(WatchedTitle::class.java).count().toInt())

        // and the backend got the same progress
        val sums = ApiClient.getClient().create(CheckSumApi::class.java)
        val end = System.currentTimeMillis() + 10_000
        // The upload runs asynchronously, so the sync is polled for up to 10 s until the server
        // lists a watch.
        var synced = sums.sync(ReactionType.Played.typeId.toString()).execute().body()!!.Watches
        while (synced.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            synced = sums.sync(ReactionType.Played.typeId.toString()).execute().body()!!.Watches
        }
        assertEquals(10111L, synced.single().fid)
        assertEquals(95, synced.single().last)
        assertEquals(101L, synced.single().id)
    }

    @Test
    fun rewindKeysStepTenSecondsShowTheRunningOffsetAndStopAtTheStart() {
        val activity = launch()
        answerResume(activity)
        // Playback is paused so the position does not move between the key presses and the checks.
        activity.player.pause()

        val rewind = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND)
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, rewind)
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, rewind)
        // Each rewind press steps back 10 s, so 60 s minus two steps gives 40 s.
        assertEquals(40L, activity.player.currentPosition / 1000)
        assertEquals(View.VISIBLE, activity.binding.seekInfoLayout.visibility)
        assertEquals("00:40", activity.binding.seekPositionText.text.toString())
        // The offset text sums the steps since the last shown seek, so two presses show -00:20.
        assertEquals("[-00:20]", activity.binding.seekOffsetText.text.toString())

        // a step below zero stops at the start
        activity.player.seekTo(4_000L)
        // From 4 s, a 10 s step would fall below zero, so the position is clamped to 0.
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND, rewind)
        assertEquals(0L, activity.player.currentPosition)
    }

    @Test
    fun theLockButtonLeavesOnlyTheUnlockButtonUntilUnlocked() {
        val activity = launch()
        answerResume(activity)

        // Locking shows the overlay and hides the normal controls, with lockState recording it.
        activity.lockControlsButton.performClick()
        assertEquals(true, activity.lockState)
        assertEquals(View.VISIBLE, activity.lockOverlayFrame.visibility)
        assertEquals(View.INVISIBLE, activity.playerUnlockControls.visibility)

        // Unlocking reverses all three changes.
        activity.unlockControlsButton.performClick()
        assertEquals(false, activity.lockState)
        assertEquals(View.INVISIBLE, activity.lockOverlayFrame.visibility)
        assertEquals(View.VISIBLE, activity.playerUnlockControls.visibility)
    }
}
