/*
 * Stand-in for the beacon SDK's server (jp.valnerio workers' host), which can't be had.
 * A small HTTP server on the JDK's com.sun.net.httpserver that answers every endpoint the
 * workers call, from a seed of its own (API keys with their config, contents, user groups,
 * groups, geofences, beacons, wildcard patterns, holidays). It registers devices, keeps their
 * tokens, logs and notified contents, and resolves wildcard beacons.
 * Run: BbServerKt <seed.json> [port]   (default port 18080, bound to 127.0.0.1)
 */
package jp.valnerio.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BbServer(seedJson: String, private val port: Int = 18080) {

    private val seed: JsonObject = JsonParser.parseString(seedJson).asJsonObject
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Registered devices: userdevice_id to the API key and device data of its last auth. */
    val devices = mutableMapOf<Long, Map<String, String>>()
    /** FCM tokens by userdevice_id. */
    val deviceTokens = mutableMapOf<Long, String>()
    /** Every log upload as received (JSON). */
    val sentLogs = mutableListOf<JsonObject>()
    /** Beacons resolved from wildcard patterns: "uuid/major/minor" to the beacon answered. */
    private val resolvedWildcards = mutableMapOf<String, JsonObject>()

    fun start(): BbServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/bbsdkapi/v1/") { exchange ->
                try {
                    handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                    respond(exchange, 500, "text/plain", e.toString())
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/bbsdkapi/v1/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path == "terms_of_use") {
            return termsOfUse(exchange, form(exchange.requestURI.rawQuery ?: ""))
        }
        if (path == "send_logs") {
            return json(exchange, sendLogs(JsonParser.parseString(body).asJsonObject))
        }
        val params = form(body)
        val answer = when (path) {
            "auth_apikey" -> authApiKey(params)
            "get_status" -> getStatus(params)
            "get_monitoring_beacons" -> getMonitoringBeacons(params)
            "register_device_token" -> registerDeviceToken(params)
            "get_wildcard_beacon_info" -> getWildcardBeaconInfo(params)
            "get_notified_contents" -> getNotifiedContents(params)
            else -> return respond(exchange, 404, "text/plain", "not found")
        }
        json(exchange, answer)
    }

    // region endpoints

    private fun authApiKey(p: Map<String, String>): JsonObject {
        val keyData = apiKey(p) ?: return ng("invalid API Key")
        // An unregistered device (or an id this server does not know) gets a new id.
        var id = p["userdevice_id"]?.toLongOrNull() ?: 0L
        if (p["flg_unregistered"] == "1" || !devices.containsKey(id)) {
            id = (devices.keys.maxOrNull() ?: 0L) + 1
        }
        devices[id] = p
        val data = config(keyData)
        data.addProperty("userdevice_id", id)
        return ok(data)
    }

    private fun getStatus(p: Map<String, String>): JsonObject {
        val keyData = apiKey(p) ?: return ng("invalid API Key")
        val data = config(keyData)
        data.addProperty("user_status", keyData.get("user_status")?.asInt ?: 0)
        return ok(data)
    }

    private fun getMonitoringBeacons(p: Map<String, String>): JsonObject {
        apiKey(p) ?: return ng("invalid API Key")
        device(p) ?: return ng("unknown device")
        val lat = p["lat"]?.toDoubleOrNull() ?: -1.0
        val lon = p["lon"]?.toDoubleOrNull() ?: -1.0
        val detectId = p["detect_id"]?.toLongOrNull() ?: 0L
        val radius = seed.get("range_radius_m")?.asDouble ?: 0.0
        // With a known position and a range radius, only nearby entries (and the detected beacon)
        // are listed.
        fun near(o: JsonObject, idKey: String): Boolean =
            radius <= 0 || (lat == -1.0 && lon == -1.0) || o.get(idKey).asLong == detectId ||
                distance(lat, lon, o.get("latitude").asDouble, o.get("longitude").asDouble) <= radius
        val data = JsonObject()
        data.addProperty("interval", seed.get("interval")?.asInt ?: 0)
        data.addProperty("range", seed.get("range")?.asInt ?: 0)
        for (key in listOf("location_distance_threshold", "mask_beacon_id", "mask_rssi", "location_digits", "attribute_params")) {
            seed.get(key)?.let { data.add(key, it) }
        }
        data.add("holiday", seed.get("holiday") ?: JsonArray())
        data.add("contents", list("contents"))
        data.add("usergroups", list("usergroups"))
        data.add("groups", list("groups"))
        data.add("geofences", filter(list("geofences")) { near(it, "geofence_id") })
        data.add("beacons", filter(list("beacons")) { near(it, "beacon_id") })
        return ok(data)
    }

    private fun registerDeviceToken(p: Map<String, String>): JsonObject {
        apiKey(p) ?: return ng("invalid API Key")
        val id = device(p) ?: return ng("unknown device")
        val token = p["token"].orEmpty()
        if (token.isEmpty()) return ng("token is empty")
        deviceTokens[id] = token
        return ok(JsonNull.INSTANCE)
    }

    private fun sendLogs(body: JsonObject): JsonObject {
        val p = mapOf("key" to body.get("key").asString, "userdevice_id" to body.get("userdevice_id").asString)
        apiKey(p) ?: return ng("invalid API Key")
        device(p) ?: return ng("unknown device")
        sentLogs.add(body)
        return ok(JsonNull.INSTANCE)
    }

    /**
     * Matches the beacon against the wildcard patterns (uuid, and major unless the pattern has
     * none) and answers a beacon of its own, with the pattern's groups and their user groups and
     * contents. The same beacon keeps its id.
     */
    private fun getWildcardBeaconInfo(p: Map<String, String>): JsonObject {
        apiKey(p) ?: return ng("invalid API Key")
        device(p) ?: return ng("unknown device")
        val uuid = p["uuid"].orEmpty().uppercase(Locale.ROOT)
        val major = p["major"]?.toIntOrNull() ?: -1
        val minor = p["minor"]?.toIntOrNull() ?: -1
        val pattern = list("wildcard_beacons").map { it.asJsonObject }.firstOrNull {
            it.get("uuid").asString.uppercase(Locale.ROOT) == uuid && (it.get("major") == null || it.get("major").asInt == major)
        } ?: return ng("beacon not found")

        val beacon = resolvedWildcards.getOrPut("$uuid/$major/$minor") {
            val groupIds = pattern.get("group_ids").asString.split(",").map { it.trim().toLong() }
            val groups = filter(list("groups")) { groupIds.contains(it.get("group_id").asLong) }
            val usergroups = filter(list("usergroups")) { groupIds.contains(it.get("group_id").asLong) }
            val contentIds = (groups + usergroups).flatMap { o -> o.asJsonObject.get("content_ids").asString.split(",") }
                .filter { it.isNotBlank() }.map { it.trim().toLong() }
            JsonObject().apply {
                addProperty("id", (seed.get("wildcard_first_id")?.asLong ?: 100000L) + resolvedWildcards.size)
                addProperty("name", pattern.get("name")?.asString ?: "$uuid $major/$minor")
                for (key in listOf("latitude", "longitude", "altitude", "proximity")) add(key, pattern.get(key))
                addProperty("group_ids", groupIds.joinToString(","))
                add("groups", groups)
                add("usergroups", usergroups)
                add("contents", filter(list("contents")) { contentIds.contains(it.get("content_id").asLong) })
                add("attributes", pattern.get("attributes") ?: JsonNull.INSTANCE)
            }
        }
        return ok(beacon)
    }

    /**
     * The contents notified to this device, newest first, one page: those of the groups of each
     * beacon (1) or geofence (2) ENTER it logged as delivered to the app, and the pushes (3) it
     * logged as opened (content log category 1).
     */
    private fun getNotifiedContents(p: Map<String, String>): JsonObject {
        apiKey(p) ?: return ng("invalid API Key")
        val id = device(p) ?: return ng("unknown device")
        val sendCategory = p["send_category"]?.toIntOrNull() ?: 0
        val page = p["page"]?.toIntOrNull() ?: 0
        val pageSize = p["page_size"]?.toIntOrNull() ?: 0
        if (page < 1 || pageSize !in 1..100) return ng("invalid page")
        val from = p["from"].orEmpty()
        val to = p["to"].orEmpty()

        val geofenceIds = list("geofences").map { it.asJsonObject.get("geofence_id").asLong }.toSet()
        fun contentIdsOf(groupIds: String): List<Long> {
            val ids = groupIds.split(",").mapNotNull { it.trim().toLongOrNull() }
            return (list("groups") + list("usergroups")).map { it.asJsonObject }
                .filter { ids.contains(it.get("group_id").asLong) }
                .flatMap { it.get("content_ids").asString.split(",").mapNotNull { c -> c.trim().toLongOrNull() } }
        }
        val events = mutableListOf<Pair<Long, Long>>()   // content id, unix time
        for (upload in sentLogs.filter { it.get("userdevice_id").asLong == id }) {
            for (log in upload.getAsJsonArray("beacon_logs").map { it.asJsonObject }) {
                val category = if (geofenceIds.contains(log.get("beacon_id").asLong)) 2 else 1
                if (category == sendCategory && log.get("event_kind").asInt == 1 && log.get("noticed").asInt == 1) {
                    contentIdsOf(log.get("group_ids").asString).forEach { events.add(it to log.get("detected_time").asLong) }
                }
            }
            for (log in upload.getAsJsonArray("content_logs").map { it.asJsonObject }) {
                if (sendCategory == 3 && log.get("log_category").asInt == 1) {
                    events.add(log.get("contents_id").asLong to log.get("detected_time").asLong)
                }
            }
        }

        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val contents = list("contents").map { it.asJsonObject }.associateBy { it.get("content_id").asLong }
        val notified = events.mapNotNull { (contentId, time) ->
                val content = contents[contentId] ?: return@mapNotNull null
                val datetime = iso.format(Date(time * 1000))
                if ((from.isNotEmpty() && datetime < from) || (to.isNotEmpty() && datetime > to)) return@mapNotNull null
                JsonObject().apply {
                    for (key in listOf("content_id", "content_title", "content_msg", "content_url_android",
                            "content_rich_url_android", "content_img_url_android", "content_thumbnail_rect_android")) {
                        add(key, content.get(key))
                    }
                    addProperty("content_send_category", sendCategory)
                    addProperty("content_send_datetime", datetime)
                }
            }
            .sortedByDescending { it.get("content_send_datetime").asString }

        val data = JsonObject()
        data.addProperty("has_next", notified.size > page * pageSize)
        data.addProperty("page", page)
        data.addProperty("page_size", pageSize)
        data.addProperty("from", from)
        data.addProperty("to", to)
        data.addProperty("send_category", sendCategory)
        data.add("contents", gson.toJsonTree(notified.drop((page - 1) * pageSize).take(pageSize)))
        return ok(data)
    }

    private fun termsOfUse(exchange: HttpExchange, p: Map<String, String>) {
        seed.getAsJsonObject("basic_auth")?.let { auth ->
            val expected = "Basic " + Base64.getEncoder().encodeToString(
                (auth.get("user").asString + ":" + auth.get("pass").asString).toByteArray())
            if (exchange.requestHeaders.getFirst("Authorization") != expected) {
                exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"terms\"")
                return respond(exchange, 401, "text/plain", "unauthorized")
            }
        }
        val keyData = apiKey(p) ?: return respond(exchange, 404, "text/plain", "invalid API Key")
        val text = keyData.get("terms")?.asString ?: "Terms of use"
        respond(exchange, 200, "text/html; charset=utf-8", "<html><body><p>$text</p></body></html>")
    }

    // endregion

    private fun apiKey(p: Map<String, String>): JsonObject? = seed.getAsJsonObject("api_keys").getAsJsonObject(p["key"] ?: "")

    private fun device(p: Map<String, String>): Long? =
        p["userdevice_id"]?.toLongOrNull()?.takeIf { devices[it]?.get("key") == p["key"] }

    private fun config(keyData: JsonObject): JsonObject = keyData.getAsJsonObject("config")?.deepCopy() ?: JsonObject()

    private fun list(name: String): JsonArray = seed.getAsJsonArray(name) ?: JsonArray()

    private fun filter(array: JsonArray, predicate: (JsonObject) -> Boolean): JsonArray =
        JsonArray().also { result -> array.map { it.asJsonObject }.filter(predicate).forEach { result.add(it) } }

    private fun ok(data: JsonElement) = JsonObject().apply {
        addProperty("status", "OK")
        add("data", data)
    }

    private fun ng(message: String) = JsonObject().apply {
        addProperty("status", "NG")
        addProperty("message", message)
    }

    private fun form(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6378137.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(a))
    }

    private fun json(exchange: HttpExchange, body: JsonObject) = respond(exchange, 200, "application/json", gson.toJson(body))

    private fun respond(exchange: HttpExchange, code: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(1)?.toInt() ?: 18080
    BbServer(File(args[0]).readText(), port).start()
    println("beacon SDK server stand-in on http://127.0.0.1:$port/")
}
