/*
 * Wraps a native downloader in a JVM class. The constructor settles a storage mode, creates the
 * native downloader, keeps the handle it returns, and allocates two direct buffers in native byte
 * order. start, stop, discard and delete pass that handle to matching native calls.
 * getCurrentStatus has native code fill both buffers on each call, then reads them back in a fixed
 * order into a Status.
 */
package com.dorbevia

import android.util.Log
import android.util.Pair
import com.dorbevia.app.classes.model.Status
import java.nio.ByteBuffer
import java.nio.ByteOrder

class interfaces(
    url: String,
    destFile: String,
    metaFile: String,
    numThreads: Int,
    maxSpeed: Long,
    isProtected: Boolean = false,
    storageMode: Int = if (isProtected) STORAGE_MODE_SAF else STORAGE_MODE_DIRECT
) {
    companion object {
        const val STORAGE_MODE_DIRECT = 0
        const val STORAGE_MODE_SAF = 1
        const val STORAGE_MODE_MEDIASTORE = 2
        const val STORAGE_MODE_MEDIASTORE_OR_SAF = 3

        init {
            System.loadLibrary("exo")
        }

        // Native I/O checks returning a success flag and a message.
        @JvmStatic
        external fun CheckIO(jsonMetadata: String): android.util.Pair<Boolean, String>

        @JvmStatic
        external fun CheckIOSaf(jsonMetadata: String): android.util.Pair<Boolean, String>

        // Constants for marshalling data between native code and JVM
        const val FIXED_SIZE = 44    // 3*8 (totalSize, downloadedSize, speed) + 3*4 (times, flag) + 2*4 (section counts)
        const val SECTION_PAIR_SIZE = 16  // Two longs per section
        /**
         * Both section counts are capped at this value, and the sections buffer holds 16 * 50 * 2
         * = 1600 bytes.
         */
        const val MAX_SECTIONS = 50   // Maximum number of sections in each section list

        // Unknown storage modes fall back to SAF or direct storage.
        private fun acceptStorageMode(storageMode: Int, isProtected: Boolean): Int {
            // Modes 0 to 3 pass through unchanged. Any other value, such as 7 with isProtected
            // true, becomes STORAGE_MODE_SAF (1), and with isProtected false it becomes
            // STORAGE_MODE_DIRECT (0).
            if (storageMode != STORAGE_MODE_DIRECT && storageMode != STORAGE_MODE_SAF &&
                storageMode != STORAGE_MODE_MEDIASTORE && storageMode != STORAGE_MODE_MEDIASTORE_OR_SAF
            ) {
                return if (isProtected) STORAGE_MODE_SAF else STORAGE_MODE_DIRECT
            }
            return storageMode
        }

        private fun checkPath(path: String) {
            Log.d("interfaces", path)
        }
    }

    private val tag = "interfaces"

    // The native downloader pointer.
    private var downloaderPtr: Long = 0

    // Direct ByteBuffers for efficient data transfer.
    private var fixedBuffer: ByteBuffer
    private var sectionsBuffer: ByteBuffer

    init {
        // The default storageMode already follows isProtected, so this step only changes an
        // explicitly passed value outside 0 to 3.
        val resolvedStorageMode = acceptStorageMode(storageMode, isProtected)
        checkPath(destFile)
        checkPath(metaFile)

        if (
            (resolvedStorageMode == STORAGE_MODE_MEDIASTORE || resolvedStorageMode == STORAGE_MODE_MEDIASTORE_OR_SAF) &&
            destFile.trim().toString().startsWith("content://", false) &&
            !destFile.trim().toString().startsWith("content://media", false)
        ) {
        }else{
            if (destFile.trim().toString().startsWith("ms://", false)) {
            }
        }

        // Only -1 is treated as failure; any other value, 0 included, is kept as the handle.
        // Throwing here happens before the buffers are allocated.
        downloaderPtr = init2(url, destFile, metaFile, numThreads, maxSpeed, resolvedStorageMode)
        if (downloaderPtr == -1L) {
            throw IllegalStateException("Error initializing downloader: File already exists!")
        }

        // Native byte order lets getLong, getDouble and getInt read the values in the byte order
        // native code wrote them.
        fixedBuffer = ByteBuffer.allocateDirect(FIXED_SIZE).order(ByteOrder.nativeOrder())
        // Room for two section lists: downloaded and currently downloading
        sectionsBuffer = ByteBuffer.allocateDirect(SECTION_PAIR_SIZE * MAX_SECTIONS * 2).order(ByteOrder.nativeOrder())
    }

    // Private helper to read section data from a buffer.
    private fun readSections(buffer: ByteBuffer, count: Int): Array<LongArray> {
        // Limits the count to the whole 16-byte pairs left after the buffer's current position, so
        // a read never runs past the limit.
        val safeCount = count.coerceIn(0, buffer.remaining() / SECTION_PAIR_SIZE)
        return Array(safeCount) { i -> longArrayOf(buffer.getLong(), buffer.getLong()) }
    }

    private external fun init(
        url: String,
        destFile: String,
        metaFile: String,
        numThreads: Int,
        maxSpeed: Long,
        isProtected: Boolean
    ): Long

    private external fun init2(
        url: String,
        destFile: String,
        metaFile: String,
        numThreads: Int,
        maxSpeed: Long,
        storageMode: Int,
    ): Long


    /**
     * Each of these four calls passes the handle from the constructor to native code unchanged.
     */
    fun start() {
        start(downloaderPtr)
    }

    fun stop() {
        stop(downloaderPtr)
    }

    fun discard() {
        discard(downloaderPtr)
    }

    fun delete() {
        delete(downloaderPtr)
    }

    fun getCurrentStatus(): Status {
        status(downloaderPtr, fixedBuffer, sectionsBuffer)
        // Relative reads advance the positions, so both must be reset before reading the buffers
        // again.
        fixedBuffer.position(0)
        sectionsBuffer.position(0)

        // The read order is two longs, one double and five ints, which is 44 bytes and matches
        // FIXED_SIZE.
        val totalSize = fixedBuffer.getLong()
        val downloadedSize = fixedBuffer.getLong()
        val downloadSpeed = fixedBuffer.getDouble()
        val remainingTime = fixedBuffer.getInt()
        val runningTime = fixedBuffer.getInt()
        val statusFlag = fixedBuffer.getInt()
        // A negative count becomes 0 and a count above 50 becomes 50.
        val downloadedSectionsSize = fixedBuffer.getInt().coerceIn(0, MAX_SECTIONS)
        val downloadingSectionsSize = fixedBuffer.getInt().coerceIn(0, MAX_SECTIONS)

        // Both lists share one buffer position, so the second list starts where the first ends.
        // With 3 downloaded pairs, the downloading pairs are read from byte 48.
        val downloadedSections = readSections(sectionsBuffer, downloadedSectionsSize)
        val downloadingSections = readSections(sectionsBuffer, downloadingSectionsSize)

        // errorMessage is always empty in a Status built here.
        return Status(
            totalSize = totalSize,
            downloadedSize = downloadedSize,
            downloadedSections = downloadedSections,
            currentDownloading = downloadingSections,
            errorMessage = "",
            downloadSpeed = downloadSpeed,
            remainingTime = remainingTime,
            runningTime = runningTime,
            statusFlag = statusFlag
        )
    }

    private external fun status(ptr: Long, fixedBuffer: ByteBuffer, sectionsBuffer: ByteBuffer)
    private external fun start(ptr: Long)
    private external fun stop(ptr: Long)
    private external fun delete(ptr: Long)
    private external fun discard(ptr: Long)
}
