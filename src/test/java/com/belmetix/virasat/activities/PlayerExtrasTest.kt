package com.belmetix.virasat.activities

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.fragments.DownloadFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.PreferenceManager
import com.google.android.gms.ads.StandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.playPause
import com.orfium.rx.musicplayer.common.playStop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayerExtrasTest : AppTest() {

    /** MainActivity opened on a shared book link (the user known from an earlier start), once the book and the profile have come. */
    private fun open(token: String, bookId: String): ActivityController<MainActivity> {
        loginAs(token)
        // Fills in the user id an earlier start would have saved: 1 for tok-asha, 2 for any other
        // token.
        PreferenceManager(context).saveString("userId", if (token == "tok-asha") "1" else "2")
        // The book id is encrypted, as a shared link carries it.
        val link = "https://www.share-site.example/bookId/" + EncryptionUtils.encrypt(bookId)
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val main = controller.get()
        // The page reads its own profile for its buttons, so the wait also covers that private
        // field, not only the title.
        waitFor("the book and the profile") {
            (main.shown() as? SongDetailsFragment)?.let { profile.get(it) != null && main.findViewById<TextView>(R.id.tv_songName).text.isNotEmpty() } == true
        }
        return controller
    }

    private val started = mutableListOf<MainActivity>()
    /**
     * Reflection on a private field; renaming profileData in the fragment breaks these tests.
     */
    private val profile = SongDetailsFragment::class.java.getDeclaredField("profileData").apply { isAccessible = true }

    /**
     * Each started screen is kept so that stopThePlayer can dispose of its subscriptions.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it.get() }

    /** A subscriber's book in the player, started and paused (so it stays on its chapter). */
    private fun inThePlayer(bookId: String): MainActivity {
        val main = open("tok-asha", bookId).get()
        main.shown()!!.requireView().findViewById<View>(R.id.btn_play).performClick()
        main.click(R.id.play_pause)
        assertTrue(RxMusicPlayer.state.value is PlaybackState.Paused)
        return main
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * One second past the free time, so the timer's task has surely run.
     */
    private fun fireTimer() = ShadowLooper.idleMainLooper(GlobalTimer.FREE_LISTENING_MILLIS + 1000, TimeUnit.MILLISECONDS)
    /**
     * The offer is the latest showing dialog that has a Yes button; null when none is up.
     */
    private fun offer() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btnYes) != null }

    /**
     * Unhooks this test's screens from the shared player (MainActivity never drops its subscriptions, and Robolectric
     * never destroys the screens) and leaves the player stopped, so later tests aren't handed this test's book.
     */
    @After
    fun stopThePlayer() {
        // Back to false, so a test that made the ad load doesn't hand that on.
        StandIn.fill = false
        if (ShadowChoreographer.isPaused()) {  // frames again, and the screens' pending layout done in this test
            ShadowChoreographer.setPaused(false)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val subscriptions = MainActivity::class.java.getDeclaredField("compositeDisposable").apply { isAccessible = true }
        // Reflection on compositeDisposable; the field name must match MainActivity's.
        started.forEach { (subscriptions.get(it) as io.reactivex.disposables.CompositeDisposable).dispose() }
        (RxMusicPlayer.state.value as? PlaybackState.Paused)?.media?.let { context.playPause(it) }
        (RxMusicPlayer.state.value as? PlaybackState.Playing)?.media?.let { context.playStop(it) }
    }

    @Test
    fun thePlayersHeartAndNotesWorkOnTheBookPlaying() {
        val main = inThePlayer("101")
        val heart = main.findViewById<ImageView>(R.id.ivWishList)
        main.click(R.id.llWishList)
        // Book 101 starts in the wishlist, so the first tap removes it.
        waitFor("removal") { shadowOf(heart.drawable).createdFromResId == R.drawable.heart_white_deactive }
        assertFalse(server.inWishlist(1, 101))
        main.click(R.id.llWishList)
        waitFor("adding") { shadowOf(heart.drawable).createdFromResId == R.drawable.heart }
        assertTrue(server.inWishlist(1, 101))

        main.click(R.id.llAddNote)
        val sheet = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.recyclerNote) != null }
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerNote)
        // One note exists before the new one is added.
        waitFor("the notes") { list.adapter!!.itemCount == 1 }
        sheet.findViewById<View>(R.id.iv_new_add_note).performClick()
        sheet.findViewById<EditText>(R.id.ed_note).setText("Dhaniya's anger")
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the new note") { list.adapter!!.itemCount == 2 }
        // the note is on the chapter in the player
        assertTrue(server.objects("notes").any { it["notes"].asString == "Dhaniya's anger" && it["book_id"].asInt == 101 && it["chapter_id"].asInt == main.media.id })
        list.row(0).findViewById<View>(R.id.imgDelete).performClick()
        waitFor("the deletion") { list.adapter!!.itemCount == 1 }
        assertEquals(2, server.objects("notes").size)
    }

    @Test
    fun withAPlanTheWholeBookDownloadsOnceAndPlaysFromTheDownloadsTab() {
        val main = inThePlayer("105")
        val db = DBHelper(context)
        main.click(R.id.ivFullBookDownload)
        // Without a plan (can_download unset) nothing is downloaded.
        assertEquals("Please Upgrade the plan", ShadowToast.getTextOfLatestToast())

        PreferenceManager(context).saveString("can_download", "true")
        main.click(R.id.ivFullBookDownload)
        // Book 105 has three chapters; the download is done when all three rows are stored.
        waitFor("the download") { db.viewDownloadedBooks().size == 3 }
        main.click(R.id.ivFullBookDownload) // stored already: not again
        // Real time for any download the repeated tap might start, then the looper for its
        // callbacks, before the rows are counted again.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        val rows = db.viewDownloadedBooks()
        // Chapters 1051 to 1053 once each: the repeated tap added no rows.
        assertEquals(listOf(1051, 1052, 1053), rows.map { it.chapterId })
        assertTrue(rows.all { it.bookId == 105 && File(it.dbStreamUrl).length() > 0 && it.bookCover.isNotEmpty() })

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_discover
        val downloads = main.shown() as DownloadFragment
        downloads.requireView().findViewById<RecyclerView>(R.id.rv_trending).row(0).performClick()
        // The downloads tab plays the stored local files, not the server's URLs.
        assertEquals(rows.map { it.dbStreamUrl }, RxMusicPlayer.queue.value!!.media.map { it.file })
        assertEquals("Chapter 1", main.findViewById<TextView>(R.id.tv_toolbar_song_name).text.toString())
    }

    @Test
    fun aFreeUsersTimeRunsOutToThePlansOrAnAdAndASubscriberHasNoTimer() {
        loginAs("tok-asha")
        start()
        waitFor("the profile") { PreferenceManager(context).getString("userId") == "1" }
        fireTimer()
        // A subscriber has no timer, so nothing is offered.
        assertNull(offer())

        loginAs("tok-ravi")
        var main = start().get()
        waitFor("the profile") { PreferenceManager(context).getString("userId") == "2" }
        fireTimer()
        // Declining the ad leads to the plans.
        offer()!!.findViewById<View>(R.id.btnNo).performClick()
        assertEquals(SubscriptionPlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main = start().get()
        // The user id is already "2", so waiting on it would pass at once; a second lets this
        // start's profile answer restart the timer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        fireTimer()
        offer()!!.findViewById<View>(R.id.btnYes).performClick()
        waitForAnswer()
        // With fill false the ad fails to load and its error is shown.
        assertEquals("No fill.", ShadowToast.getTextOfLatestToast())
        assertNull(main.mRewardedAd)
    }

    /**
     * A free user on a book's page, the timer started by MainActivity's profile answer, plays the sample after the ad its play
     * button offers; stopped, then played again a millisecond before the free time runs out. From then on the clock only moves
     * when the test moves it (no animation frames, which move it too): the player plays along with the clock.
     */
    private fun freeUserListeningAsTheTimeRunsOut(): ActivityController<MainActivity> {
        loginAs("tok-ravi")
        // the timer starts as MainActivity's profile answer saves the user's id
        val saved = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "userId") runsOut = SystemClock.uptimeMillis() + GlobalTimer.FREE_LISTENING_MILLIS
        }
        // This must be the file the app saves its preferences in; otherwise the listener never
        // fires and runsOut stays 0.
        context.getSharedPreferences("virasat_preferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(saved)
        val link = "https://www.share-site.example/bookId/" + EncryptionUtils.encrypt("102")
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val main = controller.get()
        waitFor("the profiles and the book") {  // MainActivity's and the page's own, which its play button reads
            PreferenceManager(context).getString("userId") == "2" && main.findViewById<TextView>(R.id.tv_songName).text.isNotEmpty() &&
                profile.get(main.shown() as SongDetailsFragment) != null
        }
        // Lets the ad offered by the play button load.
        StandIn.fill = true
        main.shown()!!.requireView().findViewById<View>(R.id.btn_play).performClick()
        dialog().findViewById<View>(R.id.btnYes).performClick()
        // stopped while the clock moves to the last millisecond (a paused player still runs to its end; the sample restarts at its end)
        waitFor("the sample stopped") {
            // The sample is closed each time it is seen playing until the player reports it
            // stopped.
            if ((RxMusicPlayer.state.value as? PlaybackState.Playing)?.media?.title == "Gitanjali") main.click(R.id.ic_close)
            RxMusicPlayer.state.value is PlaybackState.Stopped
        }
        // Moves the clock to one millisecond before the free time ends.
        ShadowLooper.idleMainLooper(runsOut - 1 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        // Stops animation frames, so from here the clock moves only when the test moves it.
        ShadowChoreographer.setPaused(true)
        main.click(R.id.play_pause)
        assertTrue(RxMusicPlayer.state.value is PlaybackState.Playing)
        assertNull(offer())
        return controller
    }

    private var runsOut = 0L

    /** Whether the player was paused since [since] (the player's own events may follow). */
    private fun pausedSince(since: () -> Unit): Boolean {
        var paused = false
        // skip(1) drops the state handed over on subscribing, so only changes made during since
        // count.
        val watch = RxMusicPlayer.state.skip(1).subscribe { if (it is PlaybackState.Paused) paused = true }
        since()
        watch.dispose()
        return paused
    }

    /** Moves the clock over the end of the free time (the timer's task may come a frame late) until [done]. */
    private fun runOut(done: () -> Boolean) {
        // Jumps to the exact end, then steps 5 ms at a time, at most 100 ms past it.
        ShadowLooper.idleMainLooper(runsOut - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        while (!done() && SystemClock.uptimeMillis() < runsOut + 100) ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS)
    }

    @Test
    fun aWatchedAdWhenTheTimeRunsOutPausesTheBook() {
        val main = freeUserListeningAsTheTimeRunsOut().get()
        runOut { offer() != null }
        // The offer alone doesn't pause the book; watching the ad does.
        assertTrue(RxMusicPlayer.state.value is PlaybackState.Playing)
        assertTrue(pausedSince {
            offer()!!.findViewById<View>(R.id.btnYes).performClick()
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)  // the ad's answer (a task may come a frame late)
        })
        // Watching and closing the ad clears it.
        assertNull(main.mRewardedAd)  // watched and closed
    }

    @Test
    fun inTheBackgroundTheTimeRunningOutPausesTheBookWithANotificationAndTheOfferWaitsForTheReturn() {
        val controller = freeUserListeningAsTheTimeRunsOut()
        controller.pause()
        // In the background, running out pauses the book by itself, with no offer shown.
        assertTrue(pausedSince { runOut { RxMusicPlayer.state.value is PlaybackState.Paused } })
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("App in Background", shadowOf(notifications.single()).contentTitle)
        // The offer waits for the screen to come back.
        assertNull(offer())
        controller.resume()
        assertTrue(offer()!!.isShowing)
    }
}
