/*
 * Robolectric tests for the notes list, hosted alone. They check that the user's notes show their
 * book title, chapter and text; that the delete icon removes a note both on the server and in the
 * list; that a user with no notes or a refused token gets no rows; and that with no network the
 * connection alert shows.
 */
package com.belmetix.virasat.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesListDetailsFragmentTest : AppTest() {

    private fun open(): RecyclerView = host(NotesListDetailsFragment()).findViewById(R.id.rv_noteHistory)

    @Test
    fun showsAllMyNotesAndDeletesOne() {
        loginAs("tok-asha")
        val list = open()
        waitForAnswer()
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.row(0)
        assertEquals("Godaan", first.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("Chapter 1", first.findViewById<TextView>(R.id.tv_chapter).text)
        assertEquals("Hori's cow: the dream that drives the book", first.findViewById<TextView>(R.id.tv_note).text)

        // Deleting note 1 leaves only note 2 on the server and one row in the list.
        first.findViewById<View>(R.id.imgDelete).performClick()
        waitFor("the list without the note") { list.adapter!!.itemCount == 1 }
        assertEquals("Where the mind is without fear", list.row(0).findViewById<TextView>(R.id.tv_note).text)
        assertEquals(listOf(2), server.objects("notes").map { it["id"].asInt })
    }

    @Test
    fun aUserWithNoNotesOrARefusedTokenGetsAnEmptyList() {
        loginAs("tok-ravi")
        val list = open()
        waitForAnswer()
        assertEquals(0, list.adapter!!.itemCount)

        // A second open in the same test, with a token the server refuses, raises the session
        // alert and binds no rows.
        loginAs("tok-gone")
        val refused = open()
        waitFor("the refusal") { alertTitle() == "Session expired" }
        assertEquals(0, refused.adapter!!.itemCount)
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        noNetwork()
        open()
        assertEquals("No internet connection", alertTitle())
    }
}
