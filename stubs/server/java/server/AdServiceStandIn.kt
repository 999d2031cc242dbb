// Stand-in for the ad mediation service the bundled ad SDK talks to (not reachable here; no ad
// network is rebuilt). StandInServer serves it under /cas/. It answers a manager's configuration
// by CAS id: the one set up for that id (stubs/server/ads.json, or added by [managers]) with its
// networks' settings and its mediation units, else one with no adapters and no units, so every ad
// load ends in the SDK's own no-fill path; the country is US (no privacy regulation applies).
// Event logs it is sent are counted and dropped.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object AdServiceStandIn {
    /** How many configurations were asked for. */
    val configRequests = AtomicInteger()

    /** The managers set up on the service, by CAS id: their networks' settings and units. */
    val managers = ConcurrentHashMap<String, JsonObject>().apply {
        val file = File("stubs/server/ads.json")
        if (file.exists()) for ((id, config) in JsonParser.parseString(file.readText()).asJsonObject.getAsJsonObject("managers").entrySet()) {
            put(id, config.asJsonObject)
        }
    }

    fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/cas/").trim('/')
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            when (path) {
                "config" -> {
                    val id = query["id"].orEmpty()
                    if (id.isEmpty()) return send(ex, 404, "{}")
                    configRequests.incrementAndGet()
                    send(ex, 200, config(id).toString())
                }
                "events" -> send(ex, 204, "")
                else -> send(ex, 404, "{}")
            }
        } finally {
            ex.close()
        }
    }

    private fun config(id: String) = (managers[id]?.deepCopy() ?: JsonObject()).apply {
        addProperty("id", id)
        addProperty("country", "US")
        addProperty("regulation", "")
        if (!has("adapters")) add("adapters", JsonArray())
        if (!has("units")) add("units", JsonArray())
    }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (code == 204) -1 else bytes.size.toLong())
        if (code != 204) ex.responseBody.use { it.write(bytes) }
    }
}
