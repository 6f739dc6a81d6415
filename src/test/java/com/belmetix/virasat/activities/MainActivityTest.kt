/*
 * Starts the app from its launcher entry, runs the splash screen in Robolectric and checks which
 * activity comes next. With no login the next activity is LoginActivity with its login button
 * visible. After loginAs it is MainActivity, whose home fragment fills its popular list from the
 * test server, and each bottom-navigation tab then swaps in its own fragment. The start helper has
 * to advance the main looper by the splash delay before the next activity is recorded.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.ChooseCategoryFragment
import com.belmetix.virasat.fragments.DownloadFragment
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.LibraryFragment
import com.belmetix.virasat.fragments.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    /** The launcher as the device starts it, and the screen it opens after the logo. */
    private fun start(): Intent {
        // The package manager's launcher intent is used rather than a hand-built one, so the test
        // enters through the manifest's launcher entry; the !! fails the test if no launcher is
        // declared.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash's navigation is posted with a delay, so nextStartedActivity would still be
        // null without advancing the main looper by SPLASH_MILLIS.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun loggedOutTheStartShowsTheLoginScreen() {
        val next = start()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.btn_login).visibility)
    }

    @Test
    fun loggedInTheStartShowsHomeFromTheServerAndEachTabItsScreen() {
        loginAs("tok-asha")
        val next = start()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.shown() is HomeFragment)
        val popular = main.findViewById<RecyclerView>(R.id.rv_popular)
        // The home rows arrive from an asynchronous server answer, so an assertion right after
        // setup could see zero rows; waitFor polls until there are four.
        waitFor("the home rows") { popular.adapter!!.itemCount == 4 }

        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Home is listed last, so the loop also checks that going back to the first screen after
        // leaving it shows HomeFragment again.
        for ((tab, screen) in listOf(
            R.id.navigation_history to ChooseCategoryFragment::class.java,
            R.id.navigation_discover to DownloadFragment::class.java,
            R.id.navigation_wishlist to LibraryFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java,
        )) {
            tabs.selectedItemId = tab
            assertEquals(screen, main.shown()!!.javaClass)
        }
    }
}
