/*
 * Walks the TV home screen to the filter screen and checks the titles it finds. The search key
 * opens a dialog fragment holding an `AwesomeFilterFragment`, whose filter button starts
 * `FilterActivityTV`. That screen is Compose, so the test finds its host view (`composeRoot`),
 * reads the merged semantics tree (`nodes`), and presses nodes by their shown text (`click`). It
 * moves the range sliders through their SetProgress actions (`slide`). Applying the filter starts
 * `MoreTitleActivity`, whose loaded items must be exactly `EXPECTED`.
 */
package com.priridex.app.ui.Activities

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiClient
import app.api.PreLoadApi
import app.core.AppState
import app.menu.AwesomeFilterFragment
import com.priridex.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television-night")
class FilterActivityTVTest {
  private lateinit var server: StandInServer

  @Before
  fun start() {
    server = StandInServer().start()
    ApiClient.baseUrl = server.url
    splash.hasCompletedAddressInit = true
    // Loaded synchronously from the server before any activity starts, so the screens find it
    // already set.
    AppState.preLoad = ApiClient.getRetrofit().create(PreLoadApi::class.java).fetchPreLoad().execute().body()
  }

  @After
  fun stop() = server.close()

  /** Runs the main looper (and its frames) until [done] holds, for up to 10 s. */
  private fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
      // Advances the looper clock 20 ms at a time so Compose frames and delayed tasks run; the
      // limit is 10 s.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      if (done()) return
      assertTrue("timed out", System.currentTimeMillis() < end)
      Thread.sleep(10)
    }
  }

  /**
   * Depth-first search for the first view that is a Compose root; null when the tree has none yet.
   */
  private fun composeRoot(view: View): RootForTest? = view as? RootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

  /**
   * The merged tree (`true`) puts a child's text on its clickable parent, so `click` can find both
   * on one node.
   */
  private fun nodes(activity: Activity) = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)

  private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

  /** Clicks the clickable node that shows [text], as a press on the remote's centre key does. */
  private fun click(activity: Activity, text: String) {
    // Throws NoSuchElementException when no node both shows `text` and can be clicked.
    val node = nodes(activity).first { text in texts(it) && SemanticsActions.OnClick in it.config }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Moves the two thumbs of the range slider over [range] to [from] and [to]; each thumb's own
   * range runs up to (or from) the other thumb, so the start thumb comes first in the tree.
   */
  private fun slide(activity: Activity, range: ClosedFloatingPointRange<Float>, from: Float, to: Float) {
    fun thumbs() = nodes(activity).filter { node ->
      node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range?.let { it.start >= range.start && it.endInclusive <= range.endInclusive } == true
    }
    thumbs().first().config[SemanticsActions.SetProgress].action!!.invoke(from)
    shadowOf(Looper.getMainLooper()).idle()
    thumbs().last().config[SemanticsActions.SetProgress].action!!.invoke(to)
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun theFilterButtonOpensTheFilterWhoseYearsRatingAndGenreListTheMatchingTitles() {
    val home = Robolectric.buildActivity(HomeActivityTV::class.java).setup().get()
    val decor = home.window.decorView as ViewGroup
    // Blocking descendants lets the decor view itself take focus, so the key goes through the
    // window rather than a focused child.
    decor.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    decor.isFocusableInTouchMode = true
    assertTrue(decor.requestFocus())
    // The search key is what opens the filter dialog; true means it was handled.
    assertTrue(home.window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)))
    // The dialog's inner fragment loads after the transaction commits, so the wait continues until
    // its view exists.
    waitUntil { home.supportFragmentManager.findFragmentByTag("FragmentDialog")?.childFragmentManager?.findFragmentById(R.id.fragment_container)?.view != null }
    val tab = home.supportFragmentManager.findFragmentByTag("FragmentDialog")!!.childFragmentManager
      .findFragmentById(R.id.fragment_container) as AwesomeFilterFragment
    tab.filter_BTN.performClick()
    val open = shadowOf(home).nextStartedActivity
    assertEquals(FilterActivityTV::class.java.name, open.component!!.className)

    val filter = Robolectric.buildActivity(FilterActivityTV::class.java, open).setup().get()
    // The Compose host appears only after the first frames, so both the root and the screen's
    // heading must be present.
    waitUntil { composeRoot(filter.window.decorView) != null && nodes(filter).any { "فیلتر پیشرفته" in texts(it) } }
    click(filter, "سال انتشار 📅")
    // Start 2015, end 2020, within 1950 to the current year.
    slide(filter, 1950f..java.time.LocalDate.now().year.toFloat(), 2015f, 2020f)
    click(filter, "ژانر 🎭")
    click(filter, "Drama")
    click(filter, "IMDB ⭐")
    // Rating between 7 and 10.
    slide(filter, 0f..10f, 7f, 10f)
    // the apply row ends the list: scroll down to it, as the remote's down key does
    repeat(30) {
      // The list composes its last row only once it is scrolled near it. Each pass scrolls 400 px
      // and stops scrolling once the apply row is in the tree, for at most 30 passes.
      if (nodes(filter).none { "اعمال فیلتر" in texts(it) }) {
        nodes(filter).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f)
        shadowOf(Looper.getMainLooper()).idle()
      }
    }
    click(filter, "اعمال فیلتر")

    val results = shadowOf(filter).nextStartedActivity
    assertEquals(MoreTitleActivity::class.java.name, results.component!!.className)
    val more = Robolectric.buildActivity(MoreTitleActivity::class.java, results).setup().get()
    waitUntil { more.items.isNotEmpty() }
    // Compared as a set of ids, so the order of results does not matter.
    assertEquals(EXPECTED, more.items.map { (it as PModel.GenericTitle).id }.toSet())

    // back closes the filter screen, over the tab it came from
    click(filter, "بازگشت")
    assertTrue(filter.isFinishing)
  }

  companion object {
    /** The stand-in's titles of 2015 to 2020 with genre 1 (Drama) and an IMDB rating of 7 or more. */
    val EXPECTED = setOf(101L, 103L, 104L, 107L, 112L, 120L, 205L, 208L)
  }
}
