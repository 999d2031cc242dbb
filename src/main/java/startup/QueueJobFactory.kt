/*
 * Builds the download job for a queue row that has just been stored. It looks up the row's group,
 * works out the target path from the group's folder or picked tree, and registers the job under
 * the row's id in Framework.jobsMap. Any job already held under that id is replaced.
 */
package startup

import android.net.Uri
import com.dorbevia.app.classes.model.Status
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.model.Job
import com.priridex.app.oskol
import java.io.File

/**
 * Told by Framework about each queue row it has just stored, so that the row gets its download
 * job in Framework.jobsMap (keyed by file id, where StartJob and DownloadService look it up).
 */
object QueueJobFactory {

    /**
     * The file goes into the group's folder (the app's files/downloads when the group has none),
     * in a folder named for the title the way the title page looks its downloads up (an id that
     * starts with 11 becomes "tt..."), as "<file id>-<name from the link>". It is written as
     * ".part" until the download completes.
     */
    @JvmStatic
    fun onQueueAdded(queue: DownloadQueue) {
        // An id with no stored group gives null. The file then goes to the app's downloads folder
        // and to plain file storage.
        val group = CacheMaintainer.getBoxStore().boxFor(Groups::class.java).get(queue.groupId.toLong())
        // A blank first path also falls back to the downloads folder.
        val root = group?.firstPath?.takeIf { it.isNotBlank() }
            ?: File(oskol.getAppContext().filesDir, "downloads").path
        var titleFolder = queue.tid.toString()
        // For example, tid 110042 gives the folder tt0042, while 201 stays 201.
        if (titleFolder.startsWith("11")) titleFolder = "tt" + titleFolder.substring(2)
        // The query is cut off first, so a link ending in /ep1.mkv?t=1 gives ep1.mkv. A null link
        // gives an empty name, and the file becomes "<id>-.part".
        val name = File((queue.url ?: "").substringBefore('?')).name
        // For example, queue id 7 in folder tt0042 gives <root>/tt0042/7-ep1.mkv.part.
        var path = File(File(root, titleFolder), "${queue.id}-$name.part").path
        // A group whose storage is a picked folder names the file by the folder's tree URI and
        // its path in it, which the native side writes through SafFileHandler.
        val tree = group?.secondPath?.takeIf { group.useSaf && it.startsWith("content://") }
        // Only the two added segments are encoded; the tree URI keeps its own encoding. A trailing
        // slash is trimmed so that no empty segment appears.
        if (tree != null) path = tree.trimEnd('/') + "/" + Uri.encode(titleFolder) + "/" + Uri.encode("${queue.id}-$name.part")
        // The last argument is true only for a group that uses a picked tree, whether or not the
        // tree path above was usable.
        Framework.jobsMap[queue.id] = Job(path, queue, Status(), false, null, queue.groupId, group?.useSaf == true)
    }
}
