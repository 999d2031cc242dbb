/*
 * Checks the local streaming proxy that lets other apps play a title's file. One StandInServer
 * serves as the backend for the whole class. The first test opens `ItemActivity` for a title, runs
 * the "watch with other apps" action, and reads the ACTION_VIEW intent wrapped in the chooser. It
 * then fetches that link and compares the bytes with a direct download from the server. The second
 * test starts the proxy through `startPersistentWorker`, then calls it again and expects an
 * immediate ready callback on the same `AppState.port`.
 */
package com.priridex.app.services

import PModel.FileV2
import PModel.GenericTitle
import PModel.PreLoad
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.ui.callbacks.PlayFileAction
import com.priridex.app.ui.Activities.ItemActivity
import okio.ByteString.Companion.encodeUtf8
import org.robolectric.Robolectric
import android.os.Looper
import app.api.ApiClient
import app.core.AppState
import org.junit.AfterClass
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PersistentServiceTest {
  companion object {
    /**
     * Started once before the first test and closed after the last, so both tests share one server
     * URL.
     */
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  /** Starts the proxy the way the title page's "open with" does, and runs the main looper until it answers. */
  private fun startProxy() {
    // the backend: the apiUrl setting (which the app's start-up reads) and the client now
    RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
      .edit().putString("apiUrl", server.url).commit()
    // Setting the client directly means the test does not depend on when start-up reads the
    // preference above.
    ApiClient.baseUrl = server.url
    var ready = false
    var failure: Any? = null
    // The failure lambda returns Unit explicitly, and any value it receives is kept so the loop
    // can stop and the assertion can report it.
    PersistentService.startPersistentWorker(RuntimeEnvironment.getApplication(), { ready = true }, { failure = it; Unit })
    val end = System.currentTimeMillis() + 10_000
    // Idles the main looper between sleeps so that work posted there runs. The loop gives up after
    // 10 s with the check's message.
    while (!ready && failure == null) {
      check(System.currentTimeMillis() < end) { "the proxy did not start" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertEquals(null, failure)
  }

  @Test
  fun openWithOtherAppsOffersTheFileWhoseLinkGivesItsBytes() {
    RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
      .edit().putString("apiUrl", server.url).commit()
    ApiClient.baseUrl = server.url
    // Needed while the activity builds the link, and reset to null at the end so later tests start
    // without it.
    AppState.preLoad = PreLoad(Salt = "salt".encodeUtf8())
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemActivity::class.java)
      .putExtra("GenericTitle", GenericTitle(id = 201, persian = "Harbor Lights", contenttype = 2) as Parcelable)
    val controller = Robolectric.buildActivity(ItemActivity::class.java, intent).setup()
    val activity = controller.get()

    // the episode row's "watch with other apps"
    PlayFileAction(activity, 1).invoke(FileV2(id = 201111, urn = "files/201111.mkv"), null, null)
    val end = System.currentTimeMillis() + 10_000
    var started: Intent? = null
    while (started == null) {
      check(System.currentTimeMillis() < end) { "no chooser opened" }
      shadowOf(Looper.getMainLooper()).idle()
      started = shadowOf(activity).nextStartedActivity
      Thread.sleep(20)
    }
    assertEquals(Intent.ACTION_CHOOSER, started.action)
    @Suppress("DEPRECATION")
    val view = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_VIEW, view.action)
    assertEquals("video/x-matroska", view.type)
    // The name repeats the file id twice: `<id>-<id>.mkv`.
    assertTrue(view.data.toString().endsWith("/201111-201111.mkv"))
    // the link, fetched as the other app would, gives the file's bytes through the local proxy
    assertTrue(view.data.toString().startsWith(AppState.getLocalBaseUrl() + "/"))
    val http = OkHttpClient()
    // Reference bytes taken straight from the server, to compare with what the proxy returns.
    val direct = http.newCall(Request.Builder().url(server.url + "files/201111.mkv").build()).execute().use { it.body!!.bytes() }
    http.newCall(Request.Builder().url(view.data.toString()).build()).execute().use { r ->
      assertEquals(200, r.code)
      assertArrayEquals(direct, r.body!!.bytes())
    }
    // Destroys the activity and clears `preLoad` so nothing carries into the next test.
    controller.pause().stop().destroy()
    AppState.preLoad = null
  }

  @Test
  fun aSecondStartReportsReadyAtOnceOnTheSamePort() {
    startProxy()
    val port = AppState.port
    var ready = false
    // The looper is not idled here, so `ready` being true proves the callback ran synchronously
    // because the proxy was already running.
    PersistentService.startPersistentWorker(RuntimeEnvironment.getApplication(), { ready = true }, { Unit })
    assertTrue(ready)
    assertEquals(port, AppState.port)
  }
}
