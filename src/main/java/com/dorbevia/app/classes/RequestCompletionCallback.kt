/*
 * Waits for a finished multipart request, then completes that request's future on the client's
 * executor. On success it builds an HttpResponse from the status code, body and parsed headers,
 * and on failure it fails the future. In every case it then calls cleanupRequest, removes the
 * entry from the client's request map and releases one semaphore permit.
 */
package com.dorbevia.app.classes

import com.dorbevia.MultipartRequest

class RequestCompletionCallback(
    private val client: HttpClientCore
) : MultipartRequest.RequestCallback {
    
    override fun onRequestComplete(requestId: Long, success: Boolean) {
        // If the id has no pending future, the method returns at once, so no cleanup runs and no
        // permit is released for that id.
        val future = client.requests[requestId] ?: return
        
        client.executor.execute {
            try {
                if (success) {
                    val code = MultipartRequest.getResponseCode(requestId)
                    val bytes = MultipartRequest.getResponseBody(requestId)
                    val headers = HttpClientCore.parseHeaders(client, MultipartRequest.getResponseHeaders(requestId))
                    future.complete(HttpResponse(code, bytes, headers))
                } else {
                    future.completeExceptionally(RuntimeException("Request failed"))
                }
            } finally {
                MultipartRequest.cleanupRequest(requestId)
                client.requests.remove(requestId)
                client.semaphore.release()
            }
        }
    }
}
