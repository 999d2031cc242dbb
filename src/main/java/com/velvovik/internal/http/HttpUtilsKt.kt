/*
 * Request helpers built on the shared OkHttp client. Both senders add the same language, charset
 * and no-cache headers and log the URL when dev logs are on. One blocks for the Response and the
 * other enqueues the call with a callback. setRequestBody attaches a JSON POST body, gzipped when
 * asked, and readResponseBody turns a response into text, undoing gzip when needed.
 */
package com.velvovik.internal.http

import android.util.Log
import com.velvovik.internal.ExceptionLogger
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import okhttp3.CacheControl
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

internal fun Request.Builder.executeRequest(logger: DebugUnit): Response {
    header("Accept-Language", "en-US")
    header("Accept-Charset", "UTF-8")
    cacheControl(CacheControl.FORCE_NETWORK)
    val request = build()

    if (MediationAdFactory.isDevLogsEnabled()) {
        debug(logger, "(D) Request: ${request.url}", Log.VERBOSE)
    }
    // Blocks the calling thread until the response arrives; the caller must close the returned
    // Response.
    return AppServices.client.newCall(request).execute()
}

internal fun Request.Builder.enqueueRequest(callback: Callback, logger: DebugUnit) {
    header("Accept-Language", "en-US")
    header("Accept-Charset", "UTF-8")
    cacheControl(CacheControl.FORCE_NETWORK)
    val request = build()

    if (MediationAdFactory.isDevLogsEnabled()) {
        debug(logger, "(D) Request: ${request.url}", Log.VERBOSE)
    }
    AppServices.client.newCall(request).enqueue(callback)
}

internal fun Request.Builder.setRequestBody(body: String, compress: Boolean) {
    var data = body.toByteArray()
    if (compress) {
        val logger = AppServices.logger
        // If compression throws, the plain bytes are sent and no Content-Encoding header is added,
        // because the header line is skipped.
        try {
            data = data.gzipCompress()
            header("Content-Encoding", "gzip")
        } catch (e: Throwable) {
            ExceptionLogger.log(e, "GZip body ", logger, Log.ERROR)
        }
    }
    header("Content-Type", "application/json; charset=utf-8")
    header("Accept", "application/json")
    post(RequestBody.create(null, data))
}

internal fun Response.readResponseBody(): String? {
    val logger = AppServices.logger
    if (logger.isDebugLogEnabled(Log.VERBOSE)) {
        debug(
            logger,
            "Http response $code from ${request.url.host}"
                    + " [" + (System.currentTimeMillis() - sentRequestAtMillis) + " ms]",
            Log.VERBOSE
        )
    }

    val body = this.body ?: return null
    // The body is decompressed by hand only when the server reports gzip; any other encoding is
    // decoded as text directly.
    if (headers["content-encoding"] == "gzip") {
        // Bytes that do not start with the gzip magic header 31, -117 (0x1f 0x8b) are kept as they
        // are, so a body that is already plain still decodes.
        var data = body.bytes()
        // Check if the body is gzip compressed
        if (data.size >= 2 && data[0].toInt() == 31 && data[1].toInt() == -117) {
            ByteArrayOutputStream().use { byteStream ->
                GZIPInputStream(ByteArrayInputStream(data)).use { zipStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (zipStream.read(buffer).also { bytesRead = it } > 0) {
                        byteStream.write(buffer, 0, bytesRead)
                    }
                }
                data = byteStream.toByteArray()
            }
        }
        // Uses the charset declared in Content-Type, for example ISO-8859-1, and falls back to
        // UTF-8 when none is declared.
        return String(data, body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
    }
    return body.string()
}

internal fun Request.Builder.setUserAgent(): Request.Builder {
    // The header is set only when the device user agent is known; otherwise OkHttp's default
    // User-Agent stays.
    AppServices.deviceInfo.userAgent?.let {
        header("User-Agent", it)
    }
    return this
}
