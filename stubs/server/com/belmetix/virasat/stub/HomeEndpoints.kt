/* The stand-in server's home screen endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.homeEndpoints() {
    api("get-home-data-v3") { _, user ->
        val books = objects("books")
        fun row(title: String, rows: List<JsonObject>) = JsonObject().apply {
            addProperty("category_title", title)
            add("audios", audios(rows, user["id"].asInt))
        }
        ok(JsonObject().apply {
            addProperty("cover_image_base_url", coverUrl(""))
            add("popular_audio_books", row("Popular", books.filter { it["most_popular"].asInt == 1 }))
            add("free_audio_books", row("Free", books.filter { it["free"].asInt == 1 }))
            add("recenty_added_audio_books", row("Recently added", books.sortedByDescending { it["created_at"].asString }))
            add("just_30", row("Just 30", books.filter { minutes(it) <= 30 }))
            add("self_help", row("Self-help", books.filter { it["category_id"].asInt == 2 }))
        })
    }
    open("app-alert") {
        StubServer.Reply(200, state.getAsJsonObject("notice").deepCopy().apply { addProperty("success", true) })
    }
}

/** Books as the home rows show them (newHomeDataResponse.Audio): the cover's file name, read under cover_image_base_url. */
internal fun StubServer.audios(books: List<JsonObject>, userId: Int) = JsonArray().apply {
    books.forEach { book ->
        add(JsonObject().apply {
            for (key in listOf("id", "title", "author_name", "tag", "ratings", "cover")) add(key, book[key])
            addProperty("in_wishlist", if (inWishlist(userId, book["id"].asInt)) 1 else 0)
        })
    }
}

private fun minutes(book: JsonObject) = book["length"].asString.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
