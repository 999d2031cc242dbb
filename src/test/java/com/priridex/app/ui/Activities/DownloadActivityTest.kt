/*
 * Drives `DownloadActivity` together with a real `DownloadService` against a fresh StandInServer
 * for each test. `setUp` clears `Framework`'s job map and cached group, then stores group 1, which
 * starts downloads as soon as files are queued. Each test queues files through `Framework`,
 * catches the service intent that `Framework` starts with `nextService`, and hands it to a
 * Robolectric service controller. It then steps the main looper until the list rows show the
 * expected state. The download threads post their signals to the main thread, so every wait runs
 * looper tasks instead of only sleeping.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import app.api.ApiClient
import app.api.ApiService
import app.core.AppUtils
import app.store.openStoreUnlessArm
import app.tour.AlertDialogFragment
import app.ui.adapters.DownloadViewHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.Service.DownloadService
import com.priridex.app.Downloader.model.Job
import com.priridex.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import startup.CacheMaintainer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {
    /**
     * Created and closed around each test rather than once per class.
     */
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val folder get() = File(app.filesDir, "movies")

    @Before
    fun setUp() {
        openStoreUnlessArm()
        server = StandInServer().start()
        ApiClient.baseUrl = server.url
        Framework.removeGroupFromCache(1)
        // Stops jobs held in the shared map from an earlier test from appearing in this test's
        // list.
        Framework.jobsMap.clear()
        // an enabled group that starts what is queued, any network, two connections, no window
        CacheMaintainer.boxStore.boxFor(Groups::class.java)
            .put(Groups(1, "Movies", true, false, true, -1, -1, folder.path, null, 0, 2, false))
    }

    @After
    fun tearDown() = server.close()

    /**
     * Fetches title 101 from the server and takes the first file of each child item;
     * `aQueuedJobStoppedFromTheListIsNotDownloaded` needs at least two.
     */
    private fun files() = ApiClient.getRetrofit().create(ApiService::class.java).getTitle(101).execute().body()!!
        .Items!!.Child.map { it.Files[0] }

    /** Runs the main thread's tasks one at a time until [condition] holds. */
    private fun stepUntil(what: String, condition: () -> Boolean) {
        // One task at a time lets the condition be rechecked after every step. When the looper is
        // idle it sleeps, so background threads can post more work. The limit is 60 s.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(20)
        }
    }

    /** The next started service intent with [action]; the job signals from its own thread, so wait for it. */
    private fun nextService(action: String): Intent {
        var found: Intent? = null
        stepUntil("the $action signal") {
            var intent = shadowOf(app).nextStartedService
            // Intents with other actions are taken off the shadow's list and dropped while
            // searching.
            while (intent != null && intent.action != action) intent = shadowOf(app).nextStartedService
            found = intent
            intent != null
        }
        return found!!
    }

    private fun label(id: Int) = app.getString(id)

    @Test
    fun aQueuedFileIsListedWithItsTitleAndShowsWhenItsDownloadHasFinished() {
        val file = files()[0]
        Framework.enqueue(file, 101, 1)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // The row is bound by `setup()`, so position 0 exists right away.
        val row = activity.downloadList.findViewHolderForAdapterPosition(0) as DownloadViewHolder
        assertEquals(1, activity.adapter.itemCount)
        // The row's title is the file's urn with its query parameter removed.
        assertEquals(AppUtils.stripQueryParam(file.urn), row.titleText.text.toString())
        // Before the service runs, the row reads as stopped.
        assertTrue(row.sizeText.text.startsWith(label(R.string.download_state_stopped)))

        // the group starts on queueing: the service downloads the file from the server
        val controller = Robolectric.buildService(DownloadService::class.java, nextService("ACTION_START_DOWNLOAD"))
            .create().startCommand(0, 1)
        stepUntil("the row to show the finished download") {
            row.sizeText.text.startsWith(label(R.string.download_state_completed))
        }
        // Title id 101 and the file id twice, under the group's folder.
        assertTrue(File(folder, "101/${file.id}-${file.id}.mkv").exists())
        assertTrue(row.progressParent.width > 0)
        // When complete, the bar's width equals its parent's, so it is drawn full.
        assertEquals(row.progressParent.width, row.progressBar.layoutParams.width)

        // the finished job's delete units (sent from its own thread) take its row out of the list
        stepUntil("the finished row to leave the list") { activity.adapter.itemCount == 0 }
        controller.destroy()
    }

    @Test
    fun aChangedGroupRebuildsTheList() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // The list starts empty because nothing has been queued yet.
        assertEquals(0, activity.adapter.itemCount)
        // a group that does not start on queueing
        CacheMaintainer.boxStore.boxFor(Groups::class.java)
            .put(Groups(2, "Later", true, false, false, -1, -1, folder.path, null, 0, 2, false))
        // Queued after the activity has built its list, so the list only changes through the
        // broadcast below.
        Framework.enqueue(files()[0], 101, 2)

        // The group id is sent as a Long.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("GROUP_SETTINGS_CHANGED").putExtra("GROUP_ID", 2L))
        shadowOf(Looper.getMainLooper()).idle()
        // After the broadcast and an idle looper, the rebuilt list includes the file queued in
        // group 2.
        assertEquals(1, activity.adapter.itemCount)
    }

    @Test
    fun aQueuedJobStoppedFromTheListIsNotDownloaded() {
        val (first, second) = files()
        Framework.enqueueAll(listOf(first, second), 101, 1)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        assertEquals(2, activity.adapter.itemCount)

        // the service takes the group's queue: the first file downloads, the second waits its turn
        val controller = Robolectric.buildService(DownloadService::class.java, nextService("ACTION_START_GROUP"))
            .create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 belongs to the second file, which waits while the first downloads.
        val row = activity.downloadList.findViewHolderForAdapterPosition(1) as DownloadViewHolder
        assertEquals(second.id, row.download!!.id)
        assertTrue(row.sizeText.text.startsWith(label(R.string.download_state_queued)))

        // the row opens the job's options; stop goes to the service, which takes it off the queue
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("job_options") as AlertDialogFragment
        val buttons = dialog.requireView().findViewById<LinearLayout>(R.id.buttons)!!
        // The option buttons are found by their label, so changing the label strings or the button
        // type breaks this lookup.
        val stop = (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }
            .first { it.text == label(R.string.download_stop) }
        stop.performClick()
        // The stop button only sends an intent; the test delivers it to the same service with
        // start id 2.
        controller.withIntent(nextService("ACTION_STOP_DOWNLOAD")).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row.sizeText.text.startsWith(label(R.string.download_state_stopped)))

        // the first file finishes; once the service has cleaned it up, the group has nothing left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val queue = CacheMaintainer.boxStore.boxFor(DownloadQueue::class.java)
        // A finished file's row is removed from the DownloadQueue box, so its absence marks the
        // end.
        stepUntil("the first download to finish") { queue.get(first.id) == null }
        // The cleanup intent goes to the same service with start id 3.
        controller.withIntent(nextService("ACTION_CLEANUP")).startCommand(0, 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val stopped = Framework.jobsMap[second.id]!!
        // The stopped job stays in the map as IDLE and remains queued, but was never written to
        // disk. It is the only row left.
        assertEquals(Job.IDLE, stopped.statusFlag)
        assertNotNull(queue.get(second.id))
        assertFalse(File(folder, "101/${second.id}-${second.id}.mkv").exists())
        assertEquals(1, activity.adapter.itemCount)
        controller.destroy()
    }
}
