/*
 * Stand-in for Virasat's backend, which can't be had here: a small HTTP server on this machine that
 * answers the endpoints the app calls, with in-memory state seeded from seed.json beside this file.
 * Paths: /api/<endpoint> (the REST API), /razorpay/<file> (the payment host), /aws/ (the JSON-body
 * endpoint that answers by "type"), /books/covers/<file> and /books/audio/<file> (media),
 * /pages/<screen> (the app's web pages, HTML).
 * Each area of the app registers its endpoints from a file of its own (…Endpoints.kt).
 * Tests start it in-process; `main` starts it for the start command.
 */
package com.belmetix.virasat.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer {
    class Request(val endpoint: String, val headers: Map<String, String>, val fields: Map<String, String>, val json: JsonObject?) {
        fun field(name: String) = fields[name] ?: ""
        fun int(name: String) = field(name).toIntOrNull() ?: 0
    }

    class Reply(val code: Int, val body: JsonElement, val type: String = "application/json", val bytes: ByteArray? = null)

    /** An API endpoint, called with the request and the user its token belongs to. */
    fun interface Endpoint {
        fun answer(request: Request, user: JsonObject): Reply
    }

    private val gson = Gson()
    private lateinit var server: HttpServer
    private val api = HashMap<String, Endpoint>()
    private val open = HashMap<String, (Request) -> Reply>()
    private val aws = HashMap<String, (JsonObject) -> JsonElement>()
    lateinit var state: JsonObject
        private set
    val url: String get() = "http://localhost:${server.address.port}/"

    /** Whether a card or a checkout is charged: like any billing stand-in it answers unpaid unless a test's own call sets this. */
    @Volatile var paid = false

    init {
        reset()
        libraryEndpoints()
        notesEndpoints()
        catalogueEndpoints()
        accountEndpoints()
        homeEndpoints()
        profileEndpoints()
        bookEndpoints()
        playerEndpoints()
    }

    /** Back to the seed data. */
    @Synchronized
    fun reset() {
        paid = false
        state = JsonParser.parseReader(javaClass.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
    }

    fun start(port: Int = 0): StubServer {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Registers an API endpoint that needs a logged-in user. */
    fun api(name: String, endpoint: Endpoint) {
        api[name] = endpoint
    }

    /** Registers an API endpoint that needs no token. */
    fun open(name: String, endpoint: (Request) -> Reply) {
        open[name] = endpoint
    }

    /** Registers an answer of the JSON-body endpoint, by the request's "type". */
    fun aws(type: String, answer: (JsonObject) -> JsonElement) {
        aws[type] = answer
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
        val type = headers["content-type"] ?: ""
        val fields = if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body)
            else if (type.startsWith("multipart/form-data")) parseParts(body) else emptyMap()
        val json = if (type.startsWith("application/json")) JsonParser.parseString(body).asJsonObject else null
        val path = exchange.requestURI.path.trim('/')
        val request = Request(path.substringAfter('/', ""), headers, fields, json)
        val reply = synchronized(this) {
            when (path.substringBefore('/')) {
                "api", "razorpay" -> api(request)
                "pages" -> page(request.endpoint)
                "books" -> media(request.endpoint)
                "aws" -> aws[json?.get("type")?.asString]?.let { Reply(200, it(json!!)) } ?: Reply(400, message(false, "Unknown type"))
                else -> Reply(404, message(false, "Not found"))
            }
        }
        val bytes = reply.bytes ?: (if (reply.type == "text/html") reply.body.asString else gson.toJson(reply.body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseForm(body: String) = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    /** Multipart fields: a text part's value, a file part's file name (the bytes are not kept). */
    private fun parseParts(body: String) = Regex("""name="([^"]*)"(?:; filename="([^"]*)")?[^\n]*\r?\n(?:[^\r\n]+\r?\n)*\r?\n([^\r\n]*)""")
        .findAll(body).associate { m -> m.groupValues[1] to m.groupValues[2].ifEmpty { m.groupValues[3] } }

    private fun api(request: Request): Reply {
        open[request.endpoint]?.let { return it(request) }
        val endpoint = api[request.endpoint] ?: return Reply(404, message(false, "Unknown endpoint ${request.endpoint}"))
        val user = user(request) ?: return Reply(401, message(false, "Unauthenticated."))
        return endpoint.answer(request, user)
    }

    /** The user whose token the request's Authorization header ("Bearer <token>") carries. */
    fun user(request: Request): JsonObject? {
        val token = request.headers["authorization"]?.substringAfter("Bearer ", "") ?: return null
        return objects("users").firstOrNull { it["token"].asString == token }
    }

    fun array(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }

    fun objects(name: String): List<JsonObject> = array(name).map { it.asJsonObject }

    /** The rows of a table that belong to a user, as copies. */
    fun rowsOf(name: String, userId: Int) = JsonArray().apply {
        objects(name).filter { it["user_id"].asInt == userId }.forEach { add(it.deepCopy()) }
    }

    fun removeWhere(name: String, test: (JsonObject) -> Boolean): Int {
        val gone = objects(name).filter(test)
        gone.forEach { array(name).remove(it) }
        return gone.size
    }

    fun nextId(name: String) = (objects(name).maxOfOrNull { it["id"].asInt } ?: 0) + 1

    fun book(id: Int): JsonObject? = objects("books").firstOrNull { it["id"].asInt == id }

    fun coverUrl(file: String) = "${url}books/covers/$file"

    fun inWishlist(userId: Int, bookId: Int) =
        objects("wishlists").any { it["user_id"].asInt == userId && it["book_id"].asInt == bookId }

    /** A book as the app's lists show it (PopularAudioBook): a whole cover URL and the user's heart. */
    fun card(book: JsonObject, userId: Int) = JsonObject().apply {
        for (key in listOf("id", "title", "author_name", "tag", "ratings")) add(key, book[key])
        addProperty("cover", coverUrl(book["cover"].asString))
        addProperty("in_wishlist", if (inWishlist(userId, book["id"].asInt)) 1 else 0)
    }

    fun cards(books: List<JsonObject>, userId: Int) = JsonArray().apply { books.forEach { add(card(it, userId)) } }

    fun message(status: Boolean, message: String) = JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
    }

    fun ok(data: JsonElement, message: String = "Success") = Reply(200, message(true, message).apply { add("data", data) })

    fun done(message: String) = Reply(200, message(true, message).apply { addProperty("result", "") })

    fun refuse(message: String, code: Int = 200) = Reply(code, message(false, message).apply { addProperty("result", "") })

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Virasat stand-in server at ${server.url}")
        }
    }
}
