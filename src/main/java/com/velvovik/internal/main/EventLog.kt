/*
 * Builds one event as JSON and posts it when run. The constructor opens the object with the event
 * kind and the CAS id. setFormat, setContent and setup append keys and must come before run(),
 * which closes the object and calls the HTTP task's run() directly rather than posting it.
 */
package com.velvovik.internal.main

import com.velvovik.internal.JsonBuilder
import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.http.HttpRequestTask
import com.velvovik.sdk.AdFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One event of a manager (a load, a failure, an impression, a click, a reward) for the ad
 * service's events address: its kind, then what the caller adds to [json]; running it sends it.
 */
class EventLog(private val url: String, val kind: Int, casId: String) : Runnable {

    val json = JsonBuilder().open(3, "{").key("event").value(kind).key("id").value(casId)

    fun setFormat(format: AdFormat) {
        json.key("format").value(format.label)
    }

    fun setContent(content: CasAdContent, format: AdFormat?) {
        // A null format falls back to the content's own format.
        setFormat(format ?: content.format)
        json.key("source").value(content.sourceId)
        json.key("unit").value(content.sourceUnitId)
        json.key("cpm").value(content.cpm)
    }

    fun setup(request: MediationAdRequestBase) {
        setFormat(request.format)
        json.key("unit").value(request.unitId)
    }

    override fun run() {
        // The object is closed only here, so anything added after run() is not in the body.
        val body = json.close(3, 5, "}").toString()
        // The body is sent by POST as application/json.
        HttpRequestTask(Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())), null).run()
    }
}
