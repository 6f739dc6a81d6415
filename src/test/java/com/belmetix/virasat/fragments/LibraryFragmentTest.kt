/*
 * Robolectric tests for the library tab, which shows a wishlist strip and a history strip for the
 * logged-in user. open hosts LibraryFragment and moves the clock forward one second because the
 * history call is posted late. waitForLists then waits until both adapters hold the expected
 * counts and the shimmer loader is hidden. Wishlist changes are checked against the fixture
 * server's rows for user 1, and the history and wishlist links are checked through the shown
 * fragment and their back buttons.
 */
package com.belmetix.virasat.fragments

import com.google.gson.JsonPrimitive
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest : AppTest() {

    /**
     * Assigned by open and read by every helper, so each test calls open first.
     */
    private lateinit var screen: AppCompatActivity

    /** Opens the Library tab and lets its history call (posted a second later) go out. */
    private fun open() {
        screen = host(LibraryFragment())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun list(id: Int) = screen.findViewById<RecyclerView>(id)
    private fun visibility(id: Int) = screen.findViewById<View>(id).visibility
    /**
     * All three conditions must hold together, so the wait also covers the loader going away.
     */
    private fun waitForLists(wishes: Int, history: Int) = waitFor("both strips") {
        list(R.id.rv_wishlist).adapter!!.itemCount == wishes && list(R.id.rv_history).adapter!!.itemCount == history &&
            visibility(R.id.shimmer_view_container) == View.GONE
    }

    /**
     * The book ids user 1 has on the server's wishlist, in stored order.
     */
    private fun asha() = server.objects("wishlists").filter { it["user_id"].asInt == 1 }.map { it["book_id"].asInt }

    @Test
    fun showsMyWishlistAndHistoryAndTheHeartRemovesABook() {
        loginAs("tok-asha")
        open()
        waitForLists(3, 2)
        assertEquals(View.GONE, visibility(R.id.txtNoDataWishlist))
        assertEquals(View.GONE, visibility(R.id.txtNoDataRecentList))
        assertEquals("Godaan", list(R.id.rv_wishlist).row(0).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("Gitanjali", list(R.id.rv_history).row(0).findViewById<TextView>(R.id.tv_title).text)

        // Row 0 is book 101. Its heart removes it, leaving 103 and 106.
        list(R.id.rv_wishlist).row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertEquals(2, list(R.id.rv_wishlist).adapter!!.itemCount)
        assertEquals(listOf(103, 106), asha())
    }

    @Test
    fun removingTheLastBookShowsTheEmptyImage() {
        loginAs("tok-asha")
        // Only book 101 stays wished, so one removal empties the strip.
        server.removeWhere("wishlists") { it["book_id"].asInt != 101 }
        open()
        waitForLists(1, 2)
        list(R.id.rv_wishlist).row(0).findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertEquals(View.VISIBLE, visibility(R.id.iv_empty))
        assertEquals(emptyList<Int>(), asha())
    }

    @Test
    fun theLinksOpenHistoryAndWishlistAndDownloadsNeedAPlan() {
        loginAs("tok-asha")
        open()
        screen.findViewById<View>(R.id.txtHistory).performClick()
        assertTrue(screen.shown() is HistoryFragment)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.shown() is LibraryFragment)

        screen.findViewById<View>(R.id.txtWishlist).performClick()
        assertTrue(screen.shown() is WishlistFragment)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.shown() is LibraryFragment)

        screen.findViewById<View>(R.id.txtDownload).performClick()
        // For this user, downloads answer with an upgrade toast instead of opening.
        assertEquals("Please Upgrade the plan", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backFromHistoryTheWishlistStartsAgainFromItsFirstPage() {
        loginAs("tok-asha")
        open()
        waitForLists(3, 2)
        list(R.id.rv_wishlist).fling(10000, 0)  // near its end: the next page, which is empty
        // pageCountFree reaching 1 shows the next page was requested, and waitForAnswer lets its
        // empty answer arrive.
        waitFor("the next page") { (screen.shown() as LibraryFragment).pageCountFree == 1 }
        waitForAnswer()
        screen.findViewById<View>(R.id.txtHistory).performClick()
        assertTrue(screen.shown() is HistoryFragment)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.shown() is LibraryFragment)
        // Back on the library, the clock moves another second for the delayed history call. Counts
        // of 3 and 2 show the wishlist was loaded again from its first page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitForLists(3, 2)
    }

    @Test
    fun aFailedWishlistCallTakesTheLoaderAwayAndSaysSo() {
        loginAs("tok-asha")
        server.state.add("wishlists", JsonPrimitive("broken"))  // the server can't answer
        open()
        waitFor("the loader to go") { visibility(R.id.shimmer_view_container) == View.GONE }
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWithNothingSavedSeesTheNoDataTexts() {
        loginAs("tok-ravi")
        open()
        waitForLists(0, 0)
        assertEquals(View.VISIBLE, visibility(R.id.txtNoDataWishlist))
        assertEquals(View.VISIBLE, visibility(R.id.txtNoDataRecentList))
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        noNetwork()
        open()
        assertEquals("No internet connection", alertTitle())
    }

    @Test
    fun anUnknownTokenEndsTheSession() {
        loginAs("tok-nobody")
        open()
        // A token the server does not know ends with the "Session expired" alert.
        waitFor("the session dialog") { alertTitle() == "Session expired" }
    }
}
