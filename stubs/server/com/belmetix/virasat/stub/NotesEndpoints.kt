/* The stand-in server's notes, ratings and comments endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

internal fun StubServer.notesEndpoints() {
    // The user's notes (NoteAudioBook rows), of one book or, with an empty book_id, of all books.
    api("getnotes") { request, user ->
        val bookId = request.field("book_id")
        ok(JsonArray().apply {
            objects("notes").filter {
                it["user_id"].asInt == user["id"].asInt && (bookId.isEmpty() || it["book_id"].asString == bookId)
            }.forEach { add(noteRow(it)) }
        })
    }
    api("setnotes") { request, user ->
        val book = book(request.int("book_id"))
        when {
            book == null -> refuse("Audio book not found")
            request.field("notes").isBlank() -> refuse("Please write a note")
            else -> {
                array("notes").add(JsonObject().apply {
                    addProperty("id", nextId("notes"))
                    addProperty("user_id", user["id"].asInt)
                    addProperty("book_id", book["id"].asInt)
                    addProperty("chapter_id", request.int("chapter_id"))
                    addProperty("notes", request.field("notes"))
                    addProperty("created_at", LocalDate.now().toString())
                    addProperty("timeZone", request.field("timeZone"))
                })
                done("Note added")
            }
        }
    }
    api("deletenote") { request, user ->
        val id = request.int("id")
        if (removeWhere("notes") { it["id"].asInt == id && it["user_id"].asInt == user["id"].asInt } > 0)
            done("Note deleted") else refuse("Note not found")
    }

    // A book's ratings and comments (commentlist.Data), with who wrote them.
    api("comment_list") { request, _ ->
        val bookId = request.int("audio_book_id")
        val rows = JsonArray().apply {
            objects("ratings").filter { it["book_id"].asInt == bookId }.forEach { rating ->
                val writer = objects("users").first { it["id"].asInt == rating["user_id"].asInt }
                add(JsonObject().apply {
                    addProperty("audioBookId", bookId)
                    add("comments", rating["comments"])
                    add("email", writer["email"])
                    add("name", writer["name"])
                    add("rating", rating["rating"])
                })
            }
        }
        if (rows.size() > 0) ok(rows) else StubServer.Reply(200, message(false, "No comments yet").apply { add("data", rows) })
    }
    // Stores the user's rating of a book, replacing the one given before.
    api("give-rating") { request, user ->
        val bookId = request.int("id")
        val rating = request.field("rating").toFloatOrNull()
        when {
            book(bookId) == null -> refuse("Audio book not found")
            rating == null || rating < 1 || rating > 5 -> refuse("Please rate from 1 to 5 stars")
            else -> {
                removeWhere("ratings") { it["user_id"].asInt == user["id"].asInt && it["book_id"].asInt == bookId }
                array("ratings").add(JsonObject().apply {
                    addProperty("user_id", user["id"].asInt)
                    addProperty("book_id", bookId)
                    addProperty("rating", Math.round(rating))
                    addProperty("comments", request.field("comments"))
                })
                done("Thanks for your rating")
            }
        }
    }
}

/** A note as the app lists it, with its book's and chapter's names. */
private fun StubServer.noteRow(note: JsonObject) = JsonObject().apply {
    val book = book(note["book_id"].asInt)!!
    val chapter = book.getAsJsonArray("chapters").map { it.asJsonObject }
        .firstOrNull { it["id"].asInt == note["chapter_id"].asInt }
    add("id", note["id"])
    add("author_name", book["author_name"])
    add("notes", note["notes"])
    add("narrator_name", book["narrator_name"])
    add("book_id", note["book_id"])
    add("title", book["title"])
    add("created_at", note["created_at"])
    addProperty("chapter_name", chapter?.get("title")?.asString ?: "")
    add("chapter_id", note["chapter_id"])
}
