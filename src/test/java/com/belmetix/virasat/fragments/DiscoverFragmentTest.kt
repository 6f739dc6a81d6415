/*
 * Checks the discover screen: with a known token it fills the language grid from the server, and
 * with a token the server does not accept it shows the session-expired alert.
 */
package com.belmetix.virasat.fragments

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest : AppTest() {

    @Test
    fun showsTheLanguageGrid() {
        loginAs("tok-asha")
        val screen = host(DiscoverFragment())
        waitForAnswer()
        val grid = screen.findViewById<RecyclerView>(R.id.rv_language)
        assertEquals("Hindi", grid.row(1).findViewById<TextView>(R.id.tv_language).text)
    }

    @Test
    fun aStaleTokenAsksToLogInAgain() {
        loginAs("tok-gone")
        host(DiscoverFragment())
        // The alert follows the server's answer, so the test waits for its title rather than
        // asserting at once.
        waitFor("the session expired alert") { alertTitle() == "Session expired" }
    }
}
