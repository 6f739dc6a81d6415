/*
 * Launches PaymentDetailsActivity through Robolectric for a user with two payments, a user with
 * none and a device without network, then checks the history rows or the connection alert.
 */
package com.belmetix.virasat.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentDetailsActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(PaymentDetailsActivity::class.java).setup().get()

    @Test
    fun showsMyPaymentHistory() {
        loginAs("tok-asha")
        val list = open().findViewById<RecyclerView>(R.id.rv_paymentHistory)
        // The rows come from an asynchronous server answer, so waitFor polls until both are in the
        // adapter.
        waitFor("payments") { list.adapter!!.itemCount == 2 }
        // The list is measured and laid out by hand so the first row is bound and its plan and
        // order texts can be read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Yearly plan", first.findViewById<TextView>(R.id.tv_plan).text)
        assertEquals("Order ID: ORD-1001", first.findViewById<TextView>(R.id.tv_order_id).text)
    }

    @Test
    fun aUserWithNoPaymentsGetsAnEmptyList() {
        loginAs("tok-ravi")
        val list = open().findViewById<RecyclerView>(R.id.rv_paymentHistory)
        waitForAnswer()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        loginAs("tok-asha")
        noNetwork()
        // With no network the alert shows during setup itself, so its title is read at once with
        // no wait.
        open()
        assertEquals("No internet connection", alertTitle())
    }
}
