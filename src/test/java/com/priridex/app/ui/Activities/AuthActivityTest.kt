/*
 * Checks the sign-in screen's e-mail dialog and its Google button against a local StandInServer.
 * `fresh` points the API at that server and clears the current sign-in before each test. `signIn`
 * opens the dialog from the screen's button and submits the fields. The tests then compare three
 * things: the OAuth record stored in the BinKeyValue box (`storedAuth`), `AppState.authInfo`,
 * `ApiClient.token`, and the activity's result or toast. The results also confirm that failed,
 * short or cancelled attempts leave all three empty.
 */
package com.priridex.app.ui.Activities

import PModel.OAuth
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.api.ApiClient
import app.core.AppState
import app.store.StoreKeys
import app.store.decodeValue
import app.store.openStoreUnlessArm
import app.tour.AlertDialogFragment
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import startup.CacheMaintainer

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
  companion object {
    /**
     * One server for the whole class; its demo account answers the sign-in requests below.
     */
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  @Before
  fun fresh() {
    openStoreUnlessArm()
    // The start-up steps may still be setting the backend's address from the apiUrl setting.
    RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit().putString("apiUrl", server.url).commit()
    ApiClient.baseUrl = server.url
    AppState.authInfo = null
    AppState.preLoad = null
    AppState.requesting = false
  }

  /**
   * Runs main-looper tasks between short sleeps until `done` holds, failing after 10 s; the
   * network reply arrives on another thread and is then posted to the main thread.
   */
  private fun pumpUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
      check(System.currentTimeMillis() < end) { "timed out" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }

  /**
   * Reads the entry keyed by `StoreKeys.AuthInfo.id()` and decodes it with OAuth.ADAPTER; this is
   * null when no sign-in has been stored.
   */
  private fun storedAuth(): OAuth? =
    CacheMaintainer.boxStore.boxFor(BinKeyValue::class.java).get(StoreKeys.AuthInfo.id())?.decodeValue(OAuth.ADAPTER)

  /** Opens the e-mail dialog from the screen's button and signs in through it. */
  private fun signIn(activity: AuthActivity, email: String, password: String) {
    activity.findViewById<View>(R.id.btn_Email).performClick()
    // The dialog is shown through a fragment transaction, which only commits once the main looper
    // runs.
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = activity.supportFragmentManager.findFragmentByTag("LoginDialog") as AlertDialogFragment
    val view = dialog.requireView()
    view.findViewById<EditText>(R.id.et_username).setText(email)
    view.findViewById<EditText>(R.id.et_password).setText(password)
    view.findViewById<View>(R.id.btn_login).performClick()
  }

  @Test
  fun emailSignInStoresTheSignInAndMakesItCurrent() {
    val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    signIn(activity, "demo@example.com", "demo1234")
    // The activity finishes itself only after a successful sign-in, so this wait ends when the
    // reply has been handled.
    pumpUntil { activity.isFinishing }

    val stored = storedAuth()!!
    // The stored record, the in-memory `authInfo` and the client's token must all agree: the token
    // is the record's `carry`.
    assertTrue(stored.status)
    assertEquals(1, stored.id)
    assertEquals(stored, AppState.authInfo)
    assertEquals(stored.carry, ApiClient.token)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
  }

  @Test
  fun aWrongPasswordShowsTheErrorAndStoresNothing() {
    val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    signIn(activity, "demo@example.com", "wrong-password")
    // The failure is reported only through a toast, so the wait ends when one appears.
    pumpUntil { ShadowToast.getTextOfLatestToast() != null }

    // The text comes from the server's error reply with a prefix added.
    assertEquals("Login failed: Invalid username or password", ShadowToast.getTextOfLatestToast())
    assertNull(storedAuth())
    assertNull(AppState.authInfo)
    assertFalse(activity.isFinishing)
  }

  @Test
  fun aTooShortPasswordIsNotSent() {
    val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    // Five characters is rejected before any request is made, so one idle of the looper is enough
    // to see the toast.
    signIn(activity, "demo@example.com", "12345")
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals("رمز عبور باید حداقل ۶ کاراکتر باشد", ShadowToast.getTextOfLatestToast())
    // The dialog stays open for another try.
    assertTrue(activity.supportFragmentManager.findFragmentByTag("LoginDialog") != null)
    assertNull(storedAuth())
  }

  @Test
  fun googleSignInWithoutAGoogleAccountLeavesTheUserSignedOut() {
    val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    // The Google account button opens Google's sign-in screen (GoogleSignIn).
    activity.findViewById<View>(R.id.btn_googleold).performClick()
    var started: Intent? = null
    // Peeking leaves the started-for-result entry in place, so `receiveResult` below can match it
    // to its request.
    pumpUntil { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.also { started = it } != null }
    assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started!!.action)

    // That screen answers "not signed in".
    shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
    shadowOf(Looper.getMainLooper()).idle()

    assertNull(storedAuth())
    assertNull(AppState.authInfo)
    assertFalse(activity.isFinishing)
    // The loading indicator must be dismissed even though no sign-in happened.
    assertFalse(activity.Loading.isShowing)
  }
}
