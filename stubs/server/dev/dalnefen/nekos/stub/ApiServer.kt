// Stand-in for the anime image board's public JSON API server, which can't be reached from here.
// It serves freshly seeded in-memory data on a local port and is used by the app's tests and by
// the README's start command.
package dev.dalnefen.nekos.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Random
import java.util.UUID
import javax.imageio.ImageIO

class ApiServer private constructor(private val server: HttpServer) {
    val port: Int = server.address.port
    val baseUrl: String = "http://127.0.0.1:$port/api/v1"

    fun stop() {
        server.stop(0)
    }

    companion object {
        /** Starts a server with fresh seed data; port 0 picks a free port. */
        fun start(port: Int = 0): ApiServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            // Each start seeds its own in-memory users, images, tokens and relationships, so
            // nothing written to one server, such as a like or a registration, is there after a
            // restart, unlike the public service, which keeps its data.
            val board = Board()
            server.createContext("/") { board.handle(it) }
            server.start()
            return ApiServer(server)
        }
    }
}

private val TAGS = listOf(
    "cat ears", "blue hair", "smile", "long hair", "school uniform",
    "catgirl", "glasses", "maid", "kimono", "short hair",
)
private val ARTISTS = listOf("hoshi", "tsuki", "mizore", "kazeno", "rinrin")
private val USER_IDS = listOf("u7k2m9", "u3p8x1", "u5c4r6")
private const val ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"
private const val JSON = "application/json; charset=utf-8"
private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

private class ApiError(val status: Int, message: String) : Exception(message)
private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = JSON)
private class Request(val auth: String?, val body: String)
private class Route(val method: String, val path: Regex, val handle: (Request, List<String>) -> Reply)

private class User(val id: String, val username: String, val email: String, val password: String, val createdAt: Instant) {
    val likes = mutableListOf<String>()
    val favorites = mutableListOf<String>()
    var likesReceived = 0
    var favoritesReceived = 0
}

private class Image(
    val index: Int, val id: String, val tags: List<String>, val artist: String, val nsfw: Boolean,
    var likes: Int, var favorites: Int, val uploader: User, val approver: User, val createdAt: Instant,
)

private class Board {
    private val lock = Any()
    private val gson = Gson()
    private val random = Random(2019)
    private val users = mutableListOf<User>()
    private val images = mutableListOf<Image>()
    private val tokens = HashMap<String, User>()
    private val files = HashMap<String, Pair<ByteArray, ByteArray>>() // id -> (full, thumbnail)

    private val routes = listOf(
        Route("GET", Regex("/api/v1/tags")) { _, _ -> json(200, mapOf("tags" to images.flatMap { it.tags }.toSortedSet().toList())) },
        Route("POST", Regex("/api/v1/images/search")) { req, _ -> search(parse(req.body)) },
        Route("PATCH", Regex("/api/v1/image/([^/]+)/relationship")) { req, g -> relationship(req, g[0]) },
        Route("POST", Regex("/api/v1/auth")) { req, _ -> login(parse(req.body)) },
        Route("POST", Regex("/api/v1/register")) { req, _ -> register(parse(req.body)) },
        Route("GET", Regex("/api/v1/user/@me")) { req, _ -> json(200, mapOf("user" to userJson(authorized(req), withLists = true))) },
        Route("GET", Regex("/api/v1/user/([^/]+)")) { _, g ->
            val user = users.find { it.id == g[0] } ?: throw ApiError(404, "User not found")
            json(200, mapOf("user" to userJson(user, withLists = false)))
        },
        Route("GET", Regex("/(image|thumbnail)/([^/]+)")) { _, g -> file(g[1], thumbnail = g[0] == "thumbnail") },
    )

    init {
        val userEpoch = Instant.parse("2018-02-03T08:09:10.000Z")
        listOf("alice", "bob", "carol").forEachIndexed { i, name ->
            users += User(USER_IDS[i], name, "$name@example.com", "$name-pass", userEpoch.plus(Duration.ofDays(97L * i)))
        }
        val imageEpoch = Instant.parse("2019-01-01T10:11:12.000Z")
        for (i in 0 until 60) {
            val tags = (0 until 2 + i % 3).map { TAGS[(i * 7 + it * 3) % TAGS.size] } // steps of 3 never repeat within 4
            val artist = ARTISTS[i % 5].let { if (i % 6 == 5) "$it+${ARTISTS[(i + 2) % 5]}" else it }
            images += Image(
                i, newId(7), tags, artist, nsfw = i % 4 == 3,
                likes = (i * 37) % 97 + 3, favorites = (i * 23) % 41,
                uploader = users[i % 3], approver = users[(i + 1) % 3],
                createdAt = imageEpoch.plus(Duration.ofDays(i.toLong())),
            )
        }
        images.forEach { it.uploader.likesReceived += it.likes; it.uploader.favoritesReceived += it.favorites }
    }

    fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = Request(exchange.requestHeaders.getFirst("Authorization"), exchange.requestBody.readBytes().decodeToString())
            val matches = routes.mapNotNull { r -> r.path.matchEntire(exchange.requestURI.path)?.let { r to it.groupValues.drop(1) } }
            if (matches.isEmpty()) throw ApiError(404, "Not found")
            // A client that can't send PATCH sends POST and names the method in this header.
            val method = exchange.requestHeaders.getFirst("X-HTTP-Method-Override") ?: exchange.requestMethod
            val (route, groups) = matches.firstOrNull { it.first.method == method }
                ?: throw ApiError(405, "Method not allowed")
            synchronized(lock) { route.handle(request, groups) }
        } catch (e: ApiError) {
            json(e.status, mapOf("message" to e.message))
        } catch (e: Exception) {
            json(500, mapOf("message" to "Internal error: $e"))
        }
        try {
            if (reply.body.isEmpty()) {
                exchange.sendResponseHeaders(reply.status, -1)
            } else {
                exchange.responseHeaders.set("Content-Type", reply.type)
                exchange.sendResponseHeaders(reply.status, reply.body.size.toLong()) // sets Content-Length
                exchange.responseBody.write(reply.body)
            }
        } finally {
            exchange.close()
        }
    }

    private fun search(body: JsonObject): Reply {
        val nsfw = body.bool("nsfw")
        val wanted = body.str("tags").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val uploader = body.str("uploader")?.takeIf { it.isNotBlank() }
        val newest = compareByDescending<Image> { it.createdAt }
        val order = when (body.str("sort") ?: "newest") {
            "newest" -> newest
            "oldest" -> compareBy { it.createdAt }
            "likes" -> compareByDescending<Image> { it.likes }.then(newest)
            "relevance" -> compareByDescending<Image> { it.favorites }.then(newest)
            else -> throw ApiError(400, "Invalid sort")
        }
        val skip = (body.int("skip") ?: 0).coerceAtLeast(0)
        val limit = (body.int("limit") ?: 20).coerceIn(0, 50)
        val found = images
            .filter { (nsfw == null || it.nsfw == nsfw) && it.tags.containsAll(wanted) && (uploader == null || it.uploader.id == uploader) }
            .sortedWith(order).drop(skip).take(limit)
        return json(200, mapOf("images" to found.map(::imageJson)))
    }

    private fun relationship(request: Request, imageId: String): Reply {
        val user = authorized(request)
        val image = images.find { it.id == imageId } ?: throw ApiError(404, "Image not found")
        val body = parse(request.body)
        val like = when (body.str("type")) {
            "like" -> true
            "favorite" -> false
            else -> throw ApiError(400, "Invalid relationship type")
        }
        val create = body.bool("create") ?: throw ApiError(400, "Missing create")
        val list = if (like) user.likes else user.favorites
        val done = if (like) "liked" else "favorited"
        if (create == (image.id in list)) throw ApiError(409, if (create) "Image already $done" else "Image not $done")
        val delta = if (create) 1 else -1
        if (create) list += image.id else list -= image.id
        if (like) {
            image.likes += delta
            image.uploader.likesReceived += delta
        } else {
            image.favorites += delta
            image.uploader.favoritesReceived += delta
        }
        return Reply(204)
    }

    private fun login(body: JsonObject): Reply {
        val username = body.str("username") ?: throw ApiError(400, "Missing username")
        val password = body.str("password") ?: throw ApiError(400, "Missing password")
        val user = users.find { it.username == username && it.password == password }
            ?: throw ApiError(401, "Invalid username or password")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return json(200, mapOf("token" to token))
    }

    private fun register(body: JsonObject): Reply {
        fun required(name: String) = body.str(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "Missing $name")
        val email = required("email")
        val username = required("username")
        val password = required("password")
        if (users.any { it.username.equals(username, ignoreCase = true) }) throw ApiError(409, "Username already taken")
        if (users.any { it.email.equals(email, ignoreCase = true) }) throw ApiError(409, "Email already registered")
        users += User("u" + newId(5), username, email, password, Instant.now())
        return json(201, mapOf("message" to "Registered, you can now log in"))
    }

    private fun file(id: String, thumbnail: Boolean): Reply {
        val image = images.find { it.id == id } ?: throw ApiError(404, "Image not found")
        val (full, small) = files.getOrPut(id) {
            val step = image.index % 5 // vary the aspect ratio a little
            png(image.index, 300, 360 + step * 20) to png(image.index, 120, 144 + step * 8)
        }
        return Reply(200, if (thumbnail) small else full, "image/png")
    }

    /**
     * Every full image and thumbnail is a single flat colour drawn on request, whereas the public
     * board serves the pictures uploaded to it.
     */
    private fun png(index: Int, width: Int, height: Int): ByteArray {
        val rgb = Color.HSBtoRGB(index / 60f, 0.6f, 0.9f) // one hue per image
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        picture.setRGB(0, 0, width, height, IntArray(width * height) { rgb }, 0, width)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun authorized(request: Request): User =
        request.auth?.let { tokens[it] } ?: throw ApiError(401, "Invalid token")

    private fun newId(length: Int): String {
        val taken = users.map { it.id } + images.map { it.id }
        return generateSequence { String(CharArray(length) { ID_CHARS[random.nextInt(ID_CHARS.length)] }) }
            .first { it !in taken && "u$it" !in taken }
    }

    private fun brief(user: User) = mapOf("id" to user.id, "username" to user.username)

    private fun imageJson(image: Image) = mapOf(
        "id" to image.id, "tags" to image.tags, "artist" to image.artist, "nsfw" to image.nsfw,
        "likes" to image.likes, "favorites" to image.favorites,
        "uploader" to brief(image.uploader), "approver" to brief(image.approver),
        "createdAt" to ISO.format(image.createdAt),
    )

    private fun userJson(user: User, withLists: Boolean) = buildMap<String, Any> {
        put("id", user.id)
        put("username", user.username)
        put("createdAt", ISO.format(user.createdAt))
        if (withLists) {
            put("likes", user.likes.toList())
            put("favorites", user.favorites.toList())
        }
        put("likesReceived", user.likesReceived)
        put("favoritesReceived", user.favoritesReceived)
        put("uploads", images.count { it.uploader === user })
    }

    private fun json(status: Int, body: Any) = Reply(status, gson.toJson(body).toByteArray())

    private fun parse(body: String): JsonObject = try {
        if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
    } catch (e: RuntimeException) {
        throw ApiError(400, "Invalid JSON body")
    }

    private inline fun <T> JsonObject.field(name: String, ok: (JsonPrimitive) -> Boolean, read: (JsonPrimitive) -> T): T? {
        val element = get(name)?.takeUnless { it.isJsonNull } ?: return null
        val primitive = (element as? JsonPrimitive)?.takeIf(ok) ?: throw ApiError(400, "Invalid $name")
        return read(primitive)
    }

    private fun JsonObject.str(name: String) = field(name, { it.isString }) { it.asString }
    private fun JsonObject.int(name: String) = field(name, { it.isNumber }) { it.asInt }
    private fun JsonObject.bool(name: String) = field(name, { it.isBoolean }) { it.asBoolean }
}
