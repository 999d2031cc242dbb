/*
 * Robolectric tests of the phone home's menu page and of what its entries lead to: screens,
 * dialogs, store boxes and server calls. They also cover the library page, the FAQ, settings and
 * the title page's heart. Each test gets its own StandInServer. start() points ApiClient at it,
 * resets settings and sets AppState.cachedText, and stop() clears AppState.authInfo, so sign-in
 * never carries over from one test to the next. signIn stores the login reply in AppState.authInfo
 * and runs before menu() whenever a test needs signed-in entries. waitUntil pumps the main looper
 * while OkHttp and IO threads answer, and fails after 10 seconds.
 */
package app.menu

import PModel.DynamicMessage
import PModel.OAuth
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.api.ApiClient
import app.api.ApiService
import app.api.AuthApi
import app.core.AppSettings
import app.core.AppState
import app.store.StoreKeys
import app.store.openStoreUnlessArm
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.R
import app.menu.TitleFragment
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.AuthActivity
import com.priridex.app.ui.Activities.DownloadActivity
import com.priridex.app.ui.Activities.FaqActivity
import com.priridex.app.ui.Activities.HomeActivity
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import startup.CacheMaintainer
import java.io.File
import java.time.Duration

/** The menu page of the phone home (navigation_home) and the screens and dialogs its entries open. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
  private lateinit var server: StandInServer

  @Before
  fun start() {
    server = StandInServer().start()
    ApiClient.baseUrl = server.url
    oskol.settings = AppSettings()
    oskol.settings.tooltipHomeMenu = true
    // Passed as the device argument when signIn logs in.
    AppState.cachedText = "menu-device"
  }

  @After
  fun stop() {
    // authInfo is static; clearing it keeps the next test signed out unless that test signs in
    // itself.
    AppState.authInfo = null
    server.close()
  }

  private fun signIn(): OAuth {
    val auth = ApiClient.instance2.create(AuthApi::class.java)
      .loginWithCredentials("demo@example.com", "demo1234", AppState.cachedText, "maker", "model", "15", "").execute().body()!!
    AppState.authInfo = auth
    return auth
  }

  /** Runs the main looper until [done] holds, for up to 10 s (OkHttp and IO answer on their own threads). */
  private fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
      // Advances the main looper by 20 ms each round, so delayed posts also run. The condition is
      // checked after each advance, and the test fails with "timed out" once 10 s have passed.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      if (done()) return
      assertTrue("timed out", System.currentTimeMillis() < end)
      Thread.sleep(10)
    }
  }

  /** HomeActivity with its menu page shown. */
  private fun menu(): Pair<HomeActivity, MenuFragment> {
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // Selecting navigation_home in the bottom bar shows MenuFragment; the idle lets that fragment
    // transaction commit before the fragment is looked up.
    activity.findViewById<ChipNavigationBar>(R.id.bottom_navigation).setItemSelected(R.id.navigation_home, true)
    shadowOf(Looper.getMainLooper()).idle()
    val menu = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
    return activity to menu
  }

  private fun click(menu: MenuFragment, id: Int) = menu.requireView().findViewById<View>(id).performClick()

  /**
   * Menu dialogs are added to the menu's child fragment manager under these tags, and the lookup
   * returns null until one is added.
   */
  private fun dialog(menu: MenuFragment, tag: String): DialogFragment? =
    menu.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

  private fun buttons(root: View): List<Button> =
    (root.findViewById<LinearLayout>(R.id.buttons)).let { row -> (0 until row.childCount).map { row.getChildAt(it) as Button } }

  private fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

  @Test
  fun signedOutMenuOffersLoginAndSignedInMenuItsAccountEntries() {
    // A second menu is built after signIn; it has no Login entry but does have changeAge.
    val (_, signedOut) = menu()
    assertTrue(signedOut.requireView().findViewById<View>(R.id.Login) != null)
    assertNull(signedOut.requireView().findViewById<View>(R.id.Logout))
    signIn()
    val (_, signedIn) = menu()
    assertNull(signedIn.requireView().findViewById<View>(R.id.Login))
    assertTrue(signedIn.requireView().findViewById<View>(R.id.changeAge) != null)
  }

  @Test
  fun clearCacheEmptiesTheCacheFolderAndShowsTheSizeAgain() {
    // A 4096-byte file inside a posters subfolder gives the cache a nonzero size and a nested path
    // to delete.
    val cache = RuntimeEnvironment.getApplication().cacheDir
    File(cache, "posters").mkdirs()
    File(cache, "posters/a.jpg").writeBytes(ByteArray(4096))
    val (_, menu) = menu()
    val label = menu.cleanCacheText
    // the entry's label gets the caches' size once it is worked out
    waitUntil { label.text.toString() != "حذف حافظه کش: ......." }
    // The clearing label is checked right after the click, and waitUntil then waits for deletion
    // to end and the size label to return.
    click(menu, R.id.cleanCache)
    assertEquals("در حال پاکسازی کش...", label.text.toString())
    waitUntil { label.text.toString().startsWith("حذف حافظه کش: ") }
    assertFalse(File(cache, "posters/a.jpg").exists())
    assertEquals("حافظه کش پاک شد", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun titlesLanguageEntryTogglesAndKeepsTheSetting() {
    // Starts from false, so the entry's first click turns the setting on and saves titleText in
    // the app_settings preferences.
    oskol.titleText = false
    val (_, menu) = menu()
    val label = menu.requireView().findViewById<TextView>(R.id.textTitles_title)
    assertEquals("استفاده از عناوین فارسی", label.text.toString())
    click(menu, R.id.textTitles)
    assertTrue(oskol.titleText)
    assertEquals("استفاده از عناوین انگلیسی", label.text.toString())
    assertTrue(menu.requireContext().getSharedPreferences("app_settings", 0).getBoolean("titleText", false))
  }

  @Test
  fun entriesOpenTheirScreens() {
    signIn()
    val (activity, menu) = menu()
    click(menu, R.id.DownloadManager)
    assertEquals(DownloadActivity::class.java.name, nextStarted(activity).component!!.className)
    click(menu, R.id.Faq)
    assertEquals(FaqActivity::class.java.name, nextStarted(activity).component!!.className)
    click(menu, R.id.Settings)
    assertEquals(SettingsActivity::class.java.name, nextStarted(activity).component!!.className)
  }

  @Test
  fun loginResultRebuildsTheMenuSignedIn() {
    val (activity, menu) = menu()
    click(menu, R.id.Login)
    val login = nextStarted(activity)
    assertEquals(AuthActivity::class.java.name, login.component!!.className)
    // The sign-in screen makes its sign-in current before it reports OK.
    val auth = signIn()
    // Delivering RESULT_OK for the login intent makes the home activity finish and start a new
    // HomeActivity, and the authInfo set by signIn stays in place.
    shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null)
    assertEquals(auth, AppState.authInfo)
    assertTrue(activity.isFinishing)
    assertEquals(HomeActivity::class.java.name, nextStarted(activity).component!!.className)
  }

  @Test
  fun logoutClearsTheStoresAndSignsTheDeviceOutOnTheServer() {
    openStoreUnlessArm()
    val auth = signIn()
    val store = CacheMaintainer.boxStore
    // Puts one row in each box, including the encoded sign-in under the AuthInfo key, so that
    // logout has something to clear in every box.
    store.boxFor(BinKeyValue::class.java).put(BinKeyValue(StoreKeys.AuthInfo.id(), OAuth.ADAPTER.encode(auth)))
    store.boxFor(WatchedTitle::class.java).put(WatchedTitle(101, "1", "2", 5))
    store.boxFor(Like::class.java).put(Like(101, 0, 5))
    store.boxFor(Watched::class.java).put(Watched(10111, 101, 1200, 60, 5))
    // Calls changeAge with the current token: 200 while the session is live, and polled again
    // later for 401.
    val ageWithSession = { ApiClient.getClient().create(ApiService::class.java).changeAge().execute().code() }
    assertEquals(200, ageWithSession())

    val (activity, menu) = menu()
    click(menu, R.id.Logout)

    // These checks run right after the click, so logout clears memory and the boxes before the
    // click returns.
    assertNull(AppState.authInfo)
    assertNull(store.boxFor(BinKeyValue::class.java).get(StoreKeys.AuthInfo.id()))
    assertEquals(0, store.boxFor(WatchedTitle::class.java).count())
    assertEquals(0, store.boxFor(Like::class.java).count())
    assertEquals(0, store.boxFor(Watched::class.java).count())
    assertTrue(activity.isFinishing)
    assertEquals(HomeActivity::class.java.name, nextStarted(activity).component!!.className)
    // The server drops the device's session: the old token no longer signs requests in.
    ApiClient.token = auth.carry
    waitUntil { ageWithSession() == 401 }
  }

  @Test
  fun changeAgeShowsTheServersBirthDateAndSendsThePickedOne() {
    signIn()
    val (_, menu) = menu()
    click(menu, R.id.changeAge)
    waitUntil { dialog(menu, "BirthDate")?.view != null }
    val root = dialog(menu, "BirthDate")!!.requireView()
    val picker = (root as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<DatePicker>().single() }
    // demo's birth date on the server: 1994-05-21
    assertEquals(listOf(1994, 4, 21), listOf(picker.year, picker.month, picker.dayOfMonth))

    // January 2, 1990 in picker terms (month 0); after confirming, the server is expected to hold
    // 1990, 1, 2 with months counted from 1.
    picker.updateDate(1990, 0, 2)
    buttons(root).single { it.text == "ثبت" }.performClick()
    // Both the birth flag on authInfo and the date stored on the server must change; the date is
    // read back through changeAge.
    waitUntil { AppState.authInfo?.birth == true && ApiClient.getClient().create(ApiService::class.java).changeAge().execute().body()?.values == listOf(1990, 1, 2) }
  }

  @Test
  fun changeContentTypeOffersTheServersTypesAndKeepsThePickedOne() {
    signIn()
    val (activity, menu) = menu()
    click(menu, R.id.changeContentType)
    waitUntil { dialog(menu, "ContentType")?.view != null }
    val options = buttons(dialog(menu, "ContentType")!!.requireView())
    // The buttons follow the server's order; index 1 is Series, which becomes content type 2.
    assertEquals(listOf("Movie", "Series", "Animation"), options.map { it.text.toString() })
    options[1].performClick()
    assertEquals(2, AppState.authInfo!!.contentType)
    // Picking a type also finishes the activity.
    assertTrue(activity.isFinishing)
  }

  @Test
  fun videoLibraryOpensTheDownloadedFilesDialog() {
    signIn()
    val (_, menu) = menu()
    click(menu, R.id.VideoLibrary)
    waitUntil { dialog(menu, "VideoLibrary")?.view != null }
    val dialog = dialog(menu, "VideoLibrary")!!
    // An extra idle lets the dialog's child fragment transaction commit.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(dialog.childFragmentManager.findFragmentById(R.id.fragment_container) is TitleFragment)
    // The Back control starts hidden in this dialog.
    assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.Back).visibility)
  }

  @Test
  fun drmEntryStartsTheLocalServiceAndAsksAVendorPhoneToSpareIt() {
    signIn()
    val (activity, menu) = menu()
    click(menu, R.id.DrmService)
    // no vendor battery manager is installed here, so the battery check asks nothing
    assertNull(activity.supportFragmentManager.findFragmentByTag("alert"))
    // with one (and the system's battery-optimisation list), the entry asks to be left running
    val pm = shadowOf(activity.packageManager)
    // Installs a vendor battery-manager package and a handler for the battery-optimisation
    // settings intent, so the second click finds both and shows the alert.
    pm.installPackage(android.content.pm.PackageInfo().apply {
      packageName = "com.miui.securitycenter"
      applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.miui.securitycenter" }
    })
    pm.addResolveInfoForIntent(Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
      android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "Battery" } })
    click(menu, R.id.DrmService)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(activity.supportFragmentManager.findFragmentByTag("alert") != null)
    // the local service answers at the app's local address, passing requests on to the backend
    val http = okhttp3.OkHttpClient()
    waitUntil {
      runCatching { http.newCall(okhttp3.Request.Builder().url(AppState.getLocalUrl() + "/hello").build()).execute().use { it.body?.string() } }
        .getOrNull() == "true"
    }
  }

  @Test
  fun faqListsTheServersQuestionsAndOpensAnAnswer() {
    val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
    val list = faq.binding.recyclerView
    // Waits for three FAQ entries and at least one laid-out row, because the first child is the
    // one clicked.
    waitUntil { list.adapter?.itemCount == 3 && list.childCount > 0 }
    val card = list.getChildAt(0)
    val answer = card.findViewById<TextView>(R.id.faq_answer)
    assertEquals(View.GONE, answer.visibility)
    // Clicking the card expands it; the answer is then read again through the list rather than
    // through the earlier reference.
    card.performClick()
    waitUntil { list.getChildAt(0).findViewById<TextView>(R.id.faq_answer).visibility == View.VISIBLE }
    assertEquals("Open the title, choose Get, then pick the files.",
      list.getChildAt(0).findViewById<TextView>(R.id.faq_answer).text.toString().trim())
  }

  @Test
  fun faqRetryAsksAgainAfterAFailure() {
    // An unreachable local address forces the failure that shows the retry layout.
    ApiClient.baseUrl = "http://127.0.0.1:9/"
    val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
    waitUntil { faq.binding.retryLayout.visibility == View.VISIBLE }
    ApiClient.baseUrl = server.url
    faq.binding.retryButton.performClick()
    waitUntil { faq.binding.recyclerView.adapter?.itemCount == 3 }
    assertEquals(View.GONE, faq.binding.retryLayout.visibility)
  }

  @Test
  fun settingsChangeTheTouchSpeedAndBufferMode() {
    val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    // touchSpeed is the slider value divided by 10, so 35 gives 3.5.
    settings.touchSpeedSlider.value = 35f
    assertEquals(3.5f, oskol.settings.touchSpeed)
    // Checking the switch sets bufferMode to 1 both in memory and in the BufferMode entry of
    // app_settings.
    settings.bufferSwitch.isChecked = true
    assertEquals(1, oskol.settings.bufferMode.toInt())
    assertEquals(1, settings.getSharedPreferences("app_settings", 0).getInt("BufferMode", 0))
  }

  /** The library page: the signed-in user's liked titles, a page at a time; a row opens its title. */
  @Test
  fun libraryRowsListTheLikedTitlesAndOpenThem() {
    signIn()
    val service = ApiClient.getClient().create(ApiService::class.java)
    // Likes title 302 on the server before the page opens, so the library holds exactly one row.
    assertTrue(service.setFavorite(1, 302, 0, false).execute().isSuccessful)
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val page = PagedListFragment()
    // commitNow attaches the fragment synchronously, so its rootView exists right after this line.
    activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, page).commitNow()
    val list = page.rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
    waitUntil { list.adapter?.itemCount == 1 && list.childCount == 1 }
    // One row fits on one page, so it is also the last page, and the loading dialog is closed.
    assertTrue(page.isLastPage)
    assertFalse(page.loadingDialog.isShowing)
    // A further loadContent on the last page shows no loading dialog.
    page.loadContent()
    assertFalse(page.loadingDialog.isShowing)
    list.getChildAt(0).performClick()
    val open = nextStarted(activity)
    assertEquals(ItemActivity::class.java.name, open.component!!.className)
    assertEquals(302L, open.getParcelableExtra<PModel.GenericTitle>("GenericTitle")!!.id)
  }

  @Test
  fun libraryAsksASignedOutUserToSignIn() {
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val page = PagedListFragment()
    activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, page).commitNow()
    // Signed out, the needauth panel is visible, and its button starts AuthActivity.
    assertEquals(View.VISIBLE, page.rootView.findViewById<View>(R.id.needauth).visibility)
    page.rootView.findViewById<View>(R.id.btn_auth).performClick()
    assertEquals(AuthActivity::class.java.name, nextStarted(activity).component!!.className)
  }

  /** Signed out, the heart asks to sign in; the dialog's button (ActionClickListener 10) closes it and opens sign-in. */
  @Test
  fun heartAsksASignedOutUserToSignIn() {
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemActivity::class.java)
      .putExtra("GenericTitle", PModel.GenericTitle(id = 201, persian = "Harbor Lights", contenttype = 2) as android.os.Parcelable)
    val item = Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
    item.btn_Heart.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The sign-in prompt is a DialogFragment tagged sign-in with a single button; clicking it
    // removes the dialog.
    val ask = item.supportFragmentManager.findFragmentByTag("sign-in") as DialogFragment
    buttons(ask.requireView()).single().performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(item.supportFragmentManager.findFragmentByTag("sign-in"))
    assertEquals(AuthActivity::class.java.name, nextStarted(item).component!!.className)
  }

  /** The title page's heart (ActionClickListener 9): the server toggles the like, the Like box and the heart follow. */
  @Test
  fun heartTogglesTheTitlesLikeOnTheServerAndInTheStore() {
    openStoreUnlessArm()
    signIn()
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemActivity::class.java)
      .putExtra("GenericTitle", PModel.GenericTitle(id = 201, persian = "Harbor Lights", contenttype = 2) as android.os.Parcelable)
    val item = Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
    val likes = CacheMaintainer.boxStore.boxFor(Like::class.java)
    item.btn_Heart.performClick()
    // The heart's tag holds the like state as a string, "1" or "0", and is set once the server
    // answers.
    waitUntil { item.btn_Heart.tag == "1" }
    // The Like box is keyed by title id, here 201.
    assertTrue(likes.get(201) != null)
    item.btn_Heart.performClick()
    waitUntil { item.btn_Heart.tag == "0" }
    assertNull(likes.get(201))
    // After the second click, the server's rows for these arguments come back empty.
    val rows = ApiClient.getClient().create(ApiService::class.java).getRows(1, 0).execute().body()!!
    assertTrue(rows.items.isEmpty())
  }
}
