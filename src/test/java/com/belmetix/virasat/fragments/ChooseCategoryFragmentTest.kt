/*
 * Checks the category picker for a language and the book list it opens, against the test server's
 * data. openCategory logs in, hosts ChooseCategoryFragment for a language id, checks there are
 * three categories, clicks one, and waits until CategoryDetailsFragment shows its title and books;
 * the tests then read that fragment's list.
 */
package com.belmetix.virasat.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseCategoryFragmentTest : AppTest() {

    /**
     * language is the id handed to newInstance, "4" unless given; it decides which books the
     * opened category lists, as the "1" test shows.
     */
    private fun openCategory(position: Int, language: String = "4"): androidx.appcompat.app.AppCompatActivity {
        loginAs("tok-asha")
        val screen = host(ChooseCategoryFragment.newInstance(language))
        waitForAnswer()
        val categories = screen.findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(3, categories.adapter!!.itemCount)
        categories.row(position).performClick()
        // Waits for the fragment switch and its title view, then for the answer that fills the
        // book list.
        waitFor("the category's books") { screen.shown() is CategoryDetailsFragment && screen.findViewById<TextView>(R.id.tv_title) != null }
        waitForAnswer()
        return screen
    }

    @Test
    fun aCategoryShowsItsBooksWithTheWishlistHeart() {
        val screen = openCategory(0)
        assertEquals("Fiction", screen.findViewById<TextView>(R.id.tv_title).text)
        val books = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(listOf("Godaan", "Nirmala"), (0..1).map { books.row(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        books.row(1).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        // The heart is checked on the server: a wishlist row for the logged-in user, id 1, and
        // book 104, the second book listed.
        assertTrue(server.objects("wishlists").any { it["user_id"].asInt == 1 && it["book_id"].asInt == 104 })
    }

    @Test
    fun aCategoryShowsTheBooksOfTheLanguageItWasOpenedWith() {
        val books = openCategory(0, "1").shown()!!.requireView().findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(listOf("Gitanjali", "Malgudi Days"), (0..1).map { books.row(it).findViewById<TextView>(R.id.tv_title).text.toString() })
    }

    @Test
    fun aCategoryWithNoBooksInTheLanguageSaysSo() {
        // Category row 2 has no books in language "4", so the no-data notice is shown.
        val screen = openCategory(2)
        assertEquals(View.VISIBLE, screen.shown()!!.requireView().findViewById<View>(R.id.txtNoDataFound).visibility)
    }
}
