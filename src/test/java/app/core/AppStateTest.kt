/*
 * Robolectric tests of AppState's start-up: fetching the preload from a local test server,
 * restoring a stored sign-in, retrying a failed fetch after a delay, making a second init wait for
 * the first, throttling getPreLoad's retries, and the update notice. Every test resets AppState's
 * shared fields and points ApiClient at the live server. pumpUntil drives the main looper while
 * answers arrive from network threads.
 */
package app.core

import PModel.OAuth
import PModel.PreLoad
import app.pager.ActionInvoker
import app.tour.AlertDialogFragment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.api.ApiClient
import app.store.StoreKeys
import app.store.openStoreUnlessArm
import app.store.upsertEntity
import com.priridex.app.Classess.Database.BinKeyValue
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import startup.CacheMaintainer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStateTest {
  companion object {
    lateinit var server: StandInServer
    /** A loopback address where nothing listens any more. */
    lateinit var deadUrl: String

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
      // A second server is started and closed at once, so connections to its address are refused
      // instead of waiting for a timeout.
      StandInServer().start().also { deadUrl = it.url }.close()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  private lateinit var activity: FragmentActivity

  @Before
  fun fresh() {
    // Every field is reset because AppState is one object shared by all the tests in the run.
    AppState.preLoad = null
    AppState.authInfo = null
    AppState.requesting = false
    AppState.parentActivity = null
    AppState.lastRequestTime = 0L
    ApiClient.baseUrl = server.url
    activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
  }

  @After
  fun back() {
    // Restored because the retry test points the client at the dead address.
    ApiClient.baseUrl = server.url
  }

  /** Runs the main looper's due work until [done] holds (network answers come on other threads). */
  private fun pumpUntil(done: () -> Boolean) {
    // A ten-second limit, so a missing answer fails the test instead of hanging it.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
      check(System.currentTimeMillis() < end) { "timed out" }
      // idle runs only tasks that are already due, and the short sleep gives network threads time
      // to post their results.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }

  @Test
  fun initFetchesThePreloadThenRunsOnReady() {
    var ready = false
    AppState.init(activity) { ready = true }
    // requesting is already true when init returns, because the fetch finishes later.
    assertTrue(AppState.requesting)

    pumpUntil { ready }
    // 68 is the version code that the test server's preload carries.
    assertEquals(68, AppState.preLoad!!.AndroidCellVersionCode)
    assertEquals(listOf("list/1", "list/2", "list/3"), AppState.getConfig().Lists.map { it.title2 })
    assertFalse(AppState.requesting)
    // No sign-in is stored (or no store is open): start-up goes on signed out.
    assertNull(AppState.currentUser)
  }

  @Test
  fun initMakesTheStoredSignInCurrent() {
    // Ensures a store is open, because CacheMaintainer.boxStore throws until one is.
    openStoreUnlessArm()
    val signedIn = OAuth(status = true, id = 42, contentType = 3, plan = 2, carry = "token", Name = "Sara")
    val box = CacheMaintainer.boxStore.boxFor(BinKeyValue::class.java)
    // Stored under the auth key and encoded with OAuth.ADAPTER, ready for init to read back.
    box.upsertEntity(StoreKeys.AuthInfo.id(), signedIn, OAuth.ADAPTER)
    try {
      var ready = false
      AppState.init(activity) { ready = true }
      pumpUntil { ready }

      assertEquals(signedIn, AppState.currentUser)
      // contentType (3) comes through from the stored record unchanged.
      assertEquals(3, AppState.oAuth!!.contentType)
    } finally {
      // Removed in finally, so even a failed assertion leaves no stored sign-in for later tests.
      box.remove(StoreKeys.AuthInfo.id())
    }
  }

  @Test
  fun aFailedPreloadIsAskedForAgainTwoSecondsLater() {
    // The dead address makes the first fetch fail.
    ApiClient.baseUrl = deadUrl
    var ready = false
    AppState.init(activity) { ready = true }
    // retryLoad clears requesting as soon as the failure is in, and waits before asking again.
    pumpUntil { !AppState.requesting }
    assertNull(AppState.preLoad)

    ApiClient.baseUrl = server.url
    // One simulated second in, with the server back, the retry must not have fired yet.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    // Gives any late work from a network thread time to reach the looper before it is run again.
    Thread.sleep(200)
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(AppState.requesting)
    assertFalse(ready)

    // A second simulated second reaches the two-second delay (1 + 1), so the retry is sent.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    assertTrue(AppState.requesting)
    pumpUntil { ready }
    assertEquals(68, AppState.preLoad!!.AndroidCellVersionCode)
  }

  @Test
  fun aSecondInitWaitsForTheFirstRequest() {
    var first = false
    var second = false
    AppState.init(activity) { first = true }
    // This call arrives while the first request is still outstanding, so it waits instead of
    // sending its own.
    AppState.init(activity) { second = true }

    pumpUntil { first }
    // The waiting caller polls every 200 ms and goes on once the preload is in.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    assertTrue(second)
  }

  @Test
  fun withoutAPreloadGetPreLoadGivesAnEmptyOneAndAsksAgainAtMostOncePerMinute() {
    AppState.parentActivity = activity
    // With no preload yet, this returns an empty PreLoad (version code 0) instead of null, and the
    // stored field stays null.
    val empty = AppState.getPreLoad()
    assertEquals(0, empty.AndroidCellVersionCode)
    assertNull(AppState.preLoad)
    // The retry was posted and throttled: a second call within 60 s posts none.
    val askedAt = AppState.lastRequestTime
    AppState.getPreLoad()
    assertEquals(askedAt, AppState.lastRequestTime)

    // Waits for the retry to land, so no request is still in flight when the next test resets the
    // state.
    pumpUntil { AppState.preLoad != null }
  }

  @Test
  fun aNewerVersionIsAnnouncedAndStartUpGoesOnWhenTheNoticeCloses() {
    // 70 is above the 68 the test server reports, so the notice must appear.
    AppState.preLoad = PreLoad(AndroidCellVersionCode = 70, AndroidCellChangeLog = listOf("one", "two"))
    var goneOn = false
    AppState.showUpdateDialog(activity, ActionInvoker(0) { goneOn = true })
    shadowOf(Looper.getMainLooper()).idle()

    // The notice is found by the tag it is shown under.
    val notice = activity.supportFragmentManager.findFragmentByTag("FancyDialog") as AlertDialogFragment
    assertEquals("به روز رسانی", notice.title)
    // Start-up does not go on while the notice is open.
    assertFalse(goneOn)
    // Only after dismissal and a looper pass does the continuation run.
    notice.dismiss()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(goneOn)

    // At the app's own version no notice is shown and start-up goes straight on.
    AppState.preLoad = PreLoad(AndroidCellVersionCode = 68)
    var again = false
    AppState.showUpdateDialog(activity, ActionInvoker(0) { again = true })
    // With no notice, the continuation runs before showUpdateDialog returns, so no looper pass is
    // needed.
    assertTrue(again)
  }
}
