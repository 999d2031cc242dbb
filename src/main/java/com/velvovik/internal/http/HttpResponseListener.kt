/*
 * A single-method callback for HTTP results; as a fun interface it can be given as a Kotlin
 * lambda.
 */
package com.velvovik.internal.http

/** Hears an HTTP answer on the SDK's thread. */
fun interface HttpResponseListener {
    fun onReceiveHttpResponse(response: HttpResponse)
}
