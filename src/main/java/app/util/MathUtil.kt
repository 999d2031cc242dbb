/*
 * Static helpers around media files. getMimeType maps a file extension to a MIME type.
 * insertIntoMediaStore and deleteFromMediaStore add or remove a file's media index entry.
 * isDocumentUri tells document URIs apart from others. All are @JvmStatic, so Java code calls them
 * on the class itself.
 */
package app.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.core.MediaFileRemover
import java.io.File

/**
 * R8-merged helper object; the arms written here are the MediaStore ones MediaFileRemover uses
 * and the document check of FileUtils.deleteFile (callers also name it `uh.MathUtil`).
 */
object MathUtil {

    /** The MIME type for the file's extension from MediaFileRemover.supportedMedia, or a generic one. */
    @JvmStatic
    fun getMimeType(path: String): String =
        MediaFileRemover.supportedMedia[File(path).extension.lowercase()] ?: "application/octet-stream"

    /** Has the media scanner add the file, so galleries and players list it. */
    @JvmStatic
    fun insertIntoMediaStore(context: Context, path: String, mimeType: String): Boolean {
        // Only an existing regular file is scanned; a missing path or a directory returns false.
        if (!File(path).isFile) return false
        // The scan runs asynchronously and has no completion callback, so true means the request
        // was made, not that the file is indexed yet.
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(mimeType), null)
        return true
    }

    /** Removes the MediaStore rows that point at path; true when one was removed. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun deleteFromMediaStore(context: Context, path: String): Boolean = try {
        // Rows are matched on the exact DATA path string. A different spelling of the same file's
        // path matches nothing and gives false.
        context.contentResolver.delete(
            MediaStore.Files.getContentUri("external"),
            MediaStore.MediaColumns.DATA + "=?",
            arrayOf(path)
        ) > 0
    } catch (e: Exception) {
        // Any failure of the delete, such as a SecurityException, is reported as false, the same
        // as no match.
        false
    }

    /** Whether uri names a single document of a documents provider (not a tree or another URI). */
    @JvmStatic
    fun isDocumentUri(context: Context, uri: Uri): Boolean = DocumentsContract.isDocumentUri(context, uri)
}
