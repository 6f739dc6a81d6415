/*
 * Robolectric tests of TrendingFragment. Its language spinner offers two languages, and each
 * selection replaces the trending books: 5 for the first, 3 for the second. The heart on a row
 * then changes Asha's wishlist on the server. A second test pops the fragment right after hosting
 * it under an unknown token and passes if the late answer throws nothing.
 */
package com.belmetix.virasat.fragments

import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrendingFragmentTest : AppTest() {

    @Test
    fun aLanguageFromTheSpinnerListsItsTrendingBooks() {
        loginAs("tok-asha")
        val screen = host(TrendingFragment())
        waitForAnswer()
        val spinner = screen.findViewById<Spinner>(R.id.sp_languages)
        val books = screen.findViewById<RecyclerView>(R.id.rv_trending)
        assertEquals(2, spinner.adapter.count)
        waitFor("the first language's books") { books.adapter!!.itemCount == 5 }
        spinner.setSelection(1)  // the user picks the second language (Robolectric hands the listener no view)
        waitFor("the second language's books") { books.adapter!!.itemCount == 3 }
        waitForAnswer()
        books.row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        // The first row of the second language's list is clicked, and afterwards no wishlist row
        // for user 1 and book 101 may remain.
        assertTrue(server.objects("wishlists").none { it["user_id"].asInt == 1 && it["book_id"].asInt == 101 })
    }

    @Test
    fun aSessionEndingAfterTheScreenIsLeftIsNoCrash() {
        loginAs("tok-nobody")
        host(TrendingFragment()).supportFragmentManager.popBackStackImmediate()
        waitForCalls()
    }
}
