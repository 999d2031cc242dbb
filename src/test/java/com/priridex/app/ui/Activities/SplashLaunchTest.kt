/*
 * Runs the splash launcher activity as a user's start would and checks where it goes next. It runs
 * against StandInServer or against an address nothing answers. Each test writes the apiUrl setting
 * first and may seed a stored config under StoredKey.Estuff. launch() then builds the activity,
 * and runUntil pumps the main looper while the background steps run. Success shows as HomeActivity
 * started with flags on splash set; failure shows as retry toasts with the splash left open.
 */
package com.priridex.app.ui.Activities

import PModel.interfacess
import android.content.Context
import android.os.Looper
import app.api.ApiClient
import app.store.openStoreUnlessArm
import app.ui.callbacks.SplashTextHandler
import com.priridex.app.oskol
import com.priridex.app.Classess.Database.BinKeyValue
import keys.StoredKey
import startup.CacheMaintainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.time.Duration

/** The launch from the launcher activity, as a user starts the app, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchTest {
  private var server: StandInServer? = null
  private var controller: ActivityController<splash>? = null

  @Before
  fun resetSplash() {
    // These flags live on splash itself and outlive any one activity, so each test resets them to
    // false.
    splash.hasCompletedAddressInit = false
    splash.isServiceWarm = false
  }

  @After
  fun stop() {
    // Both are nullable because a test may fail before either exists, or may never start a server.
    controller?.destroy()
    server?.close()
  }

  /**
   * The `apiUrl` setting. The test application has started before the test runs, so the address is
   * also handed on as start-up step 1 does when it finds the setting (oskol.apiUrl).
   */
  private fun setApiUrl(url: String) {
    RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
      .edit().putString("apiUrl", url).commit()
    oskol.apiUrl = url
  }

  /** Runs the main looper (and its clock) while the background steps go on, until done or the time is up. */
  private fun runUntil(seconds: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    // Stops at the deadline without failing; the assertions that follow report what was not
    // reached.
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(20)
    }
  }

  /**
   * Keeps the controller so stop() can destroy it.
   */
  private fun launch(): splash = Robolectric.buildActivity(splash::class.java).also { controller = it }.setup().get()

  @Test
  fun opensHomeWithTheStandInServersConfig() {
    openStoreUnlessArm()
    setApiUrl(liveServer().url)
    val activity = launch()

    // peek leaves the started intent in place for the assertions below to take.
    runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }

    val next = shadowOf(activity).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, next?.component?.className)
    assertTrue(activity.isFinishing)
    assertTrue(activity.statusConfirmed)
    assertTrue(splash.hasCompletedAddressInit)
    assertTrue(splash.isServiceWarm)
    // A field of the preload that the server's config answer filled in.
    assertEquals(68, app.core.AppState.getPreLoad().AndroidCellVersionCode)
  }

  @Test
  fun withNoAnswerItStaysAndStartsOverAfterThreeSeconds() {
    openStoreUnlessArm()
    setApiUrl(deadUrl())
    val activity = launch()

    runUntil(10) { ShadowToast.shownToastCount() >= 1 }
    assertEquals("خطا در دریافت اطلاعات. در حال تلاش مجدد...", ShadowToast.getTextOfLatestToast())
    // A second toast means the splash started over after its wait and failed again.
    runUntil(10) { ShadowToast.shownToastCount() >= 2 }

    assertEquals(2, ShadowToast.shownToastCount())
    // Nothing was started, so the splash stays on screen.
    assertNull(shadowOf(activity).peekNextStartedActivity())
    assertFalse(activity.isFinishing)
    assertFalse(activity.statusConfirmed)
    assertFalse(splash.hasCompletedAddressInit)
  }

  private fun liveServer(): StandInServer = StandInServer().start().also { server = it }

  /**
   * Starts a server only to get a free address, then closes it so that address gives no answer.
   */
  private fun deadUrl(): String {
    val gone = StandInServer().start()
    return gone.url.also { gone.close() }
  }

  /**
   * The stored config bytes, or null when none is stored.
   */
  private fun storedConfig() = CacheMaintainer.store.boxFor(BinKeyValue::class.java).get(StoredKey.Estuff.id())

  @Test
  fun aWorkingStoredConfigGoesOnWithoutLookingForAnAddress() {
    openStoreUnlessArm()
    setApiUrl(liveServer().url)
    // Seeds a config that is encoded and so reads back whole.
    CacheMaintainer.store.boxFor(BinKeyValue::class.java).put(BinKeyValue(StoredKey.Estuff.id(), interfacess(key = 3).encode()))
    val activity = launch()

    runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }

    assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    // the stored config's own hello check let it through: no source's address was checked
    assertFalse(activity.statusConfirmed)
    // The working stored config was kept.
    assertTrue(storedConfig() != null)
  }

  @Test
  fun anUnreadableStoredConfigIsClearedAndAnAddressIsLookedFor() {
    openStoreUnlessArm()
    setApiUrl(liveServer().url)
    // Seeds two bytes that do not read back as a config.
    CacheMaintainer.store.boxFor(BinKeyValue::class.java).put(BinKeyValue(StoredKey.Estuff.id(), byteArrayOf(0x0a, 0x7f)))
    val activity = launch()

    runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }

    assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    assertTrue(activity.statusConfirmed)
    // The unreadable entry was removed, not kept.
    assertNull(storedConfig())
  }

  @Test
  fun anAddressFromATxtLookupBecomesTheBackendsAddress() {
    openStoreUnlessArm()
    setApiUrl(deadUrl())
    val activity = launch()
    // no source and not the setting answer: the splash waits 3 s before it starts over
    runUntil(10) { ShadowToast.shownToastCount() >= 1 }
    // Started only after the first failure, so the handler's address arrives while the splash
    // waits to start over.
    val live = liveServer().url
    val port = live.substringAfterLast(':').trimEnd('/')

    // a TXT record's strings come as "a b / c"; the handler joins them back
    SplashTextHandler(activity, 8).invoke("http://127.0.0.1 / :$port /")
    runUntil(20) { shadowOf(activity).peekNextStartedActivity() != null }

    assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    // The handler joined the split strings back into the live url, and that url became ApiClient's
    // base address.
    assertEquals(live, ApiClient.baseUrl)
    assertTrue(activity.magicExtract)
  }
}
