/*
 * Translates a path between the two names of the primary shared storage and asks the media scanner
 * to index whichever of a path and its alternate is an existing file.
 */
package storage

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Media registration by path for finished downloads, used by Job when MediaFileRemover could not
 * finalize the file. The primary shared storage has two names, /sdcard/... and
 * /storage/emulated/0/...; a path may have been stored under either.
 */
object StorageUtils {
    private const val SHORT = "/sdcard/"
    private const val LONG = "/storage/emulated/0/"

    /** The same file under the other name of the primary storage; other paths come back as they are. */
    fun alternatePathOf(path: String): String = when {
        // For example, /sdcard/Movies/a.mkv becomes /storage/emulated/0/Movies/a.mkv, and the next
        // line turns it back.
        path.startsWith(SHORT) -> LONG + path.substring(SHORT.length)
        path.startsWith(LONG) -> SHORT + path.substring(LONG.length)
        else -> path
    }

    /** Has the media scanner register whichever of the two names exists; false when neither does. */
    fun registerFile(context: Context, path: String, alternatePath: String): Boolean {
        // path is tried before alternatePath. A directory under either name does not count,
        // because isFile is false for it.
        val existing = listOf(path, alternatePath).firstOrNull { File(it).isFile } ?: return false
        // The scan runs asynchronously with no callback, so true means a scan was requested, not
        // that it has finished.
        MediaScannerConnection.scanFile(context, arrayOf(existing), null, null)
        return true
    }
}
