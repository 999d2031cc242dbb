/*
 * Holds the current file list and two operations on it. delete removes files from disk through
 * FileUtils and drops each one from files as it goes. copy writes one file into a user-picked tree
 * through the storage access framework. Neither switches threads; TitleFragment calls copy on the
 * IO dispatcher.
 */
package app.menu

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import app.files.FileInfo
import app.files.FileUtils
import com.priridex.app.oskol

/**
 * The files [TitleFragment] lists (the videos of non-zero size that its scan, c1_2 kind 20, finds in
 * the app's download folder, the groups' extra folders and their SAF trees, one per file id), and
 * what is done to them.
 */
class FileSource {
    var files: List<FileInfo> = emptyList()

    /**
     * Deletes the loaded files with [fileId]: the number deleted (0 when none is loaded), or -1 as
     * soon as one of them cannot be deleted.
     */
    fun delete(fileId: Long): Int {
        var deleted = 0
        // The loop walks a filtered copy, so reassigning files inside it does not disturb the
        // iteration. On -1, files deleted before the failure are already gone from files.
        for (file in files.filter { it.fileId == fileId }) {
            if (!FileUtils.deleteFile(file)) return -1
            files = files - file
            deleted++
        }
        return deleted
    }

    /** Copies [file] into the picked folder [tree] under its own name; false when it could not. */
    fun copy(file: FileInfo, tree: Uri): Boolean {
        val context = oskol.appContext()
        val folder = DocumentFile.fromTreeUri(context, tree) ?: return false
        // "clip.MKV" gives "mkv"; a name without a dot gives an empty extension, which has no MIME
        // type and falls back to octet-stream.
        val extension = file.name.substringAfterLast('.', "").lowercase()
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        val target = folder.createFile(type, file.name) ?: return false
        return try {
            context.contentResolver.openInputStream(Uri.parse(file.uri))!!.use { input ->
                context.contentResolver.openOutputStream(target.uri)!!.use { output -> input.copyTo(output) }
            }
            true
        } catch (e: Exception) {
            // A null stream rejected by !! lands here too, and the half-written target is removed.
            target.delete()
            false
        }
    }
}
