// Stand-in for the ad mediation service the bundled ad SDK talks to (not reachable here; no ad
// network is rebuilt). StandInServer serves it under /cas/. It answers a manager's configuration
// by CAS id: the one set up for that id (stubs/server/ads.json, or added by [managers]) with its
// networks' settings and its mediation units, else one with no adapters and no units, so every ad
// load ends in the SDK's own no-fill path; the country is US (no privacy regulation applies).
// Event logs it is sent are counted and dropped. Under rtb it is also the bidder of the networks
// whose configuration names it as their OpenRTB endpoint: it bids what [bids] offers for the
// request's placement (its imp's tagid) when that reaches the floor, else answers no bid (204),
// and keeps the win and loss notices its bids are sent ([notices]).
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream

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

    /** What the bidders offer (USD per thousand) for a placement, by its id (an imp's tagid). */
    val bids = ConcurrentHashMap<String, Double>()

    /** The notices the bids were sent, e.g. "loss placement 3.5 102" (kind, placement, price, reason). */
    val notices = CopyOnWriteArrayList<String>()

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
                "rtb" -> bid(ex)
                "rtb/notice" -> {
                    notices += listOf(query["kind"], query["tagid"], query["price"], query["reason"]).filter { !it.isNullOrEmpty() }.joinToString(" ")
                    send(ex, 204, "")
                }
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

    /** An OpenRTB bid request (gzipped or plain): a bid for its one imp at the placement's price, or no bid. */
    private fun bid(ex: HttpExchange) {
        val body = if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(ex.requestBody) else ex.requestBody
        val request = JsonParser.parseString(body.readBytes().decodeToString()).asJsonObject
        val imp = request.getAsJsonArray("imp")[0].asJsonObject
        val tagId = imp.get("tagid")?.asString.orEmpty()
        val price = bids[tagId]
        if (price == null || price < (imp.get("bidfloor")?.asDouble ?: 0.0)) return send(ex, 204, "")
        val notice = "http://${ex.requestHeaders.getFirst("Host")}/cas/rtb/notice?tagid=$tagId&price=\${AUCTION_PRICE}"
        val bid = JsonObject().apply {
            addProperty("id", "1")
            addProperty("impid", imp.get("id")?.asString.orEmpty())
            addProperty("price", price)
            addProperty("adm", "<VAST version=\"3.0\"><Ad id=\"$tagId\"/></VAST>")
            addProperty("crid", "creative-$tagId")
            addProperty("nurl", "$notice&kind=win")
            addProperty("lurl", "$notice&kind=loss&reason=\${AUCTION_LOSS}")
        }
        val response = JsonObject().apply {
            addProperty("id", request.get("id")?.asString.orEmpty())
            addProperty("bidid", "bid-$tagId")
            addProperty("cur", "USD")
            add("seatbid", JsonArray().apply { add(JsonObject().apply { addProperty("seat", "standin"); add("bid", JsonArray().apply { add(bid) }) }) })
        }
        send(ex, 200, response.toString())
    }

    private fun send(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (code == 204) -1 else bytes.size.toLong())
        if (code != 204) ex.responseBody.use { it.write(bytes) }
    }
}
