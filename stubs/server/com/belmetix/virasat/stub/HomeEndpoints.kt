/* The stand-in server's home screen endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Books a home row shows at first; a row's pages (get-filterd-data-v3) are larger, and the app drops the ids it has. */
private const val HOME_ROW = 5
private const val PAGE_SIZE = 6

internal fun StubServer.homeEndpoints() {
    api("get-home-data-v3") { _, user ->
        fun row(title: String, filter: String) = JsonObject().apply {
            addProperty("category_title", title)
            add("audios", audios(filtered(filter, 1).take(HOME_ROW), user["id"].asInt))
        }
        ok(JsonObject().apply {
            addProperty("cover_image_base_url", coverUrl(""))
            add("popular_audio_books", row("Popular", "most_popular"))
            add("free_audio_books", row("Free", "free"))
            add("recenty_added_audio_books", row("Recently added", "recent"))
            add("just_30", row("Just 30", "just 30"))
            add("self_help", row("Self-help", "Personal Growth"))
        })
    }
    // A home row's books a page at a time (RecentlyPageData); page counts from 1.
    api("get-filterd-data-v3") { request, user ->
        val books = filtered(request.field("filter"), request.int("is_category"))
        val page = books.drop((request.int("page") - 1).coerceAtLeast(0) * PAGE_SIZE).take(PAGE_SIZE)
        StubServer.Reply(200, message(true, "Success").apply {
            add("data", audios(page, user["id"].asInt))
            addProperty("totalAudio", books.size)
            addProperty("coverImageBaseUrl", coverUrl(""))
        })
    }
    aws("get-lipi-ad") {
        JsonObject().apply {
            addProperty("message", "Success")
            add("result", state.getAsJsonObject("lipi_ad").deepCopy())
        }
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

/** The books of a home row's filter; otherwise, with is_category 1, of the category of that name. */
private fun StubServer.filtered(filter: String, isCategory: Int): List<JsonObject> {
    val books = objects("books")
    return when (filter) {
        "most_popular" -> books.filter { it["most_popular"].asInt == 1 }
        "free" -> books.filter { it["free"].asInt == 1 }
        "recent" -> books.sortedByDescending { it["created_at"].asString }
        "just 30" -> books.filter { minutes(it) <= 30 }
        else -> if (isCategory != 1) emptyList() else {
            val category = objects("categories").firstOrNull { it["name"].asString == filter }
            books.filter { it["category_id"].asInt == category?.get("id")?.asInt }
        }
    }
}

private fun minutes(book: JsonObject) = book["length"].asString.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
