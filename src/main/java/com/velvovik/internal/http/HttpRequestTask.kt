/*
 * Runs an HTTP request synchronously and hands the outcome to a listener by posting a second task
 * to CASHandler. A task built with a request builder makes the network call on whatever thread
 * runs it. A task built with a finished HttpResponse only delivers that response. The builder is
 * cleared on the first run, so running the same task twice sends one request.
 */
package com.velvovik.internal.http

import android.util.Log
import com.velvovik.internal.ExceptionLogger
import com.velvovik.internal.TextUtils2
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.sdk.base.CASHandler
import okhttp3.CacheControl
import okhttp3.Request

internal class HttpRequestTask : Runnable {
    var requestBuilder: Request.Builder?
    private val listener: HttpResponseListener?
    private val result: HttpResponse?

    constructor(listener: HttpResponseListener?, result: HttpResponse?) {
        this.requestBuilder = null
        this.listener = listener
        this.result = result
    }

    constructor(builder: Request.Builder, listener: HttpResponseListener?) {
        this.requestBuilder = builder
        this.listener = listener
        this.result = null
    }

    override fun run() {
        // Deliver a ready result to the listener
        result?.let {
            listener?.onReceiveHttpResponse(it)
            return
        }

        val builder = requestBuilder ?: return
        requestBuilder = null

        builder.header("Accept-Language", "en-US")
        builder.cacheControl(CacheControl.FORCE_NETWORK)
        var requested = builder.build()

        // JSON headers are added only to requests that have a body, such as POSTs; requests
        // without a body keep the default headers.
        if (requested.body != null) {
            val jsonBuilder = requested.newBuilder()
            jsonBuilder.header("Content-Type", "application/json; charset=utf-8")
            jsonBuilder.header("Accept", "application/json")
            requested = jsonBuilder.build()
        }

        val debugLog = MediationAdFactory.isDevLogsEnabled()
        if (debugLog) {
            debug(AppServices.logger, "(D) Request: ${requested.url}", Log.VERBOSE)
        }

        // This stays 0 when the call throws before any response arrives, so the listener then sees
        // status 0.
        var statusCode = 0
        val error: Throwable

        try {
            AppServices.client.newCall(requested).execute().use {
                statusCode = it.code
                debug(
                    AppServices.logger,
                    "Http response $statusCode from ${requested.url.host}",
                    Log.VERBOSE
                )

                listener?.let { listener ->
                    val data = when (statusCode) {
                        // Responses with 204 and 304 carry no body, so the listener gets an empty
                        // array rather than null.
                        204, 304 -> ByteArray(0)
                        else -> it.body?.bytes()
                    }
                    CASHandler.post(
                        HttpRequestTask(listener, HttpResponse(statusCode, data, null, 4))
                    )
                }
                // Returning inside use closes the response and skips the error path below.
                return
            }
        } catch (e: Throwable) {
            error = e
        }

        listener?.let {
            CASHandler.post(
                HttpRequestTask(it, HttpResponse(statusCode, null, error, 2))
            )
        } ?: run {
            // With no listener to receive the failure, it is only logged.
            ExceptionLogger.log(
                error,
                TextUtils2.builderWith("Http response error from ${requested.url.host}", ' '),
                AppServices.logger,
                Log.VERBOSE
            )
        }
    }
}
