/*
 * Declares JNI entry points into the exo native library for HTTP requests addressed by Long ids
 * from createRequest or createStreamRequest. A caller registers a RequestCallback to get a
 * callback id and passes it to executeRequest. Once onRequestComplete fires, the caller reads
 * status code, body and headers by request id, then releases native state with cleanupRequest.
 * Stream requests use a parallel set of calls with incremental reads, seeking and pausing.
 */
package com.dorbevia

import java.nio.ByteBuffer

/**
 * Bridge class for native multipart HTTP requests
 */
class MultipartRequest {
    // Callback interface for request completion
    interface RequestCallback {
        /**
         * Called when a request completes (success or failure)
         * @param requestId The ID of the request
         * @param success Whether the request was successful
         */
        fun onRequestComplete(requestId: Long, success: Boolean)
    }

    companion object {
        /**
         * Runs when the companion is first initialized, so the library is loaded before any
         * external method here is called.
         */
        init {
            // Load native library
            System.loadLibrary("exo")
        }

        // Multipart request methods
        @JvmStatic
        external fun createRequest(
            url: String,
            method: String,
            headers: Array<String>,
            body: ByteArray?
        ): Long

        /**
         * The returned Int is compared with RequestStatus values; HttpClient treats anything other
         * than RUNNING as a failed start.
         */
        @JvmStatic
        external fun executeRequest(requestId: Long, callback: Long): Int
        @JvmStatic
        external fun cancelRequest(requestId: Long): Boolean
        @JvmStatic
        external fun getRequestStatus(requestId: Long): Int
        @JvmStatic
        external fun getResponseCode(requestId: Long): Int
        @JvmStatic
        external fun getResponseBody(requestId: Long): java.nio.ByteBuffer?
        @JvmStatic
        external fun getResponseHeaders(requestId: Long): Array<String>?
        @JvmStatic
        external fun cleanupRequest(requestId: Long)

        // Stream request methods
        @JvmStatic
        external fun createStreamRequest(
            url: String,
            method: String,
            headers: Array<String>,
            body: ByteArray?
        ): Long

        @JvmStatic
        external fun executeStreamRequest(requestId: Long, callbackId: Long): Int
        @JvmStatic
        external fun cancelStreamRequest(requestId: Long): Boolean
        @JvmStatic
        external fun getStreamRequestStatus(requestId: Long): Int
        @JvmStatic
        external fun isStreamDataAvailable(requestId: Long): Boolean
        @JvmStatic
        external fun getAvailableStreamBytes(requestId: Long): Int
        @JvmStatic
        external fun readStreamData(requestId: Long, maxBytes: Int): ByteArray
        @JvmStatic
        external fun seekStreamRequest(requestId: Long, position: Long): Boolean
        @JvmStatic
        external fun pauseStreamRequest(requestId: Long)
        @JvmStatic
        external fun resumeStreamRequest(requestId: Long)
        @JvmStatic
        external fun cleanupStreamRequest(requestId: Long)

        // Callback management
        @JvmStatic
        external fun registerCallback(callback: RequestCallback): Long
        /**
         * Takes an id returned by registerCallback; HttpClient calls it from close after
         * cancelling its pending requests.
         */
        @JvmStatic
        external fun unregisterCallback(callbackId: Long)
    }

    // Request status constants
    object RequestStatus {
        /**
         * Named Int status codes; RUNNING (1) is the value HttpClient checks after executeRequest.
         */
        const val PENDING = 0
        const val RUNNING = 1
        const val COMPLETED = 2
        const val FAILED = 3
        const val CANCELED = 4
    }
}
