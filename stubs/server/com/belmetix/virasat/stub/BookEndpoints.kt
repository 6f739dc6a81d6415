/* The stand-in server's book details, gift and media endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.belmetix.virasat.stub.StubServer.Reply
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

internal fun StubServer.bookEndpoints() {
    // A book's details page (AudioDetailFinalResponseNew) for the user of "userId" (none: a visitor).
    aws("get-book-by-id") { json ->
        val book = book(json["bookId"]?.asString?.toIntOrNull() ?: 0)
        val user = objects("users").firstOrNull { it["id"].asString == json["userId"]?.asString }
        JsonObject().apply {
            val result = if (book == null) message(false, "Audio book not found")
                else message(true, "Success").apply { add("data", bookData(book, user)) }
            addProperty("message", result["message"].asString)
            add("result", result)
        }
    }
    // Gives a book to an email, paid with a Stripe card token (declined unless [paid]): a "sent" row for the giver, a "received" one for a user.
    api("share-audio-book") { request, user ->
        val book = book(request.int("id"))
        val email = request.field("email")
        when {
            book == null -> refuse("Audio book not found")
            email.isBlank() -> refuse("Please enter an email")
            !paid || !request.field("stripe_token").startsWith("tok_") -> refuse("Your card was declined")
            else -> {
                val to = objects("users").firstOrNull { it["email"].asString.equals(email, true) }
                array("gifts").add(gift(book, user["id"].asInt, "sent", email, to?.get("id")?.asString ?: "", to?.get("name")?.asString ?: email))
                if (to != null) array("gifts").add(gift(book, to["id"].asInt, "received", user["email"].asString, user["id"].asString, user["name"].asString))
                done("Gift sent successfully")
            }
        }
    }
}

private fun StubServer.gift(book: JsonObject, userId: Int, type: String, email: String, otherId: String, otherName: String) = JsonObject().apply {
    addProperty("id", nextId("gifts"))
    addProperty("user_id", userId)
    addProperty("audio_book_id", book["id"].asInt)
    addProperty("audio_book_title", book["title"].asString)
    addProperty("author_name", book["author_name"].asString)
    addProperty("cover", coverUrl(book["cover"].asString))
    addProperty("date", SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date()))
    addProperty("email", email)
    addProperty("share_user_id", otherId)
    addProperty("text", "")
    addProperty("type", type)
    addProperty("username", otherName)
}

/** "00:04:00" as seconds ("240"), as the player reads a chapter's length. */
private fun seconds(length: String) = length.split(':').fold(0) { total, part -> total * 60 + (part.toIntOrNull() ?: 0) }.toString()

/** BookDataNew: cover and chapter files by name (the app puts its media base before them), the sample as a URL. */
private fun StubServer.bookData(book: JsonObject, user: JsonObject?) = JsonObject().apply {
    val bookId = book["id"].asInt
    val userId = user?.get("id")?.asInt ?: 0
    for (key in listOf("id", "title", "author_name", "narrator_name", "category_id", "language_id", "free", "most_popular", "tag",
        "cover", "length", "gift_price", "publisher_name", "created_at", "synopsis", "sample_audio_file_length")) add(key, book[key])
    addProperty("status", "active")
    addProperty("sample_audio_file", "${url}books/audio/${book["sample_audio_file"].asString}")
    val status = user?.get("subscription_status")?.asString ?: "not_subscribed"
    addProperty("subscription_status", status)
    addProperty("can_play_audio", status == "active" || book["free"].asInt == 1)
    addProperty("in_wishlist", if (inWishlist(userId, bookId)) 1 else 0)
    val history = objects("history").firstOrNull { it["user_id"].asInt == userId && it["book_id"].asInt == bookId }
    add("last_track_id", history?.get("track_id") ?: JsonNull.INSTANCE)
    add("playlist_files", JsonArray().apply {
        book.getAsJsonArray("chapters").map { it.asJsonObject }.forEach {
            add(JsonObject().apply {
                addProperty("id", it["id"].asInt)
                addProperty("audio_file", it["audio_file"].asString)
                addProperty("length", seconds(it["length"].asString))
                addProperty("title", it["title"].asString)
                addProperty("resumeTime", if (history?.get("track_id")?.asInt == it["id"].asInt) history["resumeTime"].asString else "0")
                addProperty("trackId", it["id"].asInt)
                addProperty("audioId", bookId)
            })
        }
    })
}

/** A 1x1 PNG. */
private val PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")

/** 300 ms of silence: 8 kHz, mono, 16-bit PCM WAV. */
private val WAV = ByteBuffer.allocate(44 + 4800).order(ByteOrder.LITTLE_ENDIAN).apply {
    put("RIFF".toByteArray()).putInt(36 + 4800).put("WAVE".toByteArray())
    put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
    put("data".toByteArray()).putInt(4800)
}.array()

/** /books/covers/<file> and /books/audio/<file>: a cover or an audio file the books name. */
internal fun StubServer.media(path: String): Reply {
    val file = path.substringAfter('/')
    val books = objects("books")
    return when (path.substringBefore('/')) {
        "covers" -> if ((books + objects("categories")).any { it["cover"].asString == file }) Reply(200, JsonNull.INSTANCE, "image/png", PNG) else null
        "audio" -> if (books.any { book -> book["sample_audio_file"].asString == file ||
                book.getAsJsonArray("chapters").any { it.asJsonObject["audio_file"].asString == file } }) Reply(200, JsonNull.INSTANCE, "audio/wav", WAV) else null
        else -> null
    } ?: Reply(404, message(false, "Not found"))
}
