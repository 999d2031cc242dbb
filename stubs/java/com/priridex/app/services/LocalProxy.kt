// Stand-in for the app's absent native local proxy, the library PersistentService starts: a small
// HTTP server on a free loopback port. A request under /Ca8dA/ (AppState.getLocalUrl()) goes on to
// the backend at the apiUrl setting (ApiClient.baseUrl) with its method, query, body and Range,
// through the app's client (which adds the session token), and the answer comes back with its
// status, type, length and range. A shared file's link (ShareFileAction:
// /session/spiked path/spiked padding[/id-name]) goes on the same way for the file's path, which
// the stand-in Interfaces.spike leaves plain; anything else is 404, an unreachable backend 502.
package com.priridex.app.services

import android.content.Context
import app.api.ApiClient
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

object LocalProxy {
    private const val PREFIX = "/Ca8dA/"
    /** How ShareFileAction's padding token begins. */
    private const val PADDING = "SilverCrane"
    private val requestHeaders = listOf("Range", "Content-Type", "Accept", "If-Range")
    private val answerHeaders = listOf("Content-Type", "Content-Range", "Accept-Ranges", "Last-Modified", "ETag")
    private var server: HttpServer? = null

    /** Starts the server unless it runs and answers its port (context: the native start-up's; unused here). */
    @JvmStatic
    @Synchronized
    fun start(context: Context): Int {
        server?.let { return it.address.port }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { ex ->
            try {
                forward(ex)
            } catch (e: Exception) {
                try { ex.sendResponseHeaders(502, -1) } catch (ignored: IOException) { }
            } finally {
                ex.close()
            }
        }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-proxy").apply { isDaemon = true } }
        s.start()
        server = s
        return s.address.port
    }

    private fun forward(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val target = if (path.startsWith(PREFIX)) path.removePrefix(PREFIX) else sharedPath(path)
        if (target == null) {
            ex.sendResponseHeaders(404, -1)
            return
        }
        val query = ex.requestURI.rawQuery?.let { "?$it" } ?: ""
        val method = ex.requestMethod
        val body = if (method == "GET" || method == "HEAD") null
            else ex.requestBody.readBytes().toRequestBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull())
        val request = Request.Builder().url(ApiClient.baseUrl + target + query).method(method, body)
            // bytes as the backend sends them, so length and ranges stay true
            .header("Accept-Encoding", "identity")
        for (name in requestHeaders) ex.requestHeaders.getFirst(name)?.let { request.header(name, it) }
        ApiClient.client().newCall(request.build()).execute().use { r ->
            for (name in answerHeaders) r.header(name)?.let { ex.responseHeaders.set(name, it) }
            val content = r.body
            val length = content?.contentLength() ?: 0L
            if (method == "HEAD" || length == 0L) {
                r.header("Content-Length")?.let { ex.responseHeaders.set("Content-Length", it) }
                ex.sendResponseHeaders(r.code, -1)
            } else {
                ex.sendResponseHeaders(r.code, if (length > 0) length else 0)
                content!!.byteStream().use { it.copyTo(ex.responseBody) }
            }
        }
    }

    /** The file's path in a shared link: the segments between the session and the padding token. */
    private fun sharedPath(path: String): String? {
        val segments = path.removePrefix("/").split('/')
        val padding = segments.indexOfFirst { it.startsWith(PADDING) }
        return if (padding < 2) null else segments.subList(1, padding).joinToString("/").trimStart('/')
    }
}
