/* The stand-in server's player endpoints: the listening position and books read (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.belmetix.virasat.stub.StubServer.Reply
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

internal fun StubServer.playerEndpoints() {
    // Where the user is in a book (ResumeTimeResponse): audio_id the book, track_id the chapter, resumePlay the seconds.
    // The user's history row for the book is updated (or added).
    api("resume_play") { request, user ->
        val userId = user["id"].asInt
        val bookId = request.int("audio_id")
        if (book(bookId) == null) return@api refuse("Audio book not found")
        val old = objects("history").firstOrNull { it["user_id"].asInt == userId && it["book_id"].asInt == bookId }
        val row = (old ?: JsonObject()).apply {
            addProperty("user_id", userId)
            addProperty("book_id", bookId)
            addProperty("track_id", request.int("track_id"))
            addProperty("resumeTime", (request.field("resumePlay").toFloatOrNull() ?: 0f).toInt().toString())
            addProperty("updatedAt", today())
        }
        if (old == null) array("history").add(row)
        Reply(200, message(true, "Resume time saved"))
    }
    // A book the user has finished (CommonResponse): recorded once per user and book.
    api("book-read") { request, user ->
        val userId = user["id"].asInt
        val bookId = request.int("id")
        if (book(bookId) == null) return@api refuse("Audio book not found")
        if (objects("books_read").none { it["user_id"].asInt == userId && it["book_id"].asInt == bookId })
            array("books_read").add(JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("book_id", bookId)
                addProperty("date", today())
            })
        done("Book marked as read")
    }
}
