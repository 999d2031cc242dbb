/*
 * Opens the title page for title 201, signed in as a getter, against a local HTTP server shared by
 * the whole class. The tests check the file tree it loads, the download queue it fills and its
 * retry after a failed load. useBackend switches both the live client and the stored apiUrl
 * setting, which failedLoadIsRetried uses to point at an unreachable address and back again.
 * Network answers land on other threads, so every check waits with waitFor, which idles the main
 * looper until its condition holds. The files dialog is driven by laying out its RecyclerView and
 * clicking holders by position.
 */
package com.priridex.app.ui.Activities

import PModel.GenericTitle
import PModel.OAuth
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.core.AppSettings
import app.core.AppState
import app.store.openStoreUnlessArm
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.priridex.app.oskol
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import startup.CacheMaintainer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ItemActivityTest {
  companion object {
    /**
     * One server serves all tests: it is started before the first test and closed after the last.
     */
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()

    /** Points the app at [url]: the client now, and the apiUrl setting the start-up reads. */
    fun useBackend(url: String) {
      RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        .edit().putString("apiUrl", url).commit()
      ApiClient.baseUrl = url
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
      val end = System.currentTimeMillis() + 10_000
      // The condition is checked before each idle, so one that already holds ends the wait at
      // once. After 10 s of real time the wait fails with an IllegalStateException that names
      // what.
      while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
    }
  }

  private var controller: ActivityController<ItemActivity>? = null

  @Before
  fun signIn() {
    useBackend(server.url)
    // Each test gets a fresh AppSettings with only tooltipSharing switched on, replacing whatever
    // an earlier test set.
    oskol.settings = AppSettings()
    oskol.settings.tooltipSharing = true
    // As a signed-in getter, the page offers Get and Link, as the first test asserts.
    AppState.authInfo = OAuth(status = true, IsGetter = true, id = 1)
  }

  @After
  fun close() {
    // Runs the rest of the lifecycle for the activity the test opened, if any, before auth is
    // cleared.
    controller?.pause()?.stop()?.destroy()
    AppState.authInfo = null
  }

  /** The title page as the title lists open it: the card of title 201 (a series) in the extras. */
  private fun open(): ItemActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemActivity::class.java)
      .putExtra("GenericTitle", GenericTitle(id = 201, persian = "Harbor Lights", contenttype = 2) as Parcelable)
    return Robolectric.buildActivity(ItemActivity::class.java, intent).also { controller = it }.setup().get()
  }

  /**
   * Returns true when a shown TextView anywhere under view has exactly this text; isShown also
   * needs every ancestor to be visible.
   */
  private fun shows(view: View, text: String): Boolean = when (view) {
    is android.widget.TextView -> view.isShown && view.text.toString() == text
    is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
    else -> false
  }

  private fun rows(activity: ItemActivity): RecyclerView {
    val dialog = activity.supportFragmentManager.findFragmentByTag("files")!!
    return dialog.requireView().findViewById(com.priridex.app.R.id.filesList)
  }

  private fun clickRow(list: RecyclerView, at: Int) {
    list.measure(0, 0)
    // The 4000-pixel-tall layout pass lets the list bind holders for the clicked positions. The
    // looper is idled after the click, so the list can rebuild for the next level.
    list.layout(0, 0, 1000, 4000)
    list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun openedTitleShowsItsFilesFromTheServer() {
    val activity = open()
    waitFor("the file tree") { activity.data != null && activity.LayoutPlay.visibility == View.VISIBLE }
    val tree = activity.data!!.Items!!
    // Title 201's tree has two top nodes, and the first one's first child holds files 201111 and
    // 201112.
    assertEquals(listOf(2011L, 2012L), tree.Child.map { it.id })
    assertEquals(listOf(201111L, 201112L), tree.Child[0].Child[0].Files.map { it.id })
    // a signed-in getter may download: Get and Link are offered
    assertEquals(View.VISIBLE, activity.btn_Get.visibility)
    assertEquals(View.VISIBLE, activity.LayoutLink.visibility)
  }

  @Test
  fun chosenFilesAreQueuedIntoTheDownloadGroup() {
    openStoreUnlessArm()
    CacheMaintainer.boxStore.boxFor(Groups::class.java)
      .put(Groups(3, "Series", true, true, false, -1, -1, "/sdcard/Download", null, 0, 4, false))
    val activity = open()
    waitFor("the Get button") { activity.btn_Get.visibility == View.VISIBLE }

    // Get: the default group is taken and the browser opens at the title's groups
    activity.btn_Get.performClick()
    waitFor("the files dialog") { activity.supportFragmentManager.findFragmentByTag("files") != null }
    val list = rows(activity)
    clickRow(list, 0) // Season 1
    clickRow(list, 1) // below the back row: Episode group 20111
    // back row, download-all row, then the two episodes
    assertEquals(4, list.adapter!!.itemCount)
    // Position 2 is the first episode, 201111.
    clickRow(list, 2)
    val queue = CacheMaintainer.boxStore.boxFor(DownloadQueue::class.java)
    // Queuing finishes off the main thread, so the count is polled.
    waitFor("the queued episode") { queue.count() == 1L }
    val row = queue.all.single()
    assertEquals(201111L, row.id)
    assertEquals(201L, row.tid)
    assertEquals(3.toByte(), row.groupId)

    // download all: the other episode of the group joins the queue
    clickRow(rows(activity), 1)
    waitFor("the whole group") { queue.count() == 2L }
    // Two rows with two different ids: the episode queued earlier is not added twice.
    assertEquals(setOf(201111L, 201112L), queue.all.map { it.id }.toSet())
  }

  @Test
  fun failedLoadIsRetried() {
    // Nothing listens on port 1 of the loopback address, so the first load fails and the page
    // shows the connection error.
    useBackend("http://127.0.0.1:1/")
    val activity = open()
    val error = activity.getString(com.priridex.app.R.string.ConnectionError)
    waitFor("the failure") { shows(activity.window.decorView, error) }
    assertEquals(null, activity.data)
    // the server is reachable again before the retry is due
    useBackend(server.url)
    // Advances the main looper's clock by 3 s, so the retry posted after the failure can run. The
    // test relies on that retry being due within this time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    waitFor("the retried file tree") { activity.data != null }
    assertEquals(View.VISIBLE, activity.LayoutPlay.visibility)
  }
}
