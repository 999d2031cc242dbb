package server

// Stand-in for the app's backend server, which can't be had here. It answers the endpoints of
// app.api from the data set in stubs/server/data.json and the request: paging, search, sign-in,
// each user's watched list, likes and ad days, checksums computed from what it stores, and the
// files' bytes with Range support. It keeps its state in memory for as long as it runs.

import PModel.AdvanceFiler
import PModel.CheckSum
import PModel.CheckSumDataType
import PModel.Ctype
import PModel.DynamicMessage
import PModel.Faq
import PModel.FileV2
import PModel.GenericTitle
import PModel.GetMore
import PModel.GroupInfoV2
import PModel.Home
import PModel.HomeEntity
import PModel.ISearch
import PModel.LongArray
import PModel.OAuth
import PModel.PairData
import PModel.PreLoad
import PModel.RatingCluster
import PModel.SyncStuff
import PModel.WatchDataType
import PModel.TitleFilesV2
import PModel.adProfile
import PModel.ids
import PModel.tti
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.wire.Message
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import okio.ByteString.Companion.decodeBase64

class StandInServer(private val dir: File = File("stubs/server")) : AutoCloseable {
    private val data: JsonObject = JsonParser.parseString(File(dir, "data.json").readText()).asJsonObject
    private val titles = data.getAsJsonArray("titles").map { it.asJsonObject }
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }
    private val sessions = ConcurrentHashMap<String, Int>()
    /** device id -> the sessions it signed in with */
    private val deviceSessions = ConcurrentHashMap<String, MutableSet<String>>()
    private val birth = ConcurrentHashMap<Int, List<Int>>()
    private val contentType = ConcurrentHashMap<Int, Int>()
    /** user id -> title id -> time it was liked */
    private val likes = ConcurrentHashMap<Int, MutableMap<Long, Long>>()
    /** user id -> file id -> (title id, duration, position, time) */
    private val watched = ConcurrentHashMap<Int, MutableMap<Long, Progress>>()
    private val adsToday = ConcurrentHashMap<Int, Int>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    data class Progress(val titleId: Long, val duration: Int, val position: Int, val on: Long)

    /** The base URL to give the app's `apiUrl` setting. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): StandInServer {
        http.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
            } finally {
                ex.close()
            }
        }
        http.createContext("/cas/") { AdServiceStandIn.handle(it) }
        http.executor = Executors.newFixedThreadPool(4)
        http.start()
        return this
    }

    override fun close() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val q = params(ex.requestURI.rawQuery) + if (ex.requestMethod == "POST") params(ex.requestBody.readBytes().decodeToString()) else emptyMap()
        // The session's token comes as the Authorization header, or as the form's carry field.
        val user = (ex.requestHeaders.getFirst("Authorization") ?: q["carry"])?.let { sessions[it] }
        val page = q["page"]?.toIntOrNull() ?: 0
        val m = ex.requestMethod
        when {
            path == listOf("hello") || path == listOf("status") -> text(ex, "true")
            path == listOf("preload") -> proto(ex, preLoad())
            path == listOf("home") -> proto(ex, home(q["page"]?.toIntOrNull() ?: 1))
            path == listOf("faq") -> proto(ex, Faq(data.getAsJsonArray("faq").map {
                val o = it.asJsonObject
                ids(o.int("id"), o.str("question"), o.str("answer"))
            }))
            path.size == 2 && path[0] == "title" -> titleById(path[1])?.let { proto(ex, generic(it)) } ?: notFound(ex)
            path.size == 3 && path[0] == "title" && path[2] == "files" -> titleById(path[1])?.let { proto(ex, files(it)) } ?: notFound(ex)
            path.size == 3 && path[0] == "title" && path[2] == "favorite" && m == "POST" -> signedIn(ex, user) { u ->
                val id = path[1].toLong()
                val mine = likes.getOrPut(u) { ConcurrentHashMap() }
                val on = if (mine.remove(id) == null) { mine[id] = System.currentTimeMillis(); 1 } else 0
                proto(ex, DynamicMessage(Status = true, values = listOf(on)))
            }
            path.size == 2 && path[0] == "stream" -> text(ex, streamPath(path[1], q["key"]))
            path.size == 2 && path[0] in setOf("keyword", "people", "list") -> proto(ex, pageOf(listed(path[0], path[1].toInt()), page))
            // The advanced filter: the filter message, encoded and then base64url.
            path.size == 2 && path[0] == "filter" -> AdvanceFiler.ADAPTER.decode(path[1].decodeBase64()!!)
                .let { f -> proto(ex, pageOf(ordered(titles.filter { filtered(it, f) }, f.Sort), page)) }
            path.size == 2 && path[0] == "items" -> proto(ex, pageOf(titles.filter { it.int("type") == path[1].toInt() }, page))
            path.size == 3 && path[0] == "items" && path[2] == "other" -> proto(ex, pageOf(titles.filter { it.int("type") != path[1].toInt() }, page))
            path == listOf("search") -> proto(ex, search(q["q"].orEmpty(), q["type"]?.toIntOrNull() ?: 0))
            path == listOf("rows") -> signedIn(ex, user) { u -> proto(ex, pageOf(rows(u, q["type"]?.toIntOrNull() ?: 0), page)) }
            path == listOf("watched") && m == "POST" -> signedIn(ex, user) { u ->
                watched.getOrPut(u) { ConcurrentHashMap() }[q.getValue("fileId").toLong()] = Progress(
                    q.getValue("titleId").toLong(), q.getValue("duration").toInt(), q.getValue("position").toInt(), q.getValue("timestamp").toLong())
                proto(ex, DynamicMessage(Status = true))
            }
            path.size == 2 && path[0] == "watched" && m == "DELETE" -> signedIn(ex, user) { u ->
                val removed = watched[u]?.values?.removeIf { it.titleId == path[1].toLong() } ?: false
                proto(ex, DynamicMessage(Status = removed))
            }
            path == listOf("checksums") -> signedIn(ex, user) { u -> proto(ex, checkSums(u)) }
            path == listOf("sync") -> signedIn(ex, user) { u ->
                val types = q["types"].orEmpty().split(',').mapNotNull { it.toIntOrNull() }
                proto(ex, SyncStuff(
                    Likes = if (LIKE in types) likes[u].orEmpty().map { WatchDataType(id = it.key, on = it.value) } else emptyList(),
                    Watches = if (PLAYED in types) watched[u].orEmpty().map { (fid, p) ->
                        WatchDataType(id = p.titleId, fid = fid, length = p.duration, last = p.position, on = p.on)
                    } else emptyList(),
                ))
            }
            path == listOf("user", "age") -> signedIn(ex, user) { u -> proto(ex, DynamicMessage(Status = true, values = birthOf(u))) }
            path == listOf("user", "content-types") -> proto(ex, Ctype(data.getAsJsonArray("contentTypes").map {
                ids(it.asJsonObject.int("id"), it.asJsonObject.str("title"))
            }))
            path == listOf("user", "birthdate") && m == "POST" -> signedIn(ex, user) { u ->
                val day = java.time.Instant.ofEpochMilli(q.getValue("timestamp").toLong()).atZone(java.time.ZoneOffset.UTC).toLocalDate()
                birth[u] = listOf(day.year, day.monthValue, day.dayOfMonth)
                proto(ex, oAuth(u, q["carry"].orEmpty()))
            }
            path == listOf("auth", "login") && m == "POST" -> {
                val u = users.firstOrNull { it.str("user") == q["email"] && it.str("password") == q["password"] }
                proto(ex, if (u == null) OAuth(status = false) else oAuth(u.int("id"), newSession(u.int("id"), q["deviceId"])))
            }
            // Google's sign-in service is not rebuilt: the token names the account's e-mail.
            path.size >= 2 && path[0] == "auth" && path[1] == "google" && m == "POST" -> {
                // The idToken is compared as plain text with each user's e-mail. A real Google ID
                // token is a signed JWT that carries the e-mail inside its encoded claims, so such
                // a token equals no "user" field and gets OAuth(status = false) here.
                val u = users.firstOrNull { it.str("user") == q["idToken"] }
                proto(ex, if (u == null) OAuth(status = false) else oAuth(u.int("id"), newSession(u.int("id"), q["deviceId"])))
            }
            // No Telegram bot here, so no device is ever registered with it.
            path == listOf("auth", "telegram") && m == "POST" -> proto(ex, OAuth(status = false))
            // Signs out the request's session and every session the device (deviceId) signed in with.
            path == listOf("auth", "logout") && m == "POST" -> {
                ex.requestHeaders.getFirst("Authorization")?.let { sessions.remove(it) }
                q["deviceId"]?.takeIf { it.isNotEmpty() }?.let { d -> deviceSessions.remove(d)?.forEach { sessions.remove(it) } }
                proto(ex, DynamicMessage(Status = true))
            }
            path == listOf("ads", "revenue") && m == "POST" -> signedIn(ex, user) { u ->
                val today = adsToday.merge(u, 1, Int::plus)!!
                proto(ex, adProfile(TodayAds = today, Today = today >= 3, Coins = today * 10, NextADSavailable = true,
                    Vip = users.first { it.int("id") == u }.bool("vip"), VipLevel = users.first { it.int("id") == u }.int("vipLevel")))
            }
            path.size == 2 && path[0] == "files" -> fileBytes(ex, path[1].substringBefore('.').toLong())
            path.size == 2 && path[0] == "subs" -> titles.mapNotNull { it.getAsJsonObject("subtitle") }
                .firstOrNull { it.int("fileId").toString() == path[1] }?.let { text(ex, it.str("text")) } ?: notFound(ex)
            path.size >= 3 && path[path.size - 3] == "images300" -> poster(ex, path[path.size - 2], path.last().substringBefore('.'))
            else -> notFound(ex)
        }
    }

    private fun preLoad(): PreLoad {
        val p = data.getAsJsonObject("preload")
        fun strings(k: String) = p.getAsJsonArray(k)?.map { it.asString } ?: emptyList()
        return PreLoad(
            revision = p.int("revision"), genre = strings("genre"), countries = strings("countries"),
            languages = strings("languages"), contentratingtext = strings("contentratingtext"),
            AndroidCellVersionCode = p.int("androidCellVersionCode"), AndroidCellMinVersionCode = p.int("androidCellMinVersionCode"),
            AdsInterval = p.int("adsInterval"), EnableGuestLogin = p.bool("enableGuestLogin"),
            Lists = p.getAsJsonArray("lists").map { val o = it.asJsonObject; tti(o.int("id"), o.str("title"), o.str("endpoint"), "/titles/${o.int("id")}") },
            SearchTypeFilter = p.getAsJsonArray("searchTypeFilter").map { val o = it.asJsonObject; tti(o.int("id"), o.str("title")) },
        )
    }

    /**
     * The home feed, HOME_PAGE_SIZE sections a page from page 1: a slider (type 0) of the newest
     * titles, then a titled section (type 1) for each of data.json's home sections.
     */
    private fun home(page: Int): Home {
        val sections = listOf(HomeEntity(0, "", titles.sortedByDescending { it.int("year") }.take(5).map { generic(it) })) +
            data.getAsJsonArray("home").map { it.asJsonObject }.map { s -> HomeEntity(1, s.str("title"), titles.filter { matches(it, s) }.map { generic(it) }) }
        val from = (page - 1).coerceAtLeast(0) * HOME_PAGE_SIZE
        return Home(sections.drop(from).take(HOME_PAGE_SIZE), hasmove = sections.size > from + HOME_PAGE_SIZE)
    }

    private fun titleById(id: String) = titles.firstOrNull { it.long("id").toString() == id }

    private fun generic(t: JsonObject) = GenericTitle(
        id = t.long("id"), persian = t.str("name"), titles = listOf(t.str("name")), Year = t.int("year"),
        contenttype = t.int("type"), genres = t.ints("genres"), country = t.ints("country"), rank = t.get("rank").asFloat,
        votes = t.int("votes"), img = "/titles/${t.long("id")}", Description = t.str("description"),
        orgtitles = listOf(t.str("original")),
    )

    private fun files(t: JsonObject): TitleFilesV2 {
        val paths = HashMap<Long, List<Long>>()
        fun group(g: JsonObject, parents: List<Long>): GroupInfoV2 {
            val here = parents + g.long("id")
            val files = g.getAsJsonArray("files")?.map { it.asJsonObject } ?: emptyList()
            files.forEach { paths[it.long("id")] = here }
            return GroupInfoV2(
                Title = listOf(g.str("title")), id = g.long("id"), Downloadable = true,
                Child = g.getAsJsonArray("child")?.map { group(it.asJsonObject, here) } ?: emptyList(),
                Files = files.map { f ->
                    FileV2(id = f.long("id"), urn = "files/${f.long("id")}.mkv", S = f.str("s"), E = f.str("e"),
                        Size = File(dir, "clip.mkv").length().toInt(), Download = true, LSI = f.long("id").toString(), Title = listOf(f.str("title")))
                },
                FilesCount = files.size,
            )
        }
        val root = GroupInfoV2(Title = listOf(t.str("name")), id = t.long("id"), Downloadable = true,
            Child = t.getAsJsonArray("groups").map { group(it.asJsonObject, emptyList()) })
        return TitleFilesV2(Items = root, Downloadable = true, InfoMap = paths.mapValues { LongArray(it.value) })
    }

    private fun allFiles(): Sequence<JsonObject> {
        fun walk(g: JsonObject): Sequence<JsonObject> =
            (g.getAsJsonArray("files")?.map { it.asJsonObject }?.asSequence() ?: emptySequence()) +
                (g.getAsJsonArray("child")?.asSequence()?.flatMap { walk(it.asJsonObject) } ?: emptySequence())
        return titles.asSequence().flatMap { t -> t.getAsJsonArray("groups").asSequence().flatMap { walk(it.asJsonObject) } }
    }

    /** A file's stream path when the key is the file's urn, else "false". */
    private fun streamPath(lsi: String, key: String?) =
        allFiles().firstOrNull { it.long("id").toString() == lsi && key == "files/$lsi.mkv" }?.let { "files/$lsi.mkv" } ?: "false"

    private fun listed(kind: String, id: Int): List<JsonObject> = when (kind) {
        "keyword" -> titles.filter { id in it.ints("keywords") }
        "people" -> titles.filter { id in it.ints("people") }
        else -> data.getAsJsonObject("preload").getAsJsonArray("lists").map { it.asJsonObject }.firstOrNull { it.int("id") == id }
            ?.let { l -> titles.filter { matches(it, l) } } ?: emptyList()
    }

    /** Whether a title is of the content type and genre a list or section names (each when given). */
    private fun matches(t: JsonObject, filter: JsonObject) =
        (!filter.has("type") || t.int("type") == filter.int("type")) && (!filter.has("genre") || filter.int("genre") in t.ints("genres"))

    /**
     * Whether a title holds every part of the advanced filter that is set: the year within
     * PublishYear, any of the genres and of the countries (indices into the preload lists), the
     * rating clusters against the title's fields (Imdb: rank x10 and votes; Meta: metascore and
     * userscore x10; Rotten: tomatometer and audience; MDL: mdl x10 and mdlVotes), the content
     * advisories (Violence, Profanity, Drugs, Frightening: levels 0..3 from..to inclusive against
     * "violence", "profanity", "drugs", "frightening") and the content type. A pair's To of 0 is an
     * open upper bound (not an advisory's: there 0..0 means none); a title without a set part's
     * fields fails it.
     */
    private fun filtered(t: JsonObject, f: AdvanceFiler): Boolean {
        fun within(v: Int?, p: PairData?) = p == null || (v != null && v >= p.From && (p.To == 0 || v <= p.To))
        fun score(k: String, scale: Int = 1) = t.get(k)?.let { Math.round(it.asFloat * scale) }
        fun rated(c: RatingCluster?, on: Int?, two: Int?) = c == null || (within(on, c.PartOn) && within(two, c.PartTwo))
        fun level(k: String, p: PairData?) = p == null || score(k)?.let { it >= p.From && it <= p.To } == true
        return within(t.int("year"), f.PublishYear) &&
            (f.Genres.isEmpty() || f.Genres.any { it in t.ints("genres") }) &&
            (f.Countries.isEmpty() || f.Countries.any { it in t.ints("country") }) &&
            rated(f.Imdb, score("rank", 10), score("votes")) && rated(f.Meta, score("metascore"), score("userscore", 10)) &&
            rated(f.Rotten, score("tomatometer"), score("audience")) && rated(f.MDL, score("mdl", 10), score("mdlVotes")) &&
            level("violence", f.Violence) && level("profanity", f.Profanity) && level("drugs", f.Drugs) && level("frightening", f.Frightening) &&
            (f.contentType == 0 || t.int("type") == f.contentType) &&
            (f.type == 0 || f.type == (if (episodic(t)) 2 else 1))
    }

    /** The advanced filter's `type`: 1 a film, 2 a series (a title whose files carry episode numbers, "e"). */
    private fun episodic(t: JsonObject): Boolean {
        fun walk(g: JsonObject): Boolean = g.getAsJsonArray("files")?.any { it.asJsonObject.has("e") } == true ||
            g.getAsJsonArray("child")?.any { walk(it.asJsonObject) } == true
        return t.getAsJsonArray("groups").any { walk(it.asJsonObject) }
    }

    /**
     * The advanced filter's Sort (the sort section's pick + 1): 1 the newest year first, 2 the oldest
     * first, 3 the highest IMDB rank first, 4 the most votes first; else as data.json lists them.
     */
    private fun ordered(list: List<JsonObject>, sort: Int): List<JsonObject> = when (sort) {
        1 -> list.sortedByDescending { it.int("year") }
        2 -> list.sortedBy { it.int("year") }
        3 -> list.sortedByDescending { it.get("rank").asFloat }
        4 -> list.sortedByDescending { it.int("votes") }
        else -> list
    }

    /** Pages count from 1; a page of 0 (as some callers ask for the first one) is page 1 too. */
    private fun pageOf(list: List<JsonObject>, page: Int): GetMore {
        val p = maxOf(page, 1)
        val chunk = list.drop((p - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return GetMore(items = chunk.map { generic(it) }, hasmove = list.size > p * PAGE_SIZE)
    }

    /** Titles whose names contain the query (any case), of the content types in the bit mask `type` (bit 1 shl t), or of any type when it is 0. */
    private fun search(query: String, type: Int): ISearch {
        if (query.isBlank()) return ISearch()
        val hits = titles.filter { t ->
            (type == 0 || (type shr t.int("type")) and 1 == 1) &&
                (t.str("name").contains(query, true) || t.str("original").contains(query, true))
        }
        return ISearch(
            Titles = hits.map { generic(it) },
            Keywords = data.getAsJsonArray("keywords").map { it.asJsonObject }.filter { it.str("name").contains(query, true) }
                .map { ids(it.int("id"), it.str("name"), "keyword/${it.int("id")}") },
            People = data.getAsJsonArray("people").map { it.asJsonObject }.filter { it.str("name").contains(query, true) }
                .map { tti(it.int("id"), it.str("name"), "people/${it.int("id")}", "/names/${it.int("id")}") },
        )
    }

    /** Type 0: the titles the user likes, newest first; any other type: the titles watched. */
    private fun rows(u: Int, type: Int): List<JsonObject> {
        val ids = if (type == 0) likes[u].orEmpty().entries.sortedByDescending { it.value }.map { it.key }
        else watched[u].orEmpty().values.sortedByDescending { it.on }.map { it.titleId }.distinct()
        return ids.mapNotNull { titleById(it.toString()) }
    }

    /** Per reaction type (1 like, 2 played): the newest time and the sum of the title ids. */
    private fun checkSums(u: Int) = CheckSum(listOf(
        CheckSumDataType(LIKE, likes[u].orEmpty().values.maxOrNull() ?: 0L, likes[u].orEmpty().keys.sum()),
        CheckSumDataType(PLAYED, watched[u].orEmpty().values.maxOfOrNull { it.on } ?: 0L,
            watched[u].orEmpty().values.map { it.titleId }.distinct().sum()),
    ))

    private fun birthOf(u: Int) = birth[u] ?: users.first { it.int("id") == u }.ints("birth")

    private fun oAuth(u: Int, token: String): OAuth {
        val o = users.first { it.int("id") == u }
        return OAuth(status = true, birth = birth.containsKey(u) || o.has("birth"), contentType = contentType[u] ?: o.int("contentType"),
            id = u, carry = token, Name = o.str("name"), Family = o.str("family"), Age = o.int("age"),
            IsGetter = o.bool("isGetter"), IsWacher = o.bool("isWatcher"),
            Vip = o.bool("vip"), VipLevel = o.int("vipLevel"))
    }

    private fun newSession(u: Int, deviceId: String? = null) = UUID.randomUUID().toString().also {
        sessions[it] = u
        if (!deviceId.isNullOrEmpty()) deviceSessions.getOrPut(deviceId) { ConcurrentHashMap.newKeySet() }.add(it)
    }

    /** Every file's bytes are one small solid-colour clip (clip.mkv), served with its real length. */
    private fun fileBytes(ex: HttpExchange, id: Long) {
        if (allFiles().none { it.long("id") == id }) return notFound(ex)
        val clip = File(dir, "clip.mkv").readBytes()
        val size = clip.size.toLong()
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d*)-(\\d*)").find(it) }
        var from = 0L
        var to = size - 1
        if (range != null) {
            val (a, b) = range.destructured
            if (a.isEmpty()) from = size - b.toLong() else { from = a.toLong(); if (b.isNotEmpty()) to = minOf(b.toLong(), size - 1) }
            if (from >= size || from > to) {
                ex.responseHeaders.add("Content-Range", "bytes */$size")
                return send(ex, 416, "video/x-matroska", ByteArray(0))
            }
            ex.responseHeaders.add("Content-Range", "bytes $from-$to/$size")
        }
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        val body = clip.copyOfRange(from.toInt(), to.toInt() + 1)
        send(ex, if (range != null) 206 else 200, "video/x-matroska", body)
    }

    private fun poster(ex: HttpExchange, kind: String, id: String) {
        val name = if (kind == "names") "person" else when (titleById(id)?.int("type")) {
            2 -> "series"; 3 -> "animation"; else -> "movie"
        }
        send(ex, 200, "image/png", File(dir, "posters/$name.png").readBytes())
    }

    private inline fun signedIn(ex: HttpExchange, user: Int?, body: (Int) -> Unit) =
        if (user == null) send(ex, 401, "text/plain", "sign in first".toByteArray()) else body(user)

    private fun proto(ex: HttpExchange, m: Message<*, *>) = send(ex, 200, "application/x-protobuf", m.encode())
    private fun text(ex: HttpExchange, s: String) = send(ex, 200, "text/plain; charset=utf-8", s.toByteArray())
    private fun notFound(ex: HttpExchange) = send(ex, 404, "text/plain", "not found".toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }

    private fun params(s: String?): Map<String, String> = s.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun JsonObject.str(k: String) = get(k)?.asString ?: ""
    private fun JsonObject.int(k: String) = get(k)?.asInt ?: 0
    private fun JsonObject.long(k: String) = get(k)?.asLong ?: 0L
    private fun JsonObject.bool(k: String) = get(k)?.asBoolean ?: false
    private fun JsonObject.ints(k: String) = (get(k) as? JsonArray)?.map { it.asInt } ?: emptyList()

    companion object {
        /**
         * Titles a list page holds: a phone screen (411 x 891 dp) shows four rows of the
         * more-titles grid's three 110 dp posters, or five of its poster rows; a page fills it and
         * reaches below, so the list scrolls and asks for the next page.
         */
        const val PAGE_SIZE = 15
        /** Home sections a page holds: about four of the feed's poster rows fill a phone screen. */
        const val HOME_PAGE_SIZE = 4
        const val LIKE = 1
        const val PLAYED = 2
    }
}
