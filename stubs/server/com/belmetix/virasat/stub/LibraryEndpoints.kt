/* The stand-in server's payment, gift, wishlist and history endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun StubServer.libraryEndpoints() {
    api("payment-history") { _, user -> ok(rowsOf("payments", user["id"].asInt)) }
    api("my-giftlist") { _, user -> ok(rowsOf("gifts", user["id"].asInt)) }
    api("add-to-wishlist") { request, user ->
        val bookId = request.int("id")
        when {
            book(bookId) == null -> refuse("Audio book not found")
            inWishlist(user["id"].asInt, bookId) -> refuse("Already in your wishlist")
            else -> {
                array("wishlists").add(JsonObject().apply {
                    addProperty("user_id", user["id"].asInt)
                    addProperty("book_id", bookId)
                })
                done("Added to wishlist")
            }
        }
    }
    api("remove-from-wishlist") { request, user ->
        val bookId = request.int("id")
        if (removeWhere("wishlists") { it["user_id"].asInt == user["id"].asInt && it["book_id"].asInt == bookId } > 0)
            done("Removed from wishlist") else refuse("Not in your wishlist")
    }
    api("clear-wishlist") { _, user ->
        removeWhere("wishlists") { it["user_id"].asInt == user["id"].asInt }
        done("Wishlist cleared")
    }
    api("get-wishlist-audios") { request, user ->
        val userId = user["id"].asInt
        val books = objects("wishlists").filter { it["user_id"].asInt == userId }.mapNotNull { book(it["book_id"].asInt) }
        ok(cards(page(books, request.int("skip")), userId))
    }
    api("get-history-audio") { request, user ->
        val userId = user["id"].asInt
        val rows = objects("history").filter { it["user_id"].asInt == userId && book(it["book_id"].asInt) != null }
            .sortedByDescending { it["updatedAt"].asString }
        ok(JsonArray().apply { page(rows, request.int("skip")).forEach { add(historyRow(it, userId)) } })
    }
}

/** Rows a list shows per page; `skip` is the page number, from 0. */
private const val PAGE_SIZE = 10

private fun <T> page(rows: List<T>, skip: Int) = rows.drop(skip * PAGE_SIZE).take(PAGE_SIZE)

/** A history row joined with its book (audiohistory.Data): chapters, the user's ratings of it, the user's heart. */
private fun StubServer.historyRow(row: JsonObject, userId: Int) = JsonObject().apply {
    val book = book(row["book_id"].asInt)!!
    val bookId = book["id"].asInt
    addProperty("audio_id", bookId)
    addProperty("authorName", book["author_name"].asString)
    addProperty("book_title", book["title"].asString)
    addProperty("cover", coverUrl(book["cover"].asString))
    addProperty("tag", book["tag"].asString)
    addProperty("createdAt", (row["createdAt"] ?: row["updatedAt"]).asString)
    add("rating", JsonArray().apply {
        objects("ratings").filter { it["user_id"].asInt == userId && it["book_id"].asInt == bookId }.forEach {
            add(JsonObject().apply {
                addProperty("comments", it["comments"].asString)
                addProperty("rating", it["rating"].asInt)
            })
        }
    })
    addProperty("resumeTime", row["resumeTime"].asString)
    add("track_data", JsonArray().apply {
        book.getAsJsonArray("chapters").map { it.asJsonObject }.forEach {
            add(JsonObject().apply {
                addProperty("audio_file", "${url}books/audio/${it["audio_file"].asString}")
                addProperty("track_id", it["id"].asInt)
                addProperty("track_title", it["title"].asString)
            })
        }
    })
    addProperty("track_id", row["track_id"].asInt)
    addProperty("updatedAt", row["updatedAt"].asString)
    addProperty("in_wishlist", if (inWishlist(userId, bookId)) 1 else 0)
}
