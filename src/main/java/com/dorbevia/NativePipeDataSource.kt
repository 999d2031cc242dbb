package com.dorbevia

import android.net.Uri
import app.core.AppState
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import java.io.IOException

/**
 * Opening and reading both need the native library "exo", which the companion loads once, when the
 * class is first used.
 */
class NativePipeDataSource protected constructor() : BaseDataSource(false) {
    companion object {
        init {
            System.loadLibrary("exo")
        }

        @JvmStatic
        private external fun startNativeStream(path: String, pos: Long, len: Long): Long
        @JvmStatic
        private external fun readNativeStream(handle: Long, buffer: ByteArray, offset: Int, length: Int): Int
        @JvmStatic
        private external fun stopNativeStream(handle: Long)
    }

    @JvmField
    var streamHandle: Long = 0
    @JvmField
    var remainingBytes: Long = 0
    @JvmField
    var dataSpec: DataSpec? = null

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)

        // Build the file path
        val uriPath = dataSpec.uri.toString()
        // The local base URL is removed from the URI text, so the native side receives only the
        // remaining path.
        val filePath = uriPath.replace(AppState.getLocalBaseUrl(), "")

        val pos = dataSpec.position
        // A negative length is passed to the native call as 0, while the value returned below still
        // keeps -1.
        val len = if (dataSpec.length >= 0) dataSpec.length else 0

        // Call native start method
        try {
            streamHandle = startNativeStream(filePath, pos, len)
        } catch (e: Throwable) {
            throw IOException("Native start error", e)
        }
        // A handle of 0 means the native start failed, and close resets the handle to the same
        // value.
        if (streamHandle == 0L) {
            throw IOException("Failed to start native stream")
        }

        // If len is -1, length is unknown.
        remainingBytes = if (dataSpec.length == -1L) (-1).toLong() else dataSpec.length
        transferStarted(dataSpec)
        return remainingBytes
    }

    override fun close() {
        // transferEnded() runs only if a dataSpec was set, so a second close, or a close without
        // an open, skips it.
        val wasOpen = dataSpec != null
        val handle = streamHandle
        try {
            // The handle is stopped even when it is 0, and any Throwable from this call is ignored
            // so the fields below are still reset.
            stopNativeStream(handle)
        } catch (e: Throwable) {
            // Errors while stopping the stream are ignored
        }
        streamHandle = 0
        dataSpec = null
        if (wasOpen) {
            transferEnded()
        }
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return emptyMap()
    }

    override fun getUri(): Uri? {
        return if (dataSpec != null) dataSpec!!.uri else null
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0 without calling native code.
        if (length == 0) return 0

        val received = readNativeStream(streamHandle, buffer, offset, length)
        // Any native result of 0 or less is reported as end of input (-1).
        if (received <= 0) return -1

        bytesTransferred(received)

        if (remainingBytes != (-1).toLong()) {
            remainingBytes -= received.toLong()
        }
        return received
    }
}
