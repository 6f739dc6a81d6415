/*
 * Robolectric tests for the history screen. Each test logs in with a token, hosts a
 * HistoryFragment made by newInstance("history") and waits for the fixture server's answer before
 * checking the rv_trending grid. The heart checks read the resource id that the wishlist icon's
 * drawable was built from and compare it with the server's wishlist rows, so every click is
 * followed by waitForAnswer before the assertions. The paging test adds its history rows before
 * the fragment opens, because the first request is sent when the screen opens.
 */
package com.belmetix.virasat.fragments

import android.view.View
import android.widget.ImageView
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest : AppTest() {

    /**
     * The grid is looked up in the hosted screen, and its root view also holds the title that the
     * first test reads.
     */
    private fun open(): RecyclerView = host(HistoryFragment.newInstance("history")).findViewById(R.id.rv_trending)

    /** Lays the grid out in a phone-sized window, a few rows on screen. */
    private fun RecyclerView.layOut() {
        // A measure spec of 0 is UNSPECIFIED. The fixed 1000 by 600 bounds then decide which rows
        // are laid out, which is what the scroll helper depends on.
        measure(0, 0); layout(0, 0, 1000, 600)
    }

    /**
     * Robolectric's drawable shadow records the resource it was created from, so the heart's state
     * reads as heart_active or heart_inactive.
     */
    private fun heartOf(row: View) = shadowOf(row.findViewById<ImageView>(R.id.iv_whishlist).drawable).createdFromResId

    @Test
    fun showsWhatIListenedToAndTheHeartTogglesTheWishlist() {
        loginAs("tok-asha")
        val list = open()
        waitForAnswer()
        assertEquals("HISTORY", list.rootView.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.row(0)
        assertEquals("Gitanjali", row.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(R.drawable.heart_inactive, heartOf(row))

        // The first click adds book 102 for user 1 and the second removes it. Row 0 is looked up
        // again after each answer instead of reusing the old view.
        row.findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertTrue(server.inWishlist(1, 102))
        assertEquals(R.drawable.heart_active, heartOf(list.row(0)))

        list.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertFalse(server.inWishlist(1, 102))
        assertEquals(R.drawable.heart_inactive, heartOf(list.row(0)))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        loginAs("tok-asha")
        // Adds 23 copies of book 101 with ids 201 to 223, each with a history row whose day string
        // is zero-padded. Together with the user's 2 rows this makes 25 rows in all.
        for (i in 1..23) {
            server.array("books").add(server.book(101)!!.deepCopy().apply { addProperty("id", 200 + i) })
            server.array("history").add(JsonObject().apply {
                addProperty("user_id", 1); addProperty("book_id", 200 + i); addProperty("track_id", 1011)
                addProperty("resumeTime", "0"); addProperty("updatedAt", "2025-12-%02d".format(i))
            })
        }
        val list = open()
        waitForAnswer()
        // Scrolls, lays out again and nudges the grid by one pixel, so its scroll listeners have a
        // scroll to react to, then waits for any page request that follows.
        fun scrollTo(position: Int) {
            list.scrollToPosition(position)
            list.layOut()
            list.smoothScrollBy(0, 1)
            list.stopScroll()
            waitForAnswer()
        }
        scrollTo(0)
        // The first page holds 20 rows. A second scroll while still at the top must not ask for
        // more.
        assertEquals(20, list.adapter!!.itemCount)
        scrollTo(0)
        assertEquals(20, list.adapter!!.itemCount)
        // Reaching position 19, the end of the first page, loads the remaining 5, so 20 + 5 = 25.
        scrollTo(19)
        assertEquals(25, list.adapter!!.itemCount)
    }

    @Test
    fun aUserWhoListenedToNothingGetsAnEmptyList() {
        loginAs("tok-ravi")
        val list = open()
        waitForAnswer()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        noNetwork()
        open()
        // The alert is checked right after opening, with no wait for an answer.
        assertEquals("No internet connection", alertTitle())
    }
}
