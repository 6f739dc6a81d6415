/*
 * Stand-in for Virasat's backend, which can't be had here: a small HTTP server on this machine that
 * answers the endpoints the app calls, with in-memory state seeded from seed.json beside this file.
 * Paths: /api/<endpoint> (the REST API), /razorpay/<file> (the payment host), /aws/ (the JSON-body
 * endpoint that answers by "type"). Tests start it in-process; `main` starts it for the start command.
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
    }

    class Reply(val code: Int, val body: JsonElement)

    private val gson = Gson()
    private lateinit var server: HttpServer
    lateinit var state: JsonObject
        private set
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        reset()
    }

    /** Back to the seed data. */
    @Synchronized
    fun reset() {
        state = JsonParser.parseReader(javaClass.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
    }

    fun start(port: Int = 0): StubServer {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
        val type = headers["content-type"] ?: ""
        val fields = if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body) else emptyMap()
        val json = if (type.startsWith("application/json")) JsonParser.parseString(body).asJsonObject else null
        val path = exchange.requestURI.path.trim('/')
        val request = Request(path.substringAfter('/', ""), headers, fields, json)
        val reply = synchronized(this) {
            when (path.substringBefore('/')) {
                "api" -> api(request)
                else -> Reply(404, message(false, "Not found"))
            }
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseForm(body: String) = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun array(name: String): JsonArray = state.getAsJsonArray(name)

    private fun rowsOf(name: String, userId: Int) = JsonArray().apply {
        array(name).filter { it.asJsonObject["user_id"].asInt == userId }.forEach { add(it.asJsonObject.deepCopy()) }
    }

    /** The user whose token the request's Authorization header ("Bearer <token>") carries. */
    private fun user(request: Request): JsonObject? {
        val token = request.headers["authorization"]?.substringAfter("Bearer ", "") ?: return null
        return array("users").map { it.asJsonObject }.firstOrNull { it["token"].asString == token }
    }

    private fun api(request: Request): Reply {
        val user = user(request) ?: return Reply(401, message(false, "Unauthenticated."))
        val id = user["id"].asInt
        return when (request.endpoint) {
            "payment-history" -> ok(rowsOf("payments", id))
            "my-giftlist" -> ok(rowsOf("gifts", id))
            else -> Reply(404, message(false, "Unknown endpoint ${request.endpoint}"))
        }
    }

    private fun message(status: Boolean, message: String) = JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
    }

    private fun ok(data: JsonElement, message: String = "Success") = Reply(200, message(true, message).apply { add("data", data) })

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("Virasat stand-in server at ${server.url}")
        }
    }
}
