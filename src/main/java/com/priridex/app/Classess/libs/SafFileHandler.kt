/*
 * Reads, writes and deletes documents through the Storage Access Framework, both through static
 * one-shot helpers and through an instance that keeps one read-write descriptor open for repeated
 * positional writes. Tree URIs are resolved by taking the encoded path after the tree id that
 * follows "/tree/", decoding it, and walking its segments from the tree root with findFile. An
 * instance must succeed in init before writeData, preallocate, flush or readDataAtPosition do any
 * work, and close, unlink, finalizeFile or detachFd end that use. All descriptor state is guarded
 * by fdLock: I/O on the open descriptor shares the read lock, while opening, closing, renaming and
 * detaching take the write lock. Every writeData call reports its outcome to native code through
 * nativeOnWriteComplete.
 */
package com.priridex.app.Classess.libs

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.system.Os
import androidx.core.net.toUri
import com.priridex.app.oskol
import androidx.documentfile.provider.DocumentFile
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Each instance resolves and opens its document from the arguments given to init, not from the
 * constructor's uriString.
 */
class SafFileHandler(
    private val uriString: String,
    private val nativePtr: Long,
    private val fileSize: Long
) {

    companion object {
        private const val TAG = "SafFileHandler"
        /**
         * Holds the message of the latest failure in readFile or writeFile; deleteFile and the
         * instance methods never set it, and a later success does not clear it.
         */
        private var lastError: String = ""

        init {
            try {
                System.loadLibrary("exo")
            } catch (e: UnsatisfiedLinkError) {
            }
        }

        @JvmStatic
        fun deleteFile(uriString: String): Boolean {
            return try {
                val context = oskol.getContext()
                val uri = uriString.toUri()

                if (DocumentsContract.isTreeUri(uri)) {
                    var file: DocumentFile = DocumentFile.fromTreeUri(context, uri)!!

                    // Nothing to delete when the tree is already gone
                    if (!file.exists()) {
                        return true
                    }

                    val encodedPath = uri.encodedPath
                    if (encodedPath == null) {
                        return false
                    }

                    // Example: "/tree/primary%3ADownloads/sub%2Ffile.bin" gives afterTree
                    // "primary%3ADownloads/sub%2Ffile.bin", pathPart "sub%2Ffile.bin" and segments
                    // ["sub", "file.bin"]; the 6 skipped is the length of "/tree/".
                    val treeIdx = encodedPath.indexOf("/tree/")
                    if (treeIdx == -1) {
                        return false
                    }

                    val afterTree = encodedPath.substring(treeIdx + 6)
                    val slashIdx = afterTree.indexOf('/')
                    val pathPart = if (slashIdx != -1) afterTree.substring(slashIdx + 1) else ""

                    // With no path after the tree id the list is empty, so the loop does nothing
                    // and the tree root itself is deleted.
                    val segments = if (pathPart.isNotEmpty()) {
                        Uri.decode(pathPart).split("/")
                    } else {
                        emptyList()
                    }

                    for (segment in segments) {
                        // A missing segment means the target is already deleted
                        file = file.findFile(segment) ?: return true
                    }

                    file.delete()
                } else {
                    val file = DocumentFile.fromSingleUri(context, uri)!!
                    file.delete()
                }
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun getLastError(): String = lastError

        @JvmStatic
        fun readFile(uriString: String): ByteArray? {
            return try {
                val context = oskol.getContext()
                val uri = uriString.toUri()

                context.contentResolver.openInputStream(uri)?.use { stream ->
                    stream.readBytes()
                }
            } catch (e: Exception) {
                lastError = e.message ?: "Unknown error"
                null
            }
        }

        @JvmStatic
        fun writeFile(uriString: String, data: ByteArray): Boolean {
            return try {
                val context = oskol.getContext()
                val uri = uriString.toUri()

                val targetDoc: DocumentFile? = if (DocumentsContract.isTreeUri(uri)) {
                    var file: DocumentFile = DocumentFile.fromTreeUri(context, uri)!!
                    val encodedPath = uri.encodedPath
                    if (encodedPath == null) {
                        lastError = "Encoded path missing"
                        return false
                    }

                    val treeIdx = encodedPath.indexOf("/tree/")
                    if (treeIdx == -1) {
                        lastError = "Invalid tree URI"
                        return false
                    }

                    val afterTree = encodedPath.substring(treeIdx + 6)
                    val slashIdx = afterTree.indexOf('/')
                    val pathPart = if (slashIdx != -1) afterTree.substring(slashIdx + 1) else ""

                    val segments = if (pathPart.isNotEmpty()) {
                        Uri.decode(pathPart).split("/")
                    } else {
                        emptyList()
                    }

                    // All but the last segment are directories; empty segments from doubled
                    // slashes are skipped, while a missing or non-directory segment stops with an
                    // error.
                    for (i in 0 until segments.size - 1) {
                        if (segments[i].isEmpty()) continue
                        file = file.findFile(segments[i]) ?: run {
                            lastError = "Directory not found: ${segments[i]}"
                            return false
                        }
                        if (!file.isDirectory()) {
                            lastError = "Not a directory: ${segments[i]}"
                            return false
                        }
                    }

                    val fileName = segments.lastOrNull() ?: run {
                        lastError = "No filename in URI"
                        return false
                    }

                    file.findFile(fileName)
                } else {
                    DocumentFile.fromSingleUri(context, uri)
                }

                if (targetDoc == null) {
                    lastError = "Target document not found"
                    return false
                }

                val docUri = targetDoc.uri
                if (docUri == null) {
                    lastError = "Target document not found"
                    return false
                }

                // Mode "wt" truncates the document before writing, so shorter data leaves none of
                // the old content behind.
                context.contentResolver.openOutputStream(docUri, "wt")?.use { stream ->
                    stream.write(data)
                    stream.flush()
                    true
                } ?: run {
                    lastError = "openOutputStream returned null"
                    false
                }
            } catch (e: Exception) {
                lastError = e.message ?: "Unknown error"
                false
            }
        }
    }

    private val tag = "SafFileHandler"
    private val uri: Uri = Uri.parse(uriString)

    @Volatile
    private var documentFile: DocumentFile? = null

    @Volatile
    private var parentDocumentFile: DocumentFile? = null

    @Volatile
    private var context: Context? = null

    @Volatile
    private var initialized = false

    @Volatile
    private var closed = false

    @Volatile
    private var nativeFdMode = false

    @Volatile
    private var pfd: ParcelFileDescriptor? = null

    @Volatile
    private var fd: FileDescriptor? = null

    @Volatile
    private var outputStream: FileOutputStream? = null

    @Volatile
    private var channel: FileChannel? = null

    /**
     * Writes, reads, ftruncate and fsync only use the open descriptor, so they share the read
     * lock; anything that opens, closes or replaces it takes the write lock.
     */
    private val fdLock = ReentrantReadWriteLock()

    private external fun nativeOnWriteComplete(
        nativePtr: Long,
        bytesWritten: Long,
        errorCode: Int
    )

    /**
     * Gives null when the tree root is missing, is not a directory, or fromTreeUri fails, since
     * the exception from !! is caught.
     */
    private fun validateTreeExists(context: Context, treeUri: Uri): DocumentFile? {
        return try {
            val treeDir = DocumentFile.fromTreeUri(context, treeUri)!!
            if (treeDir.exists() && treeDir.isDirectory()) treeDir else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true at once while already initialized; after close, initialized is false, so init
     * may run again and reopen the document.
     */
    fun init(
        uriStr: String,
        nativePtrArg: Long,
        fileSizeArg: Long
    ): Boolean = fdLock.write {
        if (initialized) return@write true

        try {
            context = oskol.getContext()
            val ctx = context ?: return@write false

            val uri = uriStr.toUri()

            if (DocumentsContract.isTreeUri(uri)) {
                // Unlike writeFile, this path creates missing folders and an absent target file,
                // so it only fails on invalid URIs or provider errors.
                val validTree = validateTreeExists(ctx, uri) ?: return@write false
                var file = validTree
                val encodedPath = uri.encodedPath ?: return@write false
                val treeIdx = encodedPath.indexOf("/tree/")
                if (treeIdx == -1) return@write false

                val afterTree = encodedPath.substring(treeIdx + 6)
                val slashIdx = afterTree.indexOf('/')
                val pathPart = if (slashIdx != -1) afterTree.substring(slashIdx + 1) else ""
                val segments = if (pathPart.isNotEmpty()) {
                    Uri.decode(pathPart).split("/")
                } else {
                    emptyList()
                }

                for (i in 0 until segments.size - 1) {
                    if (segments[i].isEmpty()) continue
                    // findFolder is tried when findFile finds nothing: it makes the missing
                    // folder, so a path can name folders that are not there yet.
                    file = file.findFile(segments[i]) ?: file.findFolder(segments[i]) ?: run {
                        return@write false
                    }
                    if (!file.isDirectory()) {
                        return@write false
                    }
                }
                parentDocumentFile = file

                val fileName = segments.lastOrNull()
                // A trailing slash leaves an empty last segment, which is refused instead of being
                // created.
                if (fileName.isNullOrEmpty()) return@write false
                documentFile = file.findFile(fileName)
                if (documentFile == null) {
                    documentFile = file.createFile("application/octet-stream", fileName)
                    if (documentFile == null) return@write false
                }
            } else {
                documentFile = DocumentFile.fromSingleUri(ctx, uri)
                if (documentFile == null) return@write false
            }

            if (!documentFile!!.exists()) {
                return@write false
            }

            // Retry opening the file descriptor, doubling the delay after each failure
            var retries = 5
            var backoff = 100L
            // Up to five attempts; after thrown failures it sleeps 100, 200, 400, 800, then 1600
            // ms, at most 3100 ms, all while holding the write lock. A null return uses up an
            // attempt without sleeping.
            while (retries > 0 && pfd == null) {
                try {
                    pfd = ctx.contentResolver.openFileDescriptor(documentFile!!.uri, "rw")
                    if (pfd != null) {
                        fd = pfd!!.fileDescriptor
                        break
                    }
                    retries--
                } catch (e: Exception) {
                    Thread.sleep(backoff)
                    backoff *= 2
                    retries--
                }
            }

            if (pfd == null || fd == null) {
                return@write false
            }

            // setNativeFdMode(true) only matters when called before init: no stream or channel is
            // made, so writeData then reports -2.
            if (!nativeFdMode) {
                outputStream = FileOutputStream(fd!!)
                channel = outputStream?.channel
            }

            initialized = true
            closed = false
            return@write true

        } catch (e: Exception) {
            // Releases any descriptor opened so far; documentFile and parentDocumentFile stay set.
            cleanup()
            return@write false
        }
    }

    /**
     * Each close is tried separately, so a failure closing the channel still lets the stream and
     * descriptor be closed.
     */
    private fun cleanup() {
        try { channel?.close() } catch (_: Exception) {}
        channel = null
        try { outputStream?.close() } catch (_: Exception) {}
        outputStream = null
        try { pfd?.close() } catch (_: Exception) {}
        fd = null
        pfd = null
    }

    fun setNativeFdMode(enable: Boolean) {
        nativeFdMode = enable
    }

    fun isWritable(): Boolean = fdLock.read {
        documentFile?.exists() == true && documentFile?.canWrite() == true
    }

    fun getSize(): Long = fdLock.read {
        documentFile?.length() ?: -1L
    }

    fun getFileSize(): Long = getSize()

    /**
     * close re-takes the write lock already held here; ReentrantReadWriteLock allows this for the
     * thread holding the write lock. Gives false when no document was resolved.
     */
    fun unlink(): Boolean = fdLock.write {
        try {
            close()
            documentFile?.delete() ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Os.ftruncate sets the file length to size, growing or shrinking it.
     */
    fun preallocate(size: Long): Boolean {
        return fdLock.read {
            if (!initialized || closed || fd == null) return@read false
            try {
                Os.ftruncate(fd, size)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Reports exactly one result: 0 with the byte count on success, -2 with 0 bytes when not
     * initialized, closed or without a channel, and -1 with 0 bytes on any exception.
     */
    fun writeData(buffer: ByteBuffer, offset: Long, operationPtr: Long) {
        val result: Int
        val bytesWritten: Long

        try {
            fdLock.read {
                val channel = if (!initialized || closed) null else channel
                if (channel == null) {
                    bytesWritten = 0L
                    result = -2
                    return@read
                }

                // slice() writes from the buffer's current position to its limit without moving
                // the caller's buffer position.
                val writeBuffer = buffer.slice()
                var totalWritten = 0L

                while (writeBuffer.hasRemaining()) {
                    // Positional writes leave the channel position alone, so callers sharing the
                    // read lock can write at different offsets. Example: 10000 bytes at offset
                    // 4096, first call writes 8192, the next writes 1808 at 12288.
                    val written = channel.write(writeBuffer, offset + totalWritten)
                    // A zero count would loop forever, so it is turned into an exception and
                    // reported as -1.
                    if (written <= 0) {
                        throw IOException("FileChannel.write returned $written")
                    }
                    totalWritten += written
                }

                bytesWritten = totalWritten
                result = 0
            }
        } catch (e: Exception) {
            nativeOnWriteComplete(operationPtr, 0, -1)
            return
        }

        // The callback runs after the read lock is released.
        nativeOnWriteComplete(operationPtr, bytesWritten, result)
    }

    /**
     * A single pread may return fewer than size bytes; copyOf trims the array to that count, while
     * end of file, no descriptor or a negative size give null.
     */
    fun readDataAtPosition(position: Long, size: Int): ByteArray? = fdLock.read {
        try {
            val fd = fd ?: return@read null
            val buffer = ByteArray(size)
            val bytesRead = Os.pread(fd, buffer, 0, size, position)
            if (bytesRead > 0) buffer.copyOf(bytesRead) else null
        } catch (e: Exception) {
            null
        }
    }

    fun finalizeFile(): Boolean = fdLock.write {
        try {
            fd?.let { Os.fsync(it) }
            // close syncs again and releases the descriptor before the rename.
            close()

            // The final name is the current one without its last five characters
            val finalName = documentFile?.name?.let { name ->
                if (name.length > 5) name.substring(0, name.length - 5) else return@write false
            } ?: return@write false

            // If a sibling already has the final name, the file stays closed under its old name
            // and false is returned.
            val existing = parentDocumentFile?.findFile(finalName)
            if (existing != null) {
                return@write false
            }

            val renamed = documentFile?.renameTo(finalName) ?: false
            if (renamed && fileSize > 0) {
                documentFile?.length()
            }
            renamed
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Hands the raw descriptor to the caller, who then owns and must close it; channel and stream
     * are dropped without closing so the number stays valid. initialized stays true, so later
     * writeData calls report -2.
     */
    fun detachFd(): Int = fdLock.write {
        try {
            if (pfd == null) return@write -1
            val detached = pfd?.detachFd() ?: -1
            channel = null
            outputStream = null
            pfd = null
            fd = null
            detached
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * FileChannel writes go straight to the descriptor, so fsync alone pushes them to storage;
     * false when closed or without a descriptor.
     */
    fun flush(): Boolean {
        return fdLock.read {
            try {
                fd?.let {
                    if (!closed) {
                        Os.fsync(it)
                        true
                    } else false
                } ?: false
            } catch (e: Exception) {
                false
            }
        }
    }

    fun close() {
        fdLock.write {
            // A second close does nothing.
            if (closed) return@write

            closed = true
            initialized = false

            try {
                // A failed fsync is ignored so cleanup still releases the descriptor.
                fd?.let { Os.fsync(it) }
            } catch (e: Exception) {
            }

            cleanup()
        }
    }
}

/** The child folder [name], made when this folder has none (DocumentFile has no such call). */
private fun DocumentFile.findFolder(name: String): DocumentFile? =
    findFile(name)?.takeIf { it.isDirectory } ?: createDirectory(name)
