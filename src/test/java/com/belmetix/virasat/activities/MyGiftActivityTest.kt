/*
 * Hosts MyGiftActivity for a user with one sent gift, a user with none and a device without
 * network, and reads the gift list or the alert title once the server has answered.
 */
package com.belmetix.virasat.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyGiftActivityTest : AppTest() {

    private fun open(): RecyclerView = host(MyGiftActivity()).findViewById(R.id.rv_myGift)

    @Test
    fun showsTheGiftsISent() {
        loginAs("tok-asha")
        val list = open()
        waitForAnswer()
        assertEquals(1, list.adapter!!.itemCount)
        // The list has no parent layout here, so measuring and laying it out by hand makes it bind
        // rows; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val gift = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Godaan", gift.findViewById<TextView>(R.id.tv_book_name).text)
        assertEquals("Gifted to ravi@example.com", gift.findViewById<TextView>(R.id.tv_giftedby).text)
    }

    @Test
    fun aUserWithNoGiftsGetsAnEmptyList() {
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
        assertEquals("No internet connection", alertTitle())
    }
}
