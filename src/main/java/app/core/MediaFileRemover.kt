package app.core

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import app.util.MathUtil
import java.io.File

/**
 * Utility class for handling file deletion and MediaStore integration
 */
class MediaFileRemover(private val context: Context) {
    
    companion object {
        // Supported media types by file extension
        @JvmField
        val supportedMedia = mapOf(
            // Images
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "png" to "image/png",
            "gif" to "image/gif",
            "bmp" to "image/bmp",
            "webp" to "image/webp",
            "heic" to "image/heic",
            "heif" to "image/heif",
            
            // Video
            "mp4" to "video/mp4",
            "3gp" to "video/3gpp",
            "mkv" to "video/x-matroska",
            "webm" to "video/webm",
            "avi" to "video/x-msvideo",
            "mov" to "video/quicktime",
            
            // Audio
            "mp3" to "audio/mpeg",
            "wav" to "audio/x-wav",
            "ogg" to "audio/ogg",
            "m4a" to "audio/mp4",
            "aac" to "audio/aac",
            "flac" to "audio/flac"
        )
    }


    /**
     * Add the downloaded file to MediaStore for gallery visibility
     */
    fun addToMediaStore(sourceFilePath: String): Boolean {
        // A missing or unreadable file returns false before MediaStore is touched.
        val sourceFile = File(sourceFilePath)
        if (!sourceFile.exists() || !sourceFile.canRead()) {
            return false
        }

        // Get MIME type
        val mimeType = MathUtil.getMimeType(sourceFilePath)

        // Add to MediaStore
        return MathUtil.insertIntoMediaStore(context, sourceFilePath, mimeType)
    }
    
    /**
     * Makes a finished download visible to media apps (Job calls it for the working ".part" path,
     * then the finished path); false, without throwing, when no file is at the path.
     */
    fun tryFinalize(filePath: String): Boolean = try {
        addToMediaStore(filePath)
    } catch (e: Exception) {
        false
    }

    /**
     * Delete original file and trigger MediaStore scan
     */
    fun deleteFileAndRescan(filePath: String): Boolean {
        return try {
            val file = File(filePath)
            if (!file.exists()) {
                // This returns from the function, not just the try, so deleting a file that is
                // already gone counts as success and repeated calls are harmless.
                return true // Already doesn't exist
            }
            
            // First try to delete the file
            val deleted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10+, try MediaStore deletion first
                if (MathUtil.deleteFromMediaStore(context, filePath)) {
                    // Removed through MediaStore, no rescan needed
                    return true
                } else {
                    // MediaStore could not remove the entry, so fall back to removing the file
                    // directly and rescanning below.
                    file.delete()
                }
            } else {
                // On older versions, use direct file deletion
                file.delete()
            }
            
            // The rescan runs only after the file is really gone; a failed delete returns false
            // with no scan.
            if (deleted) {
                // Trigger MediaStore rescan to update gallery
                try {
                    // Errors from the scan or the broadcast are swallowed, so the result stays
                    // true because the file itself was removed.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(filePath),
                        null,
                        null
                    )
                    
                    // Also send broadcast for compatibility
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(File(filePath))
                    }
                    context.sendBroadcast(intent)
                    
                } catch (e: Exception) {
                }
                
                true
            } else {
                false
            }
        } catch (e: Exception) {
            // Any exception from the file checks or the deletion gives false instead of reaching
            // the caller.
            false
        }
    }
    
    /**
     * Delete a file using URI (for files from MediaStore)
     */
    fun deleteUri(uri: Uri): Boolean {
        return try {
            val contentResolver = context.contentResolver
            
            // For content URIs, opening a stream throws when the item no longer exists or cannot
            // be read. That skips the resolver delete and gives false, as does a failed delete.
            if (uri.scheme == "content") {
                try {
                    // Check if URI exists
                    val inputStream = contentResolver.openInputStream(uri)
                    inputStream?.close()

                    // Try to delete using MediaStore URI
                    return contentResolver.delete(uri, null, null) > 0
                } catch (e: Exception) {
                    return false
                }
            }

            // Content URIs never reach this point; uri.path is treated as a file path by
            // deleteFileAndRescan, and a path with no file returns true.
            if (uri.scheme == "file" || uri.path != null) {
                val path = uri.path
                if (path != null) {
                    return deleteFileAndRescan(path)
                }
            }
            
            // A URI with no path, and no successful content delete, gives false.
            false
        } catch (e: Exception) {
            false
        }
    }
}
