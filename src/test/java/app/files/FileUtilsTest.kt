/*
 * Tests how a title's downloaded files are found. Files are written into the app's downloads
 * folder, and then the title page or FileUtils.findDownloads must pick out the finished video
 * files by id and extension. buildOffsetMap must also drop a tree copy that duplicates a folder
 * copy. The first test runs the real title page against a local test server and waits on the main
 * looper for its result.
 */
package app.files

import PModel.GenericTitle
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import app.api.ApiClient
import app.store.openStoreUnlessArm
import com.priridex.app.ui.Activities.ItemActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
  companion object {
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  /** The title's folder under the app's downloads, as the download job names it. */
  private fun titleFolder(name: String) =
    File(RuntimeEnvironment.getApplication().filesDir, "downloads/$name").apply { mkdirs() }

  @Test
  fun titlePageFindsItsDownloadedEpisodeAndItsFileId() {
    openStoreUnlessArm()
    // The saved API address and ApiClient both point at the test server, so the page's requests
    // reach it.
    RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
      .edit().putString("apiUrl", server.url).commit()
    ApiClient.baseUrl = server.url
    val folder = titleFolder("201")
    File(folder, "201111-201111.mkv").writeBytes(ByteArray(10))
    // A .part file is still being written, so it must be skipped.
    File(folder, "201112-201112.mkv.part").writeBytes(ByteArray(5)) // still downloading
    // Not a video, so it is skipped as well.
    File(folder, "notes.txt").writeText("x")

    val intent = Intent(RuntimeEnvironment.getApplication(), ItemActivity::class.java)
      .putExtra("GenericTitle", GenericTitle(id = 201, persian = "Harbor Lights", contenttype = 2) as Parcelable)
    val controller = Robolectric.buildActivity(ItemActivity::class.java, intent).setup()
    val activity = controller.get()
    val end = System.currentTimeMillis() + 10_000
    // The page fills selectedIds later, and the loop drives the looper until it does or ten
    // seconds pass.
    while (activity.selectedIds.isEmpty()) {
      check(System.currentTimeMillis() < end) { "no downloads shown" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertEquals(1, activity.selectedIds.size)
    assertEquals(0, activity.selectedIds[0].first)
    assertTrue(activity.selectedIds[0].second.endsWith("/downloads/201/201111-201111.mkv"))
    // placeholder maps the file id read from the name to its index in selectedIds.
    assertEquals(mapOf(201111L to 0), activity.placeholder)
    // Taken through pause, stop and destroy, so the page's work ends before the next test.
    controller.pause().stop().destroy()
  }

  @Test
  fun extensionsMatchLooselyAndABlankTitleFindsNothing() {
    openStoreUnlessArm()
    // tt0042 is the folder form of a title id that starts with 11.
    File(titleFolder("tt0042"), "77-a.mp4").writeBytes(ByteArray(3))
    // "MP4 " matches .mp4, so case and surrounding spaces are ignored.
    assertEquals(1, FileUtils.findDownloads("tt0042", listOf("MP4 ")).size)
    assertEquals(emptyList<Pair<Int, String>>(), FileUtils.findDownloads("tt0042", listOf("mkv")))
    // A blank title gives an empty list, here with no extensions given.
    assertEquals(emptyList<Pair<Int, String>>(), FileUtils.findDownloads(" ", emptyList()))
  }

  @Test
  fun aFileKeptBothInAFolderAndInATreeCountsOnceAtItsFolderCopy() {
    val list = arrayListOf(
      Pair(2, "content://com.android.externalstorage.documents/tree/primary%3AMovies/document/primary%3AMovies%2F201%2F201111-a.mkv"),
      Pair(0, "file:/data/downloads/201/201111-a.mkv"),
      Pair(0, "file:/data/downloads/201/201112-b.mkv"),
      Pair(0, "file:/data/downloads/201/readme"),
    )
    // buildOffsetMap edits the list in place as well as returning the map.
    val offsets = FileUtils.buildOffsetMap(list)
    // Four entries go in and three remain: the tree entry for 201111 is dropped because a folder
    // copy exists.
    assertEquals(3, list.size)
    assertEquals("file:/data/downloads/201/201111-a.mkv", list[0].second)
    // readme has no "<id>-" prefix, so it stays in the list without an id. 201111 maps to index 0
    // and 201112 to index 1.
    assertEquals(linkedMapOf(201111L to 0, 201112L to 1), offsets)
  }
}
