/*
 * Robolectric tests for the home tab of MainActivity. Each test starts the activity through
 * setup(), waits until the home rows are filled from the fixture server, and then checks rows,
 * links, dialogs and caching. The home reply is kept in PreferenceManager under "homepage", so a
 * test that starts the activity again sees the cached rows first and the fresh reply after them;
 * one test writes an unreadable cached value so the fragment must fetch again. Server failures are
 * made by putting a non-array value into the server's state, and navigation is checked through the
 * shown fragment or the next started activity.
 */
package com.belmetix.virasat.fragments

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.MainActivity
import com.belmetix.virasat.activities.SubscriptionPlanActivity
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : AppTest() {

    /**
     * Each call builds a new activity and runs it through create, start and resume. A second call
     * in the same test is therefore a fresh start that reads what the earlier one cached.
     */
    private fun start(intent: Intent = Intent(context, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Works only while HomeFragment is the shown fragment; otherwise the cast throws.
     */
    private fun <T : View> MainActivity.home(id: Int): T = (shown() as HomeFragment).requireView().findViewById(id)

    private fun MainActivity.rowTitle(list: Int, position: Int) =
        home<RecyclerView>(list).row(position).findViewById<TextView>(R.id.tv_title).text.toString()

    /** Waits for the home rows of a start (Popular has 4 books). */
    private fun MainActivity.homeShown() = also { main ->
        waitFor("the home rows") { main.home<RecyclerView>(R.id.rv_popular).adapter!!.itemCount == 4 }
    }

    /** The dialog on screen whose txtTitle reads this. */
    private fun dialogTitled(title: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.txtTitle)?.text == title }

    /**
     * Each home row's RecyclerView id, paired with the number of books the fixture gives that row.
     */
    private val rows = listOf(R.id.rv_popular to 4, R.id.rv_free to 3, R.id.rv_recently to 5, R.id.rvJust30 to 5, R.id.rvSelfHelp to 3)

    @Test
    fun rowsComeFromTheServerAndTheCachedReplyIsShownFirstThenRefreshed() {
        loginAs("tok-asha")
        var main = start().homeShown()
        for ((list, count) in rows) waitFor("row $list") { main.home<RecyclerView>(list).adapter!!.itemCount == count }
        assertEquals(listOf("Popular", "Free", "Recently added", "Just 30", "Self-help"),
            listOf(R.id.tv_popular, R.id.tv_free, R.id.tv_recently, R.id.tvJust30, R.id.tvSelf).map { main.home<TextView>(it).text.toString() })
        assertEquals("Malgudi Days", main.rowTitle(R.id.rv_recently, 0))
        assertEquals(server.coverUrl(""), HomeFragment.coverPageBaseUrl)

        // next start: the cached rows, then the fresh reply in their place, not after them
        server.book(108)!!.addProperty("title", "Malgudi Days (new)")
        main = start()
        // The wait ends once the stored "homepage" string holds the new title, that is, once the
        // fresh reply has been saved. The unchanged counts that follow show it replaced the cached
        // rows instead of being appended to them.
        waitFor("the fresh reply") { PreferenceManager(context).getString("homepage")!!.contains("Malgudi Days (new)") }
        for ((list, count) in rows) assertEquals(count, main.home<RecyclerView>(list).adapter!!.itemCount)
        assertEquals("Malgudi Days (new)", main.rowTitle(R.id.rv_recently, 0))

        // offline, the cached reply is what shows
        noNetwork()
        // With no network, only the cache, which now holds the renamed title, can fill the rows.
        main = start().homeShown()
        assertEquals("Malgudi Days (new)", main.rowTitle(R.id.rv_recently, 0))
    }

    @Test
    fun aCachedReplyThatCantBeReadIsFetchedAgain() {
        loginAs("tok-asha")
        // An unclosed JSON array cannot be parsed. homeShown passes only if the fragment then
        // fetches from the server.
        PreferenceManager(context).saveString("homepage", "{\"data\": [")
        start().homeShown()
    }

    @Test
    fun aFailedHomeCallTakesItsLoaderAway() {
        loginAs("tok-asha")
        server.state.add("books", JsonPrimitive("broken")) // the server can't answer get-home-data-v3
        val main = start()
        // The loader is hidden and no dialog is showing, so the failure ends quietly.
        waitFor("the loader to go") { main.home<View>(R.id.shimmer_view_container).visibility == View.GONE }
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }

    @Test
    fun aRowLoadsMoreAtItsEndAndViewMoreOpensItsGrid() {
        loginAs("tok-asha")
        val main = start().homeShown()
        val recent = main.home<RecyclerView>(R.id.rv_recently)
        waitFor("the recent row") { recent.adapter!!.itemCount == 5 }
        recent.row(4)
        // pages of 6 from page 1 (the ids it has are dropped): one, then the next at the row's end
        recent.fling(10000, 0)
        waitFor("the next page") { recent.adapter!!.itemCount >= 6 }
        recent.fling(10000, 0)
        // 8 is the row's total once both later pages have arrived.
        waitFor("the last page") { recent.adapter!!.itemCount == 8 }

        // Each view-more link opens a PageFragment whose "param1" argument is the filter it loads.
        // Popping the back stack returns to home before the next link is clicked.
        for ((link, filter) in listOf(R.id.tv_popular_viewmore to "most_popular", R.id.tv_free_viewmore to "free",
            R.id.tv_recently_viewmore to "recent", R.id.tvJust30ViewMore to "just 30", R.id.tvSelfViewmore to "Personal Growth")) {
            main.home<View>(link).performClick()
            assertEquals(filter, (main.shown() as PageFragment).requireArguments().getString("param1"))
            main.supportFragmentManager.popBackStack()
        }
    }

    @Test
    fun theLinksOpenCategoriesSearchLeaderboardPlansAndShare() {
        loginAs("tok-ravi")
        val main = start().homeShown()
        for (link in listOf(R.id.tv_explore_categories_viewmore, R.id.ib_more)) {
            main.home<View>(link).performClick()
            assertTrue(main.shown() is ChooseCategoryFragment)
            main.supportFragmentManager.popBackStack()
        }
        // The trailing space checks that the query is trimmed before it becomes the search
        // fragment's argument.
        main.home<EditText>(R.id.txtSearch).apply { setText("premchand ") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("premchand", (main.shown() as SearchListFragment).requireArguments().getString("param1"))
        main.supportFragmentManager.popBackStack()
        main.home<View>(R.id.llRemoveAds).performClick()
        assertEquals(SubscriptionPlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.home<View>(R.id.fab_share).performClick()
        // Share sends its text inside a chooser intent, so the inner send intent is read from
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.belmetix.virasat"))

        ShadowChoreographer.setPaused(true) // the leaderboard's confetti animates for ever
        main.home<View>(R.id.ivLeaderShipBoard).performClick()
        // Runs the leaderboard transaction directly, because the looper is not idled after the
        // click while frames are paused.
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is LeaderShipFragment)
    }

    @Test
    fun theNoticeBoardShowsWhenTheServerSaysAndTheLipiAdOnItsIcon() {
        loginAs("tok-asha")
        // The notice dialog is expected only after the server's notice object has show_alert set
        // to true.
        server.state.getAsJsonObject("notice").addProperty("show_alert", true)
        val main = start().homeShown()
        waitFor("the notice board") { dialogTitled("Welcome to Virasat") != null }
        val notice = dialogTitled("Welcome to Virasat")!!
        assertEquals("New audiobooks every week.", notice.findViewById<TextView>(R.id.txtBody).text.toString())
        // The OK button dismisses the notice.
        notice.findViewById<View>(R.id.tvOk).performClick()
        assertFalse(notice.isShowing)

        main.home<View>(R.id.ivLipiAd).performClick()
        waitFor("the Lipi ad") { dialogTitled("Learn to read Punjabi") != null }
        val ad = dialogTitled("Learn to read Punjabi")!!
        assertTrue(ad.findViewById<TextView>(R.id.txtBody).text.contains("Lipi \u2013 Learn Punjabi"))
        // The ad's download button starts a view intent for the advertised app's store page.
        ad.findViewById<View>(R.id.tvDownload).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.lipi.com", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun theProfileCheckMarksSubscribersAndStartsAFreeUsersTimer() {
        val prefs = PreferenceManager(context)
        loginAs("tok-asha")
        var main = start().homeShown()
        // The profile check writes "yes" or "no" under the key "no". Here "yes" goes with the
        // remove-ads strip being hidden.
        waitFor("the profile check") { prefs.getString("no") == "yes" }
        assertEquals(View.GONE, main.home<View>(R.id.llRemoveAds).visibility)

        loginAs("tok-ravi")
        main = start().homeShown()
        // For this free user the value is "no" and the remove-ads strip is visible.
        waitFor("the profile check") { prefs.getString("no") == "no" }
        assertEquals(View.VISIBLE, main.home<View>(R.id.llRemoveAds).visibility)
        // Moving the main looper on by GlobalTimer's free listening limit must bring up a dialog
        // that has a btnYes button.
        ShadowLooper.idleMainLooper(GlobalTimer.FREE_LISTENING_MILLIS, TimeUnit.MILLISECONDS)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnYes) != null })
    }

    @Test
    fun aTileOpensItsBookAndANotificationOpensItsBookOnce() {
        loginAs("tok-asha")
        var main = start().homeShown()
        // Popular's row 1 is book 102. A tile click opens SongDetailsFragment with the id as its
        // "param1".
        main.home<RecyclerView>(R.id.rv_popular).row(1).performClick()
        assertEquals("102", (main.shown() as SongDetailsFragment).requireArguments().getString("param1"))

        HomeFragment.isFromFcm = true // as in a new process
        // A start with type "noti" and a book_id extra opens that book once home handles it.
        main = start(Intent(context, MainActivity::class.java).putExtra("type", "noti").putExtra("book_id", "105"))
        waitFor("the book") { main.shown() is SongDetailsFragment }
        assertEquals("105", main.shown()!!.requireArguments().getString("param1"))

        // back home: the reload shows home and doesn't open the book again
        server.book(101)!!.addProperty("title", "Godaan (new)")
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        // The wait also ends if another screen takes over, so it cannot hang if the book were
        // opened again; the assertion after it then catches that case.
        waitFor("the home reload") { main.shown() !is HomeFragment || main.rowTitle(R.id.rv_popular, 0) == "Godaan (new)" }
        assertTrue(main.shown() is HomeFragment)
    }
}
