package app.menu

import android.app.Dialog
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.store.openStoreUnlessArm
import com.priridex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.io.File
import PModel.FileV2
import android.os.Parcelable
import app.api.ApiClient
import com.priridex.app.ui.Activities.PlayerActivity

@RunWith(RobolectricTestRunner::class)
class TitleFragmentTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // a finished download of the stand-in's file 10111 of title 101 ("Sand Road"), in the title's
    // folder as the downloader names it, and the part file of one still downloading, which the list
    // leaves out
    private lateinit var movie: File
    private lateinit var partial: File

    /**
     * Null unless a test starts the server, and tearDown closes it only in that case.
     */
    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.close()
    }

    @Before
    fun setUp() {
        // Skips the test on Arm before the store is touched and empties the store, so each test
        // starts with no stored rows.
        openStoreUnlessArm()
        val folder = File(app.filesDir, "downloads/101").apply { mkdirs() }
        // The file holds 2048 bytes so the listed entry's size can be checked exactly, and its
        // name starts with the file id 10111 that the entry must report.
        movie = File(folder, "10111-Sand.Road.mkv").apply { writeBytes(ByteArray(2048) { 7 }) }
        // The .part suffix is what keeps this file out of the list, and the delete test checks
        // that the file survives.
        partial = File(folder, "10121-Sand.Road.mkv.part").apply { writeBytes(ByteArray(512)) }
    }

    /**
     * Runs queued main-looper work until condition holds and fails after 20 seconds. The sleep
     * gives work off the main thread time to post its results between idles.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openList(): TitleFragment {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is shown at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TitleFragment()
        // commitNow adds the fragment synchronously, so its view exists when this returns,
        // although the scan's result still arrives later.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil("the downloaded files") { fragment.items.isNotEmpty() }
        return fragment
    }

    /** Binds the list's row at [position] as the list would, and clicks it. */
    private fun clickRow(fragment: TitleFragment, position: Int) {
        // A throwaway parent that exists only so onCreateViewHolder can inflate the row. The row
        // is never attached to it.
        val parent = FrameLayout(fragment.requireContext())
        val row = fragment.adapter.onCreateViewHolder(parent, 0)
        fragment.adapter.onBindViewHolder(row, position)
        // The click opens the row's options dialog, and idling the looper lets that dialog show
        // before buttons() reads it.
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The buttons of the latest dialog, by label. */
    private fun buttons(): Map<String, Button> {
        // Throws if the latest dialog has no options_list, so call this only after a dialog built
        // from that layout has shown.
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.options_list)
        // associateBy keeps insertion order, so the keys come out in the order the buttons sit in
        // the list, and a repeated label would keep only its last button.
        return (0 until list.childCount).map { list.getChildAt(it) as Button }.associateBy { it.text.toString() }
    }

    private fun confirmDelete(fragment: TitleFragment, answer: String): Dialog {
        clickRow(fragment, 0)
        val options = buttons()
        // Pins the options dialog's five labels in order, and the delete option is the last one.
        assertEquals(listOf("تماشا", "باز کردن عنوان", "تماشا با سایر اپ ها", "کپی کردن فایل", "حذف"), options.keys.toList())
        options.getValue("حذف").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Captured before answering so the caller can check that the confirmation dialog closes.
        val confirm = ShadowDialog.getLatestDialog()
        // buttons() now reads the confirmation dialog, whose two answers are the no button and
        // then the yes button.
        assertEquals(listOf("خیر", "بله"), buttons().keys.toList())
        buttons().getValue(answer).performClick()
        return confirm
    }

    @Test
    fun aDownloadedFileIsListedAndDeletingItRemovesTheFileAndTheRow() {
        val fragment = openList()
        // Only the finished download is counted, and the .part file is left out.
        assertEquals(1, fragment.adapter.itemCount)
        val entry = fragment.items.single()
        // The file id comes from the number in front of the file name, and the parent name comes
        // from its folder, 101.
        assertEquals(10111L, entry.fileId)
        assertEquals("10111-Sand.Road.mkv", entry.name)
        assertEquals("101", entry.parentName)
        assertEquals(2048L, entry.size)

        val confirm = confirmDelete(fragment, "بله")
        assertFalse(confirm.isShowing)
        // The delete completes asynchronously, so the row goes only after the looper has been
        // idled again.
        idleUntil("the row to go") { fragment.items.isEmpty() }
        assertFalse(movie.exists())
        // Deleting one entry removes only its own file and leaves the sibling part file in place.
        assertTrue(partial.exists())
        assertEquals(0, fragment.adapter.itemCount)
        assertEquals("فایل با موفقیت حذف شد", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoVideoTheScanShowsAnEmptyListAndTheLoaderGoes() {
        // With only the part file left, items never fill and openList would time out, so this test
        // builds the fragment itself and waits on the loader instead.
        movie.delete()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TitleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val loader = fragment.requireView().findViewById<android.view.View>(R.id.files_loading)
        // The loader turning GONE marks the end of the scan even when nothing was found.
        idleUntil("the scan") { loader.visibility == android.view.View.GONE }
        assertEquals(0, fragment.adapter.itemCount)
    }

    @Test
    fun answeringNoKeepsTheFile() {
        val fragment = openList()
        confirmDelete(fragment, "خیر")
        // Idled once more so that any delete queued by mistake would already have run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(movie.exists())
        assertEquals(1, fragment.adapter.itemCount)
    }

    @Test
    fun aFileThatCannotBeDeletedStaysListedWithAnError() {
        val fragment = openList()
        // the file went away after the list was read: the delete fails
        movie.delete()
        confirmDelete(fragment, "بله")
        // The error toast is awaited rather than asserted at once, since the failed delete reports
        // back asynchronously.
        idleUntil("the error") { ShadowToast.getTextOfLatestToast() == "خطا در حذف فایل" }
        // A failed delete keeps both the item and the adapter's row.
        assertEquals(1, fragment.items.size)
        assertEquals(1, fragment.adapter.itemCount)
    }

    @Test
    fun watchingAFilePlaysItFromItsTitlesFiles() {
        server = StandInServer().start()
        ApiClient.baseUrl = server!!.url
        val fragment = openList()
        clickRow(fragment, 0)
        buttons().getValue("تماشا").performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity removes what it returns, so the intent it finds is kept in started.
        idleUntil("the player") {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(PlayerActivity::class.java.name, started!!.component!!.className)
        // The player receives the whole FileV2 with the row's file id and receives the title id as
        // Tid. The typed getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(10111L, (started!!.getParcelableExtra<Parcelable>("File") as FileV2).id)
        // 0 is only the default for a missing Tid, and a missing Tid would fail against 101.
        assertEquals(101L, started!!.getLongExtra("Tid", 0))
    }
}
