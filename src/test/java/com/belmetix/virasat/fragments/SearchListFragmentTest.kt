/*
 * Robolectric tests of SearchListFragment, each started by loginAs and then hosting the fragment.
 * The first test covers the whole flow. A search given at creation lists its results, and a new
 * query typed in the box replaces them. The row heart adds and then removes a wishlist row for
 * user 1, and the back icon returns to HomeFragment. An empty result shows the no-data text and
 * hides the list, and a search refused after the fragment is popped must not throw.
 */
package com.belmetix.virasat.fragments

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.stub.catalogueEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchListFragmentTest : AppTest() {

    @Test
    fun searchesAgainFromItsBoxTogglesTheHeartAndGoesBack() {
        loginAs("tok-asha")
        val screen = host(SearchListFragment.newInstance("premchand"))
        waitForAnswer()
        val list = screen.findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(2, list.adapter!!.itemCount)

        val box = screen.findViewById<EditText>(R.id.txtSearch)
        box.setText("tagore")
        // Sending IME_ACTION_SEARCH through the box's editor action runs the new query, after
        // which the two premchand rows give way to the single tagore row.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForAnswer()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Gitanjali", list.row(0).findViewById<TextView>(R.id.tv_title).text)

        list.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertTrue(server.objects("wishlists").any { it["user_id"].asInt == 1 && it["book_id"].asInt == 102 })
        // The same heart on the same row is clicked a second time, so the pair of checks shows a
        // toggle: first a wishlist row for user 1 and book 102 appears, then it is gone.
        list.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertTrue(server.objects("wishlists").none { it["user_id"].asInt == 1 && it["book_id"].asInt == 102 })

        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.shown() is HomeFragment)
    }

    @Test
    fun nothingFoundShowsNoData() {
        loginAs("tok-asha")
        val screen = host(SearchListFragment.newInstance("zzz"))
        waitForAnswer()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNodata).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rv_categories).visibility)
    }

    @Test
    fun aRefusalAfterTheScreenIsLeftIsNoCrash() {
        loginAs("tok-asha")
        server.api("search") { _, _ -> server.refuse("Search is down") }
        try {
            // The fragment is popped right after hosting, before the refused search answers, so
            // the refusal arrives after the screen has gone; the test passes if waiting for the
            // calls throws nothing.
            host(SearchListFragment.newInstance("premchand")).supportFragmentManager.popBackStackImmediate()
            waitForCalls()
        } finally {
            // finally runs even when the body throws, so catalogueEndpoints is called again after
            // the refusing search handler was installed.
            server.catalogueEndpoints()
        }
    }
}
