/*
 * Robolectric test for the grid that a home row's view-more link opens. It reaches PageFragment
 * through MainActivity's home tab, so the grid gets its title and filter from HomeFragment's link.
 * It then checks paging, the heart against the server's wishlist, and that a failed load hides the
 * loader.
 */
package com.belmetix.virasat.fragments

import com.google.gson.JsonPrimitive
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageFragmentTest : AppTest() {

    /**
     * Whether user 1 has book 108 on the server's wishlist.
     */
    private fun hearted() = server.objects("wishlists").any { it["user_id"].asInt == 1 && it["book_id"].asInt == 108 }

    @Test
    fun viewMoreShowsTheRowPageByPageWithTheHeart() {
        loginAs("tok-asha")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.shown() as HomeFragment
        waitFor("the home rows") { home.requireView().findViewById<RecyclerView>(R.id.rv_recently).adapter!!.itemCount == 5 }
        home.requireView().findViewById<View>(R.id.tv_recently_viewmore).performClick()

        val page = main.shown() as PageFragment
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rv_trending)
        assertEquals("Recently added", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // a page holds 6 books: near its end the grid asks for the next page
        waitFor("the pages") { if (grid.adapter!!.itemCount > 0) grid.row(0); grid.adapter!!.itemCount == 8 }
        assertEquals("Malgudi Days", grid.row(0).findViewById<TextView>(R.id.tv_title).text.toString())

        grid.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertTrue(hearted())
        grid.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertTrue(!hearted())

        server.state.add("books", JsonPrimitive("broken"))  // the server can't answer
        // Back on home, the link is clicked again, so a new PageFragment loads against the broken
        // server.
        main.supportFragmentManager.popBackStackImmediate()
        main.shown()!!.requireView().findViewById<View>(R.id.tv_recently_viewmore).performClick()
        val failed = main.shown() as PageFragment
        waitFor("the loader to go") { failed.requireView().findViewById<View>(R.id.shimmer_view_container).visibility == View.GONE }
    }
}
