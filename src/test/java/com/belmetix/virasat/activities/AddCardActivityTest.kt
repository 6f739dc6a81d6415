/*
 * Drives the card screen the way a user reaches it, from the profile tab's add-card button,
 * against the test server. Each test checks both what the list shows and the cards left in the
 * server's state. The token tok-asha belongs to user 1, who has two cards, and tok-ravi to a user
 * with none.
 */
package com.belmetix.virasat.activities

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddCardActivityTest : AppTest() {

    /** Profile tab -> btnAddCard, as the app opens it; returns the card list once it has loaded. */
    private fun open(token: String): RecyclerView {
        loginAs(token)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        waitFor("the profile") { main.shown() is ProfileFragment }
        main.shown()!!.requireView().findViewById<Button>(R.id.btnAddCard).performClick()
        // The click only records the intent under Robolectric, so the card activity is built from
        // that intent by hand.
        val cards = Robolectric.buildActivity(AddCardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = cards.findViewById<RecyclerView>(R.id.rvCards)
        // The test treats a set adapter as the sign that the card list has loaded.
        waitFor("the cards") { list.adapter != null }
        return list
    }

    /**
     * Maps each card id of one user to its is_default value, read from the server's live state;
     * after the delete test this is {1 to 1}.
     */
    private fun cardsOf(userId: Int) = server.state.getAsJsonArray("cards").map { it.asJsonObject }
        .filter { it["user_id"].asInt == userId }.associate { it["id"].asInt to it["is_default"].asInt }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun listsMyCardsAndDeletesOne() {
        val list = open("tok-asha")
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("**** **** **** 4242", list.row(0).findViewById<TextView>(R.id.tvCardLastchar).text)
        list.row(1).findViewById<View>(R.id.ivDelete).performClick()
        // The confirm dialog has to be accepted before the delete is sent.
        latestDialog().findViewById<TextView>(R.id.txtConfirm).performClick()
        waitForAnswer()
        assertEquals("Card deleted", ShadowToast.getTextOfLatestToast())
        // Card 1, the default, is left; card 2, shown in row 1, is gone on the server.
        assertEquals(mapOf(1 to 1), cardsOf(1))
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun makesACardTheDefault() {
        val list = open("tok-asha")
        list.row(1).findViewById<View>(R.id.ivDefalut).performClick()
        waitForAnswer()
        // Exactly one card is the default afterwards: making card 2 the default clears card 1.
        assertEquals(mapOf(1 to 0, 2 to 1), cardsOf(1))
        // row(1) lays the list out again, so this reads the rebound row.
        assertTrue(list.row(1).findViewById<View>(R.id.ivDefalut).isSelected)
    }

    @Test
    fun withNoCardsItAsksToAddOneFirst() {
        val list = open("tok-ravi")
        assertEquals(0, list.adapter!!.itemCount)
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Please add a card first", dialog.findViewById<TextView>(R.id.txtMsg).text)
    }

    @Test
    fun anEmptyCardIsRefusedAndNothingIsSaved() {
        val list = open("tok-asha")
        (list.context as AddCardActivity).findViewById<TextView>(R.id.txtAddCard).performClick()
        latestDialog().findViewById<Button>(R.id.btn_submit).performClick()
        assertEquals("Please enter valid card details", ShadowToast.getTextOfLatestToast())
        // The count staying at 2 shows that the refused card never reached the server.
        assertEquals(2, cardsOf(1).size)
    }
}
