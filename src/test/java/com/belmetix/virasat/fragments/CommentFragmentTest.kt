/*
 * Checks a book's comment screen: the listed comments, the rating sheet that opens with them,
 * rating and editing through that sheet, and the no-network alert. open hosts CommentFragment with
 * a book id and an email and keeps the host's nav_host_fragment view in screen for later lookups.
 * The sheet helpers find the rating dialog among the shown dialogs by its submit button, and
 * ratingsOf reads what the server stored, so each step is checked against the server's data.
 */
package com.belmetix.virasat.fragments

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommentFragmentTest : AppTest() {
    /**
     * Set by open; reading it before open throws, since it is lateinit.
     */
    private lateinit var screen: View

    private fun open(book: String, email: String): RecyclerView {
        screen = host(CommentFragment.newInstance(book, email)).findViewById(R.id.nav_host_fragment)
        return screen.findViewById(R.id.rv_comment_list)
    }

    /**
     * Counts only sheets still showing, since the shown-dialogs list keeps dialogs after they are
     * dismissed.
     */
    private fun sheets() = ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.btn_submit) != null }

    /** The rating sheet on screen. */
    private fun sheet(): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btn_submit) != null }

    private fun rate(sheet: Dialog, stars: Float, comment: String) {
        sheet.findViewById<RatingBar>(R.id.ratingbar).rating = stars
        sheet.findViewById<EditText>(R.id.et_comment).setText(comment)
        sheet.findViewById<View>(R.id.btn_submit).performClick()
    }

    /**
     * Each stored rating becomes "user:rating:comments"; JsonElement.toString writes numbers bare,
     * so user 3's 3-star "Slow" gives "3:3:Slow".
     */
    private fun ratingsOf(book: Int) = server.objects("ratings").filter { it["book_id"].asInt == book }
        .map { "${it["user_id"]}:${it["rating"]}:${it["comments"].asString}" }

    @Test
    fun showsABooksCommentsAndRatesIt() {
        loginAs("tok-asha")
        server.array("ratings").add(JsonObject().apply {  // a second comment by someone else
            addProperty("user_id", 3); addProperty("book_id", 101); addProperty("rating", 3); addProperty("comments", "Slow")
        })
        val list = open("101", "asha@example.com")
        // Two comments means the stored one plus the one seeded above.
        waitFor("the comments and the rating sheet") { list.adapter!!.itemCount == 2 && ShadowDialog.getLatestDialog().isShowing }
        assertEquals(1, sheets())  // one sheet, not one for each comment
        val ravis = list.row(0)
        assertEquals("Ravi Kumar", ravis.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("A moving classic", ravis.findViewById<TextView>(R.id.tv_comment).text)
        // Another user's comment has no edit button; the logged-in user's own comment has one.
        assertEquals(View.GONE, ravis.findViewById<View>(R.id.img_edit).visibility)

        val sheet = sheet()
        rate(sheet, 5f, "Loved it")
        waitFor("the new comment") { list.adapter!!.itemCount == 3 }
        assertEquals(0, sheets())  // rated: none again
        // The new rating is stored last, after the two existing ones.
        assertEquals(listOf("2:4:A moving classic", "3:3:Slow", "1:5:Loved it"), ratingsOf(101))
        assertEquals(View.VISIBLE, list.row(2).findViewById<View>(R.id.img_edit).visibility)
    }

    @Test
    fun editingMyCommentReplacesIt() {
        loginAs("tok-ravi")
        val list = open("101", "ravi@example.com")
        waitForAnswer()
        val mine = list.row(0)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.img_edit).visibility)
        mine.findViewById<View>(R.id.img_edit).performClick()
        rate(sheet(), 2f, "Too long")
        waitFor("the edited comment") { list.row(0).findViewById<TextView>(R.id.tv_comment).text == "Too long" }
        // Editing replaces rather than adds: book 101 still has one rating, now 2 stars.
        assertEquals(listOf("2:2:Too long"), ratingsOf(101))
    }

    @Test
    fun aBookWithoutCommentsSaysSoAndARatingWithoutStarsIsRefused() {
        loginAs("tok-asha")
        val list = open("103", "asha@example.com")
        // Book 103 has no comments, so the notice shows and the list is hidden.
        waitFor("the no-comments notice") { screen.findViewById<View>(R.id.txtNoComment).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)

        val sheet = sheet()
        rate(sheet, 0f, "No stars")
        waitForAnswer()
        // A zero-star rating is refused: the sheet stays open and nothing is stored.
        assertTrue(sheet.isShowing)
        assertEquals(emptyList<String>(), ratingsOf(103))
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        // Set after logging in and before open, so the fragment's first request finds no
        // connection.
        noNetwork()
        open("101", "asha@example.com")
        assertEquals("No internet connection", alertTitle())
    }
}
