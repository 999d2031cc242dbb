/*
 * Runs the TV home activity under the television qualifier against a local HTTP server started for
 * each test, with the API client pointed at its URL. start() marks the address step of start-up
 * done and loads preLoad synchronously, so the activity finds both when it is created. signIn()
 * and watch() prepare server-side state through the app's own Retrofit interfaces before an
 * activity is built. Fragments and network results arrive asynchronously, so the tests wait with
 * waitUntil, which advances the main looper's clock as well as real time. They then inspect the
 * home fragment's rows, dialogs found by tag and recorded activity starts, and stop() clears the
 * token and auth so each test starts signed out.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.api.AuthApi
import app.api.PreLoadApi
import app.api.WatchedService
import app.core.AppState
import app.menu.AwesomeFilterFragment
import app.menu.PagedListFragment
import app.menu.TvHomeFragment
import app.menu.PagedTitleGridFragment
import app.menu.SearchFragment
import app.store.openStoreUnlessArm
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import startup.CacheMaintainer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class HomeActivityTVTest {
  private lateinit var server: StandInServer

  @Before
  fun start() {
    // Each test gets its own server instance, which stop() closes.
    server = StandInServer().start()
    ApiClient.baseUrl = server.url
    // Without this flag the activity sends the user back to splash, as
    // startUpNotDoneGoesBackToSplash checks.
    splash.hasCompletedAddressInit = true
    // The request runs on the test thread, so preLoad is set before any activity is built.
    AppState.preLoad = ApiClient.getRetrofit().create(PreLoadApi::class.java).fetchPreLoad().execute().body()
  }

  @After
  fun stop() {
    // Resets the sign-in, so a test that never calls signIn, such as signedOutHomeHasOnlyTheLists,
    // sees a signed-out app.
    ApiClient.token = ""
    AppState.authInfo = null
    server.close()
  }

  private fun signIn() {
    val auth = ApiClient.instance2.create(AuthApi::class.java)
      .loginWithCredentials("demo@example.com", "demo1234", "dev1", "maker", "model", "15", "").execute().body()!!
    // The token is taken from the response's carry field, and AppState.authInfo holds the whole
    // answer.
    ApiClient.token = auth.carry
    AppState.authInfo = auth
  }

  /**
   * Records a watched entry on the server for file fileId of title titleId with the given at
   * value. In the delete test, title 201 (at 2_000) is listed before title 101 (at 1_000).
   */
  private fun watch(fileId: Long, titleId: Long, at: Long) =
    assertTrue(ApiClient.getRetrofit().create(WatchedService::class.java).syncWatched(fileId, titleId, 1200, 60, at).execute().isSuccessful)

  /** Runs the main looper (and its frames) until [done] holds, for up to 10 s. */
  private fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
      // idleFor moves the looper's clock forward by 20 ms, so posted delayed work and frame
      // callbacks get to run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      if (done()) return
      // done() is tried before the deadline check, so a condition met in the last round still
      // passes.
      assertTrue("timed out", System.currentTimeMillis() < end)
      Thread.sleep(10)
    }
  }

  private fun home(activity: HomeActivityTV) = activity.supportFragmentManager.findFragmentById(R.id.main_container) as TvHomeFragment

  @Test
  fun startUpNotDoneGoesBackToSplash() {
    // With start-up marked unfinished, the activity must restart splash in a new, cleared task and
    // finish without inflating its TV layout.
    splash.hasCompletedAddressInit = false
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val next = shadowOf(activity).nextStartedActivity
    assertEquals(splash::class.java.name, next.component!!.className)
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
    assertTrue(activity.isFinishing)
    assertNull(activity.findViewById<View>(R.id.main_container))
  }

  @Test
  fun tvHomeShowsTheServersRows() {
    signIn()
    watch(20111, 201, 1_000)
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val home = home(activity)
    // Signed in with one watched entry, the home shows four rows with the watched row first. The
    // wait also needs every row to have items.
    waitUntil { home.rows.size == 4 && home.rows.all { it.items.isNotEmpty() } }
    assertEquals(listOf("تماشا شده ها", "Top movies", "Series", "Animation"), home.rows.map { it.title })
    assertEquals(listOf(201L), home.rows[0].items.map { it.id })
    // Only the first two items of the movies row are compared.
    assertEquals(listOf(101L, 102L), home.rows[1].items.map { it.id }.take(2))
    assertTrue(home.rows[0].watched)
    assertFalse(home.rows[1].watched)
  }

  /** The tab bar's "likes" opens a dialog: the liked titles for a signed-in user, else the plain page. */
  @Test
  fun likesTabShowsTheLikedTitles() {
    signIn()
    // Marks title 302 as liked on the server before the activity opens.
    assertTrue(ApiClient.getClient().create(ApiService::class.java).setFavorite(1, 302, 0, false).execute().isSuccessful)
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    // Child 2 of the tab bar is the likes tab.
    activity.findViewById<LinearLayout>(R.id.tv_tabs).getChildAt(2).performClick()
    waitUntil { activity.supportFragmentManager.findFragmentByTag("FragmentDialog")?.view != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("FragmentDialog")!!
    // The dialog's content is a child fragment that is added later and fills from the network,
    // hence the second wait.
    waitUntil { (dialog.childFragmentManager.findFragmentById(R.id.fragment_container) as PagedTitleGridFragment?)?.items?.isNotEmpty() == true }
    val likes = dialog.childFragmentManager.findFragmentById(R.id.fragment_container) as PagedTitleGridFragment
    assertEquals(listOf(302L), likes.items.map { it.id })
    assertFalse(likes.hasMore)
    // The single liked title leaves no further page (hasMore is false) and is bound with view type
    // 0.
    assertEquals(0, likes.adapter.getItemViewType(0))

    // Once signed out, the same tab opens a PagedListFragment instead of the liked titles.
    AppState.authInfo = null
    (dialog as DialogFragment).dismiss()
    activity.findViewById<LinearLayout>(R.id.tv_tabs).getChildAt(2).performClick()
    // The dismissed dialog may still be found under the same tag, so the wait needs a different
    // instance that has a view.
    waitUntil { activity.supportFragmentManager.findFragmentByTag("FragmentDialog")?.let { it !== dialog && it.view != null } == true }
    val signedOut = activity.supportFragmentManager.findFragmentByTag("FragmentDialog")!!
    waitUntil { signedOut.childFragmentManager.findFragmentById(R.id.fragment_container) != null }
    assertTrue(signedOut.childFragmentManager.findFragmentById(R.id.fragment_container) is PagedListFragment)
  }

  @Test
  @Config(qualifiers = "w320dp-h470dp")
  fun aPhoneGetsNoTvLayout() {
    // The method's qualifiers take the place of the class's television qualifier, so this runs as
    // a phone. The activity then inflates no main_container and adds no fragments.
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    assertNull(activity.findViewById<View>(R.id.main_container))
    assertTrue(activity.supportFragmentManager.fragments.isEmpty())
  }

  @Test
  fun signedOutHomeHasOnlyTheLists() {
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val home = home(activity)
    // Without sign-in there is no watched row, only the three server lists.
    waitUntil { home.rows.size == 3 && home.rows.all { it.items.isNotEmpty() } }
    assertEquals(listOf("Top movies", "Series", "Animation"), home.rows.map { it.title })
  }

  @Test
  fun deletingAWatchedTitleRemovesItsRowLocalProgressAndServerEntry() {
    openStoreUnlessArm()
    signIn()
    watch(10111, 101, 1_000)
    watch(20111, 201, 2_000)
    val box = CacheMaintainer.boxStore.boxFor(Watched::class.java)
    // Title 101 has two local progress entries (files 10111 and 10121) and title 201 has one.
    // Deleting 101 must remove both of its entries and keep 201's.
    box.put(listOf(Watched(10111, 101, 1200, 60, 1_000), Watched(10121, 101, 1200, 30, 1_500), Watched(20111, 201, 900, 10, 2_000)))

    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val home = home(activity)
    waitUntil { home.rows.size == 4 && home.rows.all { it.items.isNotEmpty() } }
    val watched = home.rows[0]
    assertEquals(listOf(201L, 101L), watched.items.map { it.id })

    // long press on "Sand Road" (101) in the watched row, then "yes" in the dialog
    val rowList = home.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)
    waitUntil { rowList.findViewHolderForAdapterPosition(1) != null }
    assertTrue(rowList.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick())
    // The long press opens a confirmation DialogFragment with this tag, and its view is created
    // later, hence the second wait.
    waitUntil { activity.supportFragmentManager.findFragmentByTag("delete_watched_confirmation") != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("delete_watched_confirmation") as DialogFragment
    waitUntil { dialog.view != null }
    val buttons = dialog.requireView().findViewById<LinearLayout>(R.id.buttons)
    // The yes button sits three LinearLayouts deep under the buttons container, as the first child
    // at each level.
    val yes = ((buttons.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(0) as Button
    assertEquals("بله", yes.text)
    yes.performClick()

    // Both the row update and the toast have to arrive before the box and the server are checked.
    waitUntil { watched.items.size == 1 && ShadowToast.getTextOfLatestToast() == "مورد تماشا شده حذف شد" }
    assertEquals(listOf(201L), watched.items.map { it.id })
    assertEquals(listOf(201L), box.all.map { it.titleId })
    // Reads the server's answer for getRows(0, 1), which must now list only title 201.
    val onServer = ApiClient.getClient().create(ApiService::class.java).getRows(0, 1).execute().body()!!
    assertEquals(listOf(201L), onServer.items.map { it.id })
  }

  @Test
  fun searchKeyOpensTheFilterDialogThroughTheKeyListener() {
    val activity = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val decor = activity.window.decorView as ViewGroup
    // the key listener sits on the decor view, which gets the keys while it holds the focus
    // itself (no view inside it focused)
    decor.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    decor.isFocusableInTouchMode = true
    assertTrue(decor.requestFocus())
    // the window hands keys to its views as the activity's dispatch does: a key-up is not
    // handled; the search key's key-down opens the advanced filter
    assertFalse(activity.window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH)))
    assertNull(activity.supportFragmentManager.findFragmentByTag("FragmentDialog"))
    assertTrue(activity.window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)))
    waitUntil { activity.supportFragmentManager.findFragmentByTag("FragmentDialog")?.view != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("FragmentDialog")!!
    waitUntil { dialog.childFragmentManager.findFragmentById(R.id.fragment_container) != null }
    val filter = dialog.childFragmentManager.findFragmentById(R.id.fragment_container) as AwesomeFilterFragment
    // a list's button (ActionClickListener 22) opens that list's titles
    val list = app.core.AppState.getConfig().Lists.first()
    filter.btn_Container.getChildAt(0).performClick()
    // MoreTitleActivity is only recorded, with the list's title2 as its endpoint extra.
    val open = shadowOf(activity).nextStartedActivity
    assertEquals(MoreTitleActivity::class.java.name, open.component!!.className)
    assertEquals(list.title2, open.getStringExtra("endpoint"))
  }

  @Test
  fun searchIntentOpensASearchForItsQuery() {
    val controller = Robolectric.buildActivity(HomeActivityTV::class.java).setup()
    // Each newIntent call delivers an ACTION_SEARCH intent to the activity that already exists.
    controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", "orbit"))
    // an empty query opens nothing
    controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra("query", ""))
    val activity = controller.get()
    waitUntil { activity.supportFragmentManager.findFragmentByTag("SearchDialog")?.view != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("SearchDialog")!!
    // A search opened from an intent hides the dialog's back button.
    assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.Back).visibility)
    waitUntil { (dialog.childFragmentManager.findFragmentById(R.id.fragment_container) as SearchFragment?)?.view != null }
    val search = dialog.childFragmentManager.findFragmentById(R.id.fragment_container) as SearchFragment
    assertEquals("orbit", search.editText.text.toString())
    // Only one dialog exists, so the empty query added none.
    assertEquals(1, activity.supportFragmentManager.fragments.count { it is DialogFragment })
  }
}
