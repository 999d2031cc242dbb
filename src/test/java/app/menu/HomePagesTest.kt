/*
 * Tests the home screen, search and menu of HomeActivity under Robolectric, with every request
 * going to one StandInServer that runs for the whole class. Before each test, setUp points
 * ApiClient at that server and gives oskol fresh settings. Each test then builds the activity,
 * finds its single HomeFragment or SearchFragment, and waits with idleUntil until the data has
 * arrived. OkHttp answers on its own threads, so the main looper has to be idled again and again
 * before views and fields show the result. Tests that change shared state, such as the base URL or
 * AppState.preLoad, set it back themselves.
 */
package app.menu

import PModel.HomeEntity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.core.AppSettings
import app.core.AppState
import app.search.SearchAdapter
import app.search.SearchViewModel
import androidx.lifecycle.SavedStateHandle
import com.priridex.app.R
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomePagesTest {
  /**
   * One server is shared by every test in the class. It is started before the first test and
   * closed after the last.
   */
  companion object {
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  /**
   * This runs before each test. serverDownShowsTheRetryPanel changes ApiClient.baseUrl, so the URL
   * is set again here. The menu test shows that a false tooltipHomeMenu makes the tooltip dialog
   * appear, so it is set to true to keep that dialog out of the other tests.
   */
  @Before
  fun setUp() {
    ApiClient.baseUrl = server.url
    oskol.settings = AppSettings()
    oskol.settings.tooltipHomeMenu = true
  }

  /** Runs the main looper until [done] holds (OkHttp answers on its own threads). */
  private fun idleUntil(done: () -> Boolean) {
    // The wait is capped at 10 s and never fails by itself. If the condition never holds, the
    // assertion that follows is what fails.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    // The looper is idled once more after the loop, so that work posted by the last answer also
    // runs before the assertions.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * setup() takes the activity through create, start and resume, so its fragments are attached
   * when this returns.
   */
  private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

  /**
   * single() throws unless exactly one HomeFragment is attached.
   */
  private fun homeFragment(activity: HomeActivity) =
    activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

  @Test
  fun feedShowsTheServersSections() {
    val fragment = homeFragment(home())
    idleUntil { fragment.items.isNotEmpty() }
    val sections = fragment.items.map { it as HomeEntity }
    // The server's first page is expected to hold one type-0 section followed by three type-1
    // sections. The adapter's count of 4 must match that list.
    assertEquals(listOf(0, 1, 1, 1), sections.map { it.type })
    assertEquals("Top movies", sections[1].title)
    assertEquals(listOf("Sand Road", "Blue Orbit", "Quiet House"), sections[1].recently.take(3).map { it.titles.first() })
    assertEquals(View.VISIBLE, fragment.recyclerView.visibility)
    assertEquals(View.GONE, fragment.loadingProgress.visibility)
    assertEquals(4, fragment.recyclerView.adapter!!.itemCount)
  }

  /** The first poster view bound in the feed's rows, once the rows are laid out. */
  private fun firstPoster(view: View): android.widget.ImageView? = when {
    view.id == R.id.image && view is android.widget.ImageView -> view
    view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstPoster(view.getChildAt(it)) }.firstOrNull()
    else -> null
  }

  @Test
  fun postersComeFromTheServerThroughTheLocalProxy() {
    // the app's native init starts the local proxy that the poster URLs point at (the splash
    // waits for it before it opens the home screen)
    idleUntil { oskol._nativeInitComplete.value == true && app.core.AppState.port != 8080 }
    val fragment = homeFragment(home())
    idleUntil { fragment.items.isNotEmpty() && firstPoster(fragment.recyclerView) != null }
    val poster = firstPoster(fragment.recyclerView)!!
    // The image is loaded asynchronously, so the test waits until a drawable is set. A width above
    // zero shows that real image bytes were decoded.
    idleUntil { poster.drawable != null }
    assertTrue(poster.drawable.intrinsicWidth > 0)
  }

  @Test
  fun aRowsTitleOpensItsPage() {
    val activity = home()
    val fragment = homeFragment(activity)
    idleUntil { fragment.items.isNotEmpty() && firstPoster(fragment.recyclerView) != null }
    // The walk goes up from the poster to the cell whose parent is a nested RecyclerView (a row's
    // own list) rather than the outer feed list. Clicking that cell opens the title.
    val cell = generateSequence(firstPoster(fragment.recyclerView) as View) { it.parent as? View }
      .first { (it.parent as? View) is RecyclerView && it.parent !== fragment.recyclerView }
    cell.performClick()
    val open = shadowOf(activity).nextStartedActivity
    assertEquals(com.priridex.app.ui.Activities.ItemActivity::class.java.name, open.component!!.className)
    val title = open.getParcelableExtra("GenericTitle", PModel.GenericTitle::class.java)!!
    // The first poster belongs to the first section's first entry, so the started ItemActivity
    // must carry that entry's id.
    assertEquals((fragment.items.first() as HomeEntity).recently.first().id, title.id)
  }

  /** A finger drawn up the middle of [activity]'s screen, which scrolls the list under it down. */
  private fun swipeUp(activity: HomeActivity) {
    val screen = activity.window.decorView
    // The drag runs down the screen's centre line from 70% to 30% of its height. For example, on a
    // 2000 px tall screen it goes from 1400 to 600 in ten 80 px steps.
    val x = screen.width / 2f
    val from = screen.height * 0.7f
    val to = screen.height * 0.3f
    val t0 = android.os.SystemClock.uptimeMillis()
    screen.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, from, 0))
    for (i in 1..10) {
      // Each move is 50 ms after the last, and the release follows at 550 ms. This gives the list
      // a steady upward drag.
      screen.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 50, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0))
    }
    screen.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 550, MotionEvent.ACTION_UP, x, to, 0))
    // A second of looper time lets the fling settle and lets the scroll listener react.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
  }

  /**
   * The fixed screen qualifiers make the first page's size match what fills this screen, so one
   * swipe reaches its end.
   */
  @Test
  @Config(qualifiers = "w411dp-h891dp-xxhdpi")
  fun scrollingDownLoadsTheSecondPageAndStopsAtTheLast() {
    val activity = home()
    val fragment = homeFragment(activity)
    idleUntil { fragment.items.isNotEmpty() }
    // the first page fills the phone's screen
    assertEquals(StandInServer.HOME_PAGE_SIZE, fragment.items.size)
    swipeUp(activity)
    idleUntil { fragment.items.size > StandInServer.HOME_PAGE_SIZE }
    // Page 2 adds four sections after the first page's four, in the server's order.
    assertEquals(listOf("", "Top movies", "Series", "Animation", "Action", "Drama", "Comedy", "Documentary"),
      fragment.items.map { (it as HomeEntity).title })
    assertEquals(2, fragment.page)
    // page 2 is the last: scrolled to the end, no further page is asked for
    repeat(4) { swipeUp(activity) }
    assertFalse(fragment.recyclerView.canScrollVertically(1))
    assertEquals(2, fragment.page)
    assertEquals(8, fragment.items.size)
    assertEquals(View.GONE, fragment.loadingProgress.visibility)
  }

  @Test
  fun swipeRefreshLoadsTheFirstPageAgain() {
    val fragment = homeFragment(home())
    idleUntil { fragment.items.isNotEmpty() }
    // Calling the scroll listener directly with dy = 10 asks for the next page without needing a
    // real layout or a touch.
    PagingScrollListener(fragment).onScrolled(fragment.recyclerView, 0, 10)
    idleUntil { fragment.items.size > StandInServer.HOME_PAGE_SIZE }
    // refresh() sets page back to 1 at once, before any answer arrives. The items are only
    // replaced once loading has finished.
    fragment.refresh()
    assertEquals(1, fragment.page)
    idleUntil { !fragment.isLoading }
    assertEquals(StandInServer.HOME_PAGE_SIZE, fragment.items.size)
  }

  @Test
  fun serverDownShowsTheRetryPanel() {
    // Requests to this address fail, so the fragment shows its error panel and hides the list.
    ApiClient.baseUrl = "http://127.0.0.1:9/"
    val fragment = homeFragment(home())
    idleUntil { fragment.loadError.visibility == View.VISIBLE }
    assertEquals(View.GONE, fragment.recyclerView.visibility)
    // The real server URL is restored before the retry, so the retry button's reload succeeds.
    ApiClient.baseUrl = server.url
    fragment.loadErrorTry.performClick()
    idleUntil { fragment.items.isNotEmpty() }
    assertEquals(View.GONE, fragment.loadError.visibility)
  }

  @Test
  fun networkBackReloadsThroughTheRegistry() {
    val activity = home()
    val fragment = homeFragment(activity)
    idleUntil { fragment.items.isNotEmpty() }
    val registry = activity.resourceRegistry
    // The Network constructor that takes an int is reached by reflection, so the registry's
    // callbacks can be called directly as the system would call them.
    registry.onLost(android.net.Network::class.java.getDeclaredConstructor(Int::class.java).newInstance(1))
    // The registry posts its changes to the main looper. Nothing is visible until the looper has
    // run.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(View.VISIBLE, fragment.loadError.visibility)
    assertFalse(registry.a)
    registry.onAvailable(android.net.Network::class.java.getDeclaredConstructor(Int::class.java).newInstance(1))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(registry.a)
    assertEquals(View.GONE, fragment.loadError.visibility)
    assertEquals(View.VISIBLE, fragment.recyclerView.visibility)
    // lost and back again before the main thread hears of the loss: the page stays online
    registry.onLost(android.net.Network::class.java.getDeclaredConstructor(Int::class.java).newInstance(1))
    registry.onAvailable(android.net.Network::class.java.getDeclaredConstructor(Int::class.java).newInstance(1))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(registry.a)
    assertEquals(View.GONE, fragment.loadError.visibility)
  }

  @Test
  fun searchReturnsTheMatchingTitlesAndAnEmptyQueryNothing() {
    // openStoreUnlessArm is called before anything reads the search filter from the store.
    app.store.openStoreUnlessArm()
    val activity = home()
    activity.findViewById<View>(R.id.search_btn).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    // The labels are rebuilt from the adapter's current result on every call, so each assertion
    // sees the latest search.
    val results = { SearchAdapter.buildItems(fragment.searchAdapter.searchResult).map { it.label } }
    fragment.view!!.findViewById<EditText>(R.id.editTextText).setText("orbit")
    idleUntil { results().isNotEmpty() }
    assertEquals(listOf("Blue Orbit"), results())
    // Clearing the text must empty the result without waiting on the server, so one idle is
    // enough.
    fragment.view!!.findViewById<EditText>(R.id.editTextText).setText("")
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(emptyList<String>(), results())
  }

  @Test
  fun theSearchViewModelSearchesItsRestoredQuery() {
    app.store.openStoreUnlessArm()
    // The model reads its query from the saved state, as after process death, and searches it
    // without any user input.
    val model = SearchViewModel(SavedStateHandle(mapOf("query" to "orbit")))
    idleUntil { model.uiStateFlow.value.searchResult.Titles.isNotEmpty() }
    assertEquals(listOf("Blue Orbit"), model.uiStateFlow.value.searchResult.Titles.map { it.titles.first() })
    assertFalse(model.uiStateFlow.value.isSearching)
  }

  @Test
  fun searchFilterIsKeptAndNarrowsTheResults() {
    app.store.openStoreUnlessArm()
    val activity = home()
    activity.findViewById<View>(R.id.search_btn).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    fragment.query = "o"
    // content type 2 (series) only
    SearchAdapterCallback(fragment, 0).onFilterChanged(2, true)
    idleUntil { fragment.result.Titles.isNotEmpty() }
    assertEquals(setOf(2), fragment.result.Titles.map { it.contenttype }.toSet())
    assertEquals(1L shl 2, fragment.filterBox.get(app.store.StoreKeys.SearchTypeFilter.id()).value)
  }

  /** A content-type switch toggled twice before the list is bound again keeps its row. */
  @Test
  fun aSearchFilterSwitchTogglesTwice() {
    app.store.openStoreUnlessArm()
    var configLoaded = false
    // The test waits for the config fetch so the filter switches can be built from it.
    AppState.fetchConfig { configLoaded = true }
    idleUntil { configLoaded }
    val activity = home()
    activity.findViewById<View>(R.id.search_btn).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    // The views are walked level by level. Each step holds every child of the previous level, and
    // the sequence ends at the first empty level because ifEmpty returns null. The first CheckBox
    // found is then used.
    val box = generateSequence(listOf<View>(fragment.view!!)) { views ->
      views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }
        .ifEmpty { null }
    }.flatten().filterIsInstance<android.widget.CheckBox>().first()
    val checked = box.isChecked
    box.performClick()
    // Two clicks must bring the switch back to its first state, both on screen and in the
    // adapter's first filter option.
    box.performClick()
    assertEquals(checked, box.isChecked)
    assertEquals(checked, fragment.searchAdapter.filterOptions.map { (it as Triple<*, *, *>).third }.first())
    // AppState.preLoad is cleared so the fetched config does not carry over into other tests.
    AppState.preLoad = null
  }

  @Test
  fun menuTooltipShowsOnTheFirstStartUntilItIsTapped() {
    // A false flag means the tooltip has not been seen yet, so building the activity shows it over
    // the menu button.
    oskol.settings.tooltipHomeMenu = false
    val activity = home()
    val tooltip = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.tour.TooltipDialog
    assertTrue(tooltip.isShowing)
    assertEquals(activity.findViewById<View>(R.id.menu_btn), tooltip.targetView)
    tooltip.tooltipView!!.performClick()
    // 400 ms of looper time lets the dismissal finish.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    assertFalse(tooltip.isShowing)
    assertTrue(oskol.settings.tooltipHomeMenu)
    // A fresh AppSettings also reads true, so the flag was saved and not only changed in memory.
    assertTrue(AppSettings().tooltipHomeMenu)
  }

  @Test
  fun backTwiceExits() {
    val activity = home()
    // The first back press only warns the user. The activity finishes on the second.
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
