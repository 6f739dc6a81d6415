/* The stand-in server's catalogue endpoints: languages, categories, trending, search, leaderboard (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.catalogueEndpoints() {
    api("languages") { _, _ -> ok(array("languages").deepCopy()) }
    api("get-home-category-data") { _, _ ->
        ok(JsonObject().apply {
            add("categories_audio_books", array("categories").deepCopy())
            addProperty("cover_image_base_url", coverUrl(""))
        })
    }
    api("trending-audio-books") { request, user ->
        val language = request.int("language_id")
        ok(cards(objects("books").filter { it["language_id"].asInt == language }.sortedByDescending { it["ratings"].asInt }, user["id"].asInt))
    }
    api("audio-books") { request, user ->
        val language = request.int("language_id")
        val category = request.fields["category_id"]?.toIntOrNull()
        val books = objects("books").filter {
            it["language_id"].asInt == language && (category == null || it["category_id"].asInt == category)
        }
        ok(cards(books, user["id"].asInt)).apply { (body as JsonObject).addProperty("totalAudio", books.size) }
    }
    api("search") { request, user ->
        val words = request.field("search").trim().lowercase()
        val found = objects("books").filter { book ->
            words.isNotEmpty() && listOf("title", "author_name", "narrator_name", "tag").any { book[it].asString.lowercase().contains(words) }
        }
        ok(cards(found.drop(request.int("offset")), user["id"].asInt))
    }
    aws("get-leaderboard") { json ->
        val userId = json["user_id"]?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull()
        fun row(user: JsonObject) = JsonObject().apply {
            addProperty("base_url", "${url}profiles/")
            addProperty("name", user["name"].asString)
            addProperty("profile", "user${user["id"].asInt}.png")
            addProperty("total_listen_hours", user["listen_hours"].asDouble)
        }
        val ranked = objects("users").sortedByDescending { it["listen_hours"].asDouble }
        JsonObject().apply {
            addProperty("message", "Success")
            add("result", JsonObject().apply {
                addProperty("title", "Top listeners")
                add("leaderboardData", JsonArray().apply { ranked.forEach { add(row(it)) } })
                ranked.firstOrNull { it["id"].asInt == userId }?.let { add("ownLeaderboardData", row(it)) }
            })
        }
    }
}
