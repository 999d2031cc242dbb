package com.dorbevia

import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * HTTP client wrapper for the native engine using asynchronous callbacks
 */
class HttpClient(
    internal val callbackExecutor: Executor = Executors.newSingleThreadExecutor()
) {
    // Store active requests by their native ID
    internal val activeRequests = ConcurrentHashMap<Long, CompletableFuture<Response>>()

    // Register a callback to handle completed requests
    val callbackId: Long = MultipartRequest.registerCallback(object : MultipartRequest.RequestCallback {
        override fun onRequestComplete(requestId: Long, success: Boolean) {
            // Process on the callback executor
            callbackExecutor.execute {
                // A callback for an ID not in the map is dropped, for example one that arrives
                // after the request was already removed.
                val future = activeRequests[requestId] ?: return@execute

                // On success the native request is left allocated and its ID is handed back in the
                // Response, so releasing it falls to whoever holds that Response.
                if (success) {
                    // Get response components
                    val statusCode = MultipartRequest.getResponseCode(requestId)
                    // The body may be null; Response carries it as a nullable ByteBuffer.
                    val responseBody = MultipartRequest.getResponseBody(requestId)
                    val headers = parseHeaders(MultipartRequest.getResponseHeaders(requestId))

                    // Complete future with the native request ID
                    future.complete(Response(statusCode, responseBody, headers, requestId))
                } else {
                    // Set error message
                    future.completeExceptionally(RuntimeException("Request failed"))

                    // Cleanup native resources immediately
                    MultipartRequest.cleanupRequest(requestId)
                }

                // Remove from pending after processing
                activeRequests.remove(requestId)
            }
        }
    })

    // Handle requests asynchronously
    private fun executeRequest(
        method: String,
        url: String,
        headers: Map<String, String>,
        body: ByteArray?
    ): CompletableFuture<Response> {
        // Creation runs on the same single-thread executor that processes callbacks, so it is
        // serialized with completion handling.
        return CompletableFuture.supplyAsync({
            // Convert headers map to "key: value" lines
            val headersArray = headers.map { (key, value) -> "$key: $value" }.toTypedArray()

            // Create native request
            MultipartRequest.createRequest(url, method, headersArray, body)
        }, callbackExecutor)
            .thenApply { requestId ->
                // Create a future that will be completed by callback
                val future = CompletableFuture<Response>()
                // The future is registered before the request starts so a fast completion callback
                // can find it.
                activeRequests[requestId] = future

                // The value 1 matches RequestStatus.RUNNING; any other status is treated as a
                // failure to start.
                val status = MultipartRequest.executeRequest(requestId, callbackId)
                // Start failed: fail the future and release the native request
                if (status != 1) { // RUNNING
                    future.completeExceptionally(
                        RuntimeException("Failed to start request, status: $status")
                    )
                    MultipartRequest.cleanupRequest(requestId)
                    // After removal the thenCompose step finds no future and yields a Response
                    // with status -1 instead of the exception set above.
                    activeRequests.remove(requestId)
                }
                requestId
            }
            .thenCompose { requestId ->
                activeRequests[requestId]
                    ?: CompletableFuture.completedFuture(
                        Response(-1, null, emptyMap())
                    )
            }
    }

    // Parse "name: value" header lines, grouping values by name
    internal fun parseHeaders(headers: Array<String>?): Map<String, List<String>> {
        // LinkedHashMap keeps header names in first-seen order.
        val result = LinkedHashMap<String, List<String>>()

        headers?.forEach { headerStr ->
            val colonIndex = headerStr.indexOf(':')
            // Lines with no colon, or a colon at index 0 (empty name), are skipped.
            if (colonIndex > 0) {
                val key = headerStr.substring(0, colonIndex).trim()
                val value = headerStr.substring(colonIndex + 1).trim()

                // Mutable list for multiple values
                if (key !in result) {
                    // Repeated names are grouped by exact string match, so names that differ only
                    // in case stay separate.
                    result[key] = mutableListOf(value)
                } else {
                    (result[key] as MutableList).add(value)
                }
            }
        }

        return result
    }

    /**
     * An unparseable URL makes the safe call yield null, and toString() then passes the text
     * "null" to the native side.
     */
    fun get(
        url: String,
        headers: Map<String, String> = emptyMap()
    ): CompletableFuture<Response> =
        executeRequest("GET", url.toHttpUrlOrNull()?.toUrl().toString(), headers, null)

    fun post(
        url: String,
        body: ByteArray,
        headers: Map<String, String> = emptyMap()
    ): CompletableFuture<Response> =
        executeRequest("POST", url.toHttpUrlOrNull()?.toUrl().toString(), headers, body)

    fun put(
        url: String,
        body: ByteArray,
        headers: Map<String, String> = emptyMap()
    ): CompletableFuture<Response> =
        executeRequest("PUT", url.toHttpUrlOrNull()?.toUrl().toString(), headers, body)

    fun delete(
        url: String,
        headers: Map<String, String> = emptyMap()
    ): CompletableFuture<Response> =
        executeRequest("DELETE", url.toHttpUrlOrNull()?.toUrl().toString(), headers, null)

    // Response container
    data class Response(
        val statusCode: Int,
        val body: java.nio.ByteBuffer?,
        val headers: Map<String, List<String>>,
        val nativeRequestId: Long? = null
    )

    // Clean shutdown
    fun close() {
        // Cancel all pending requests
        activeRequests.keys.forEach { requestId ->
            MultipartRequest.cancelRequest(requestId)
            activeRequests[requestId]?.completeExceptionally(RuntimeException("Client closed"))
        }

        // Unregister callback
        MultipartRequest.unregisterCallback(callbackId)
    }
}
