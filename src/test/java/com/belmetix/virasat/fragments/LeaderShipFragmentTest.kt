/*
 * Robolectric tests for the leaderboard screen, hosted alone with newInstance(""). They check the
 * list, the three podium names and the user's own row against the fixture's users, then a board of
 * two, the toast for a failed call and the offline alert. Frames are paused before each test and
 * the main looper only moves forward in 16 ms steps, so the endlessly running confetti cannot keep
 * a wait from returning.
 */
package com.belmetix.virasat.fragments

import android.widget.FrameLayout
import com.belmetix.virasat.utils.ConfettiAnimator
import org.robolectric.shadows.ShadowToast
import com.belmetix.virasat.stub.catalogueEndpoints
import com.google.gson.JsonPrimitive
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeaderShipFragmentTest : AppTest() {

    // The confetti animates for ever: frames run only as the test moves the clock, a frame at a time.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Each main-looper run advances the clock by a single 16 ms step, about one frame at 60 per
     * second.
     */
    override fun runMainLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    @Test
    fun showsTheBoardTheTopThreeAndMyOwnRow() {
        loginAs("tok-ravi")
        // User id "2" decides which board entry becomes the own row, whose hours show as 3.0.
        PreferenceManager(context).saveString("userId", "2")
        val screen = host(LeaderShipFragment.newInstance(""))
        waitForAnswer()
        assertEquals(5, screen.findViewById<RecyclerView>(R.id.recycler_leaderboard).adapter!!.itemCount)
        assertEquals("Kiran Shah", screen.findViewById<TextView>(R.id.tvFirstPlayer).text)
        assertEquals("Asha Verma", screen.findViewById<TextView>(R.id.tvSecondPlayer).text)
        assertEquals("Neha Gupta", screen.findViewById<TextView>(R.id.tvThirdPlayer).text)
        assertEquals("Ravi Kumar", screen.findViewById<TextView>(R.id.tv_own_user_name).text)
        assertEquals("3.0", screen.findViewById<TextView>(R.id.tv_own_user_hours).text)
        ConfettiAnimator(FrameLayout(context)).apply { startConfetti(); stopConfetti() }  // a container not laid out yet
    }

    @Test
    fun aBoardOfTwoShowsThemAndAFailedCallTakesItsDialogAway() {
        loginAs("tok-ravi")
        PreferenceManager(context).saveString("userId", "2")
        // Only users 1 and 2 are kept, so the third podium name stays empty.
        server.removeWhere("users") { it["id"].asInt > 2 }
        val screen = host(LeaderShipFragment.newInstance(""))
        waitForAnswer()
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycler_leaderboard).adapter!!.itemCount)
        assertEquals("", screen.findViewById<TextView>(R.id.tvThirdPlayer).text.toString())

        // The endpoint answers with a string instead of a board. The finally block restores the
        // catalogue endpoints even if hosting throws.
        server.aws("get-leaderboard") { JsonPrimitive("unavailable") }
        try {
            host(LeaderShipFragment.newInstance(""))
            waitForAnswer()
        } finally {
            server.catalogueEndpoints()
        }
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutNetworkTheConnectionErrorShows() {
        noNetwork()
        host(LeaderShipFragment.newInstance(""))
        assertEquals("No internet connection", alertTitle())
    }
}
