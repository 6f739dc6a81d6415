/*
 * Robolectric tests of WishlistFragment. Asha's wishlist lists three books; one is removed from
 * its row and the rest with remove-all. Ravi's empty wishlist shows the empty image and hides
 * remove-all. A server that can't answer gives a toast, no network gives an alert, and an unknown
 * token ends the session with a dialog. Leaving the screen before that refusal arrives must not
 * crash. The view helpers reach other views through rootView, since open returns only the list.
 */
package com.belmetix.virasat.fragments

import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonPrimitive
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
class WishlistFragmentTest : AppTest() {

    private fun open(): RecyclerView = host(WishlistFragment()).findViewById(R.id.rv_wishlist)

    private fun View.empty() = rootView.findViewById<View>(R.id.iv_empty).visibility
    private fun View.removeAll() = rootView.findViewById<View>(R.id.tv_remove_all)
    /**
     * asha lists the book ids of user 1's wishlist rows in the server's order, so after the first
     * of three rows is removed it reads 103 then 106.
     */
    private fun asha() = server.objects("wishlists").filter { it["user_id"].asInt == 1 }.map { it["book_id"].asInt }

    @Test
    fun showsMyWishlistAndRemovesOneBookThenAll() {
        loginAs("tok-asha")
        val list = open()
        waitForAnswer()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, list.empty())
        // The list is measured and laid out so that findViewHolderForAdapterPosition has a bound
        // holder for position 0; without a layout pass it gives null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Godaan", first.findViewById<TextView>(R.id.tv_title).text)

        first.findViewById<View>(R.id.iv_whishlist).performClick()
        waitForAnswer()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf(103, 106), asha())

        list.removeAll().performClick()
        waitForAnswer()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.empty())
        assertEquals(emptyList<Int>(), asha())
    }

    @Test
    fun anEmptyWishlistShowsTheEmptyImageAndNoRemoveAll() {
        loginAs("tok-ravi")
        val list = open()
        waitForAnswer()
        assertEquals(View.VISIBLE, list.empty())
        assertEquals(View.GONE, list.removeAll().visibility)
    }

    @Test
    fun aFailedCallSaysSo() {
        loginAs("tok-asha")
        server.state.add("wishlists", JsonPrimitive("broken"))  // the server can't answer
        open()
        waitForAnswer()
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        noNetwork()
        open()
        // No wait comes before this check, so the alert must be up as soon as the fragment is
        // hosted.
        assertEquals("No internet connection", alertTitle())
    }

    @Test
    fun anUnknownTokenEndsTheSession() {
        loginAs("tok-nobody")
        open()
        waitFor("the session dialog") { alertTitle() == "Session expired" }

        host(WishlistFragment()).supportFragmentManager.popBackStackImmediate()  // left before the refusal comes
        waitForCalls()
    }
}
