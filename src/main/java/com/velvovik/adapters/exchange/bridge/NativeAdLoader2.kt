/*
 * Loads native ad content for one mediation request in up to three steps that start from the
 * constructor. It may first fetch extra asset JSON and merge it into the native data, then may
 * load a VAST video, and finally answers the request with a NativeAdContentAdapter built from the
 * data. A failed fetch or a failed video load is only logged, and the request still succeeds with
 * the data it has, without the video in the second case. The request is cleared after the first
 * answer, so only one success is sent.
 */
package com.velvovik.adapters.exchange.bridge

import android.util.Log
import com.velvovik.adapters.exchange.api.data.AdType2
import com.velvovik.adapters.exchange.api.exceptions.AdException
import com.velvovik.adapters.exchange.api.rendering.RenderingSpec
import com.velvovik.adapters.exchange.configuration.AdConfiguration
import com.velvovik.adapters.exchange.nativead.NativeAdData
import com.velvovik.adapters.exchange.rendering.models.AdDetails
import com.velvovik.adapters.exchange.rendering.views.video.VideoContentView
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.debug
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal class NativeAdLoader2 @Throws(AdException::class) constructor(
    request: MediationNativeAdRequest,
    private val nativeAdData: NativeAdData
) : VideoContentView(), MediationAdLoader {

    /**
     * Held until notifyLoaded runs; once it is null, startVideoLoad does nothing.
     */
    private var request: MediationNativeAdRequest? = request

    init {
        val assetsUrl = nativeAdData.assetsUrl
        // With an assets URL, the fetch runs first and then calls startVideoLoad itself, so both
        // paths reach the video step.
        if (assetsUrl != null) fetchAdMarkup(assetsUrl) else startVideoLoad()
    }

    private fun notifyLoaded() {
        request?.onSuccess(NativeAdContentAdapter(nativeAdData))
        request = null
    }

    private fun startVideoLoad() {
        val request = this.request ?: return
        val videoVast = nativeAdData.vastTag
        // Without a VAST tag there is no video to wait for, so the request is answered right away.
        if (videoVast.isNullOrBlank()) {
            notifyLoaded()
        } else {
            val videoConfig = AdConfiguration()
            videoConfig.isRewarded = false
            videoConfig.setInlineVideo(true)
            videoConfig.startMuted = request.isStartVideoMuted
            videoConfig.setAdType(AdType2.VAST)
            // This loader listens to the video, so the result arrives in onVideoLoaded or
            // onVideoLoadFailed.
            val video = RenderingSpec(request.context, videoConfig)
            video.setVideoViewListener(this)
            video.setAutoPlay(false)
            video.loadMarkup(videoConfig, videoVast)
            // Stored on the data so that the content adapter built in notifyLoaded uses it as its
            // video view.
            nativeAdData.rendering = video
        }
    }

    private fun fetchAdMarkup(url: String) {
        try {
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.doOutput = false
            urlConnection.doInput = true
            urlConnection.useCaches = false
            urlConnection.requestMethod = "GET"
            // Connecting and reading each time out after 5000 ms.
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 5000
            urlConnection.connect()

            val stringResponse = urlConnection.inputStream.bufferedReader().use {
                it.readText()
            }
            // The response is parsed as a second native data object and merged into the existing
            // one before the video step reads it.
            nativeAdData.mergeFrom(NativeAdData(JSONObject(stringResponse)))
            // VAST tag may be provided
        } catch (e: Throwable) {
            // Any failure, including malformed JSON, is logged as a warning, and loading continues
            // with the data as it stands.
            request?.debug("Failed to expand native ad content " + Log.getStackTraceString(e), Log.WARN)
        }

        startVideoLoad()
    }

    override fun onVideoLoaded(view: RenderingSpec, adDetails: AdDetails) {
        // Detaching stops further callbacks from this video from reaching the loader.
        view.setVideoViewListener(null)
        notifyLoaded()
    }

    override fun onVideoLoadFailed(view: RenderingSpec, error: AdException) {
        view.setVideoViewListener(null)
        // Dropping the rendering makes the content adapter use image media instead of video.
        nativeAdData.rendering = null

        request?.debug("Failed to load video content for Native Ad " + Log.getStackTraceString(error), Log.WARN)
        notifyLoaded()
    }

}
