package com.priridex.app.Downloader

import android.os.Looper
import android.provider.DocumentsContract
import app.api.ApiClient
import app.api.ApiService
import app.store.openStoreUnlessArm
import com.dorbevia.app.classes.model.Status
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Service.DownloadService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        openStoreUnlessArm()
        server = StandInServer().start()
        ApiClient.baseUrl = server.url
        // Framework keeps groups and jobs in memory across tests, so both are reset before group 1
        // is stored again.
        Framework.removeGroupFromCache(1)
        Framework.jobsMap.clear()
    }

    @After
    fun tearDown() = server.close()

    /**
     * Fails after a minute. The sleep lets the download threads make progress between looper
     * idles.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Queues the title's first file in group 1 and runs the download service until it is in. */
    private fun download(): Pair<com.priridex.app.Downloader.model.Job, PModel.FileV2> {
        val app = RuntimeEnvironment.getApplication()
        // The file's id taken from this title drives every expected name and path.
        val files = ApiClient.getRetrofit().create(ApiService::class.java).getTitle(101).execute().body()!!
        val file = files.Items!!.Child[0].Files[0]

        Framework.enqueue(file, 101, 1)

        // the group starts on queueing: the job is handed to the download service
        val start = shadowOf(app).nextStartedService
        assertEquals("ACTION_START_DOWNLOAD", start.action)
        // The service is built from the captured intent and receives it as start id 1. The same
        // controller later receives the clean-up request as start id 2.
        val controller = Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
        // The job is keyed by the file id.
        val job = Framework.jobsMap[file.id]!!
        val queue = CacheMaintainer.boxStore.boxFor(DownloadQueue::class.java)
        waitFor("the download to complete") {
            // Both conditions are needed, because the status can turn completed before the queue
            // row is removed.
            job.status.statusFlag == Status.STATUS_COMPLETED && queue.get(file.id) == null
        }
        // The job's byte count must equal the full size of the clip.
        assertEquals(serverBytes().size.toLong(), job.status.downloadedSize)

        // the job asks the service to clean up, which lets it go from the framework
        // (sent from the job's own thread, so it may come after the queue row went)
        var cleanup: android.content.Intent? = null
        waitFor("the clean-up request") {
            // Drains every service started so far and keeps the first clean-up request, skipping
            // anything else in the queue.
            cleanup = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "ACTION_CLEANUP" }
            cleanup != null
        }
        // -1 is the default so that a missing extra fails instead of matching an id.
        assertEquals(file.id, cleanup!!.getLongExtra("job_id", -1))
        controller.withIntent(cleanup).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // After the clean-up the framework no longer holds the job.
        assertNull(Framework.jobsMap[file.id])
        controller.destroy()
        return job to file
    }

    /** Every file the stand-in serves is its one clip. */
    private fun serverBytes() = File("stubs/server/clip.mkv").readBytes()

    @Test
    fun aQueuedFileDownloadsThroughTheServiceToTheServersBytes() {
        // The group's folder is not created here; the download itself makes movies/101.
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "movies")
        // an enabled group that starts what is queued, any network, two connections, no window
        CacheMaintainer.boxStore.boxFor(Groups::class.java)
            .put(Groups(1, "Movies", true, false, true, -1, -1, folder.path, null, 0, 2, false))

        val (job, file) = download()

        // the ".part" file took its finished name and holds the server's bytes
        assertEquals(File(folder, "101/${file.id}-${file.id}.mkv.part").path, job.Path)
        // The part file is gone after the rename.
        assertFalse(File(job.Path).exists())
        assertArrayEquals(serverBytes(), File(folder, "101/${file.id}-${file.id}.mkv").readBytes())
    }

    @Test
    fun aGroupWhoseStorageIsAPickedFolderDownloadsIntoIt() {
        val picked = File(RuntimeEnvironment.getApplication().filesDir, "picked").apply { mkdirs() }
        // The provider reads its folder from the companion, so it must be set before the provider
        // is created.
        FolderDocumentsProvider.folder = picked
        // Creates the provider under its authority, so resolver calls on the tree reach it.
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(FolderDocumentsProvider.AUTHORITY)
        // The tree's root document id is "root", which the provider maps to the picked folder.
        val tree = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "root")
        // the wizard's group for a picked folder: no file path, the folder's tree URI, SAF on
        CacheMaintainer.boxStore.boxFor(Groups::class.java)
            .put(Groups(1, "Picked", true, false, true, -1, -1, "", tree.toString(), 0, 2, true))

        val (job, file) = download()

        // written through the folder's documents into the title's folder, under its finished name
        assertEquals("$tree/101/${file.id}-${file.id}.mkv.part", job.Path)
        assertArrayEquals(serverBytes(), File(picked, "101/${file.id}-${file.id}.mkv").readBytes())
        // The title folder holds only the finished file, so the .part document was renamed rather
        // than copied.
        assertEquals(listOf("${file.id}-${file.id}.mkv"), File(picked, "101").list()!!.toList())
    }
}
