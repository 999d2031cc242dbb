/*
 * Sends a tracking URL asynchronously, retries failed calls with growing delays, and then reports
 * to the optional callback. run sends the stored builder once and clears it. Each network failure
 * rebuilds the builder from the failed request, so the same object can run again.
 */
package com.velvovik.internal.http

import android.util.Log
import com.velvovik.internal.TextUtils2
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationTrackingURLCallback
import com.velvovik.sdk.base.CASHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class TrackingUrlCall(
	private var requestBuilder: Request.Builder?,
	private val logger: DebugUnit,
	private var retryDelay: Int
) : Runnable, Callback {

	private var trackingCallback: MediationTrackingURLCallback?

	constructor(requestBuilder: Request.Builder?, logger: DebugUnit)
			: this(requestBuilder, logger, 0)

	constructor(url: String, trackingCallback: MediationTrackingURLCallback?) : this(
		Request.Builder().url(url).setUserAgent(), AppServices.logger, 2000
	) {
		this.trackingCallback = trackingCallback
	}

	init {
		// This runs before the secondary constructor body, so only the URL constructor leaves a
		// callback set.
		trackingCallback = null
	}

	override fun onFailure(call: Call, e: IOException) {
		val url = call.request().url
		debug(
			logger,
			TextUtils2.builderWith("Http response error from ${url.host}", ' ')
				.append(Log.getStackTraceString(e)).toString(),
			Log.VERBOSE
		)

		val delay = retryDelay
		// With the URL constructor's 2000 ms, retries wait 2000, 8000, 32000 and 128000 ms. The
		// next delay, 512000, is out of range and ends retrying. A delay of zero never retries.
		if (delay in 1..<150001) {
			requestBuilder = call.request().newBuilder()
			if (AppServices.retryQueue.isNetworkReady()) {
				CASHandler.post(delay, this)
				retryDelay = delay * 4
			} else {
				// While the network is not ready, the task waits in the retry queue and the delay
				// is not increased.
				AppServices.retryQueue.add(this)
			}
			return
		}
		trackingCallback?.onTrackingURLSuccess(url.toString())
	}

	override fun onResponse(call: Call, response: Response) {
		val url = call.request().url
		debug(logger, "Http response ${response.code} from ${url.host}", Log.VERBOSE)

		response.body?.close()
		trackingCallback?.onTrackingURLSuccess(url.toString())
	}

	override fun run() {
		val builder = requestBuilder ?: return
		requestBuilder = null
		builder.enqueueRequest(this, logger)
	}
}
