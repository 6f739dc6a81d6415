/*
 * Exercises MainActivity's sliding-up audio player against the test server. Each test logs in,
 * opens a book through a shared link whose id goes through EncryptionUtils.encrypt, presses the
 * book page's play button and then drives the mini player and the full player. The player is a
 * process-wide RXMusic/RxMusicPlayer object that outlives every activity, so noPlayerState and
 * stopThePlayer reset it around each test. The helpers move Robolectric's main-looper clock so
 * that playback, server reports and delayed restores happen. Positions are either pushed into
 * RxMusicPlayer.position or read back from the underlying player in milliseconds.
 */
package com.belmetix.virasat.activities

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.CommentFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.utils.PreferenceManager
import com.orfium.rx.musicplayer.RXMusic
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.media.Media
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppTest() {

    /** MainActivity opened on a book's shared link as [token], once the book is shown, and its play button pressed. */
    private fun play(token: String, userId: String, bookId: String): MainActivity {
        loginAs(token)
        // The user id is saved before the activity starts, so the screens find it at creation; the
        // history helper looks up rows by user_id 1, which is the id the tests pass.
        PreferenceManager(context).saveString("userId", userId)
        val link = "https://www.share-site.example/bookId/" + EncryptionUtils.encrypt(bookId)
        // An ACTION_VIEW intent carrying the link makes MainActivity open the book page at once;
        // the cast on the next line fails the test if another fragment is shown.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val details = main.shown() as SongDetailsFragment
        // profileData is private, so reflection reads it; play is pressed only after both the
        // title and this profile have arrived, so the press happens on a fully loaded page.
        val profile = SongDetailsFragment::class.java.getDeclaredField("profileData").apply { isAccessible = true }
        waitFor("the book and the profile") { details.requireView().findViewById<TextView>(R.id.tv_songName).text.isNotEmpty() && profile.get(details) != null }
        details.requireView().findViewById<View>(R.id.btn_play).performClick()
        return main
    }

    /** The app started again (the last book restored into the mini player after its 3 s). */
    private fun relaunch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) }

    /** Moves the clock in steps, the player playing along, until [done]. */
    private fun playUntil(what: String, done: () -> Boolean) {
        // Up to 300 steps of 100 ms, about 30 s of looper time; the real 10 ms sleep lets the
        // player's own threads post results between steps, and on timeout the current state goes
        // into the failure message.
        repeat(300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what: ${state()}")
    }

    // the player's views (the book page has views of the same names)
    private fun MainActivity.panel() = findViewById<SlidingUpPanelLayout>(R.id.mLayout)
    /**
     * The player's views are looked up inside the sliding panel's child at index 1, so a match on
     * the book page cannot be returned first.
     */
    private fun <T : View> MainActivity.view(id: Int) = panel().getChildAt(1).findViewById<T>(id)
    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()
    private fun MainActivity.click(id: Int) = view<View>(id).performClick()
    private fun MainActivity.seekBar() = view<SeekBar>(R.id.mSeekBar)
    /**
     * Positions are zero-based, so chapter(2) picks the third chapter, as the Chapter 3 assertion
     * confirms.
     */
    private fun MainActivity.chapter(position: Int) =
        view<RecyclerView>(R.id.rv_playlist).row(position).findViewById<View>(R.id.iv_play).performClick()
    /** The player's position as it tells it (the 300 ms files never get far). */
    private fun at(seconds: Long) {
        // Pushing a value into the position subject, rather than seeking, lets the app report
        // times such as 42 s; the idle delivers the value to the subscribers.
        RxMusicPlayer.position.onNext(seconds * 1000)
        ShadowLooper.idleMainLooper()
    }
    /**
     * Read from the underlying player, so it reflects seeks the app actually made, in
     * milliseconds.
     */
    private fun position() = RXMusic.getPlayer().currentPosition
    private fun state() = RxMusicPlayer.state.value
    /**
     * The first history row for user 1 and this book, or null until the server has one; the waits
     * poll this.
     */
    private fun history(bookId: Int) = server.objects("history").firstOrNull { it["user_id"].asInt == 1 && it["book_id"].asInt == bookId }

    @Before
    fun noPlayerState() = RxMusicPlayer.state.onNext(PlaybackState.Idle)  // what an earlier test played is not this app's

    @After
    fun stopThePlayer() {  // the player outlives the activity: the next test starts from silence
        // The real player is paused first, so nothing keeps advancing once the state subject reads
        // Idle.
        RXMusic.getPlayer().pause()
        RxMusicPlayer.state.onNext(PlaybackState.Idle)
    }

    @Test
    fun aBookPlaysFromItsResumeTimeInTheMiniPlayerAndSlidesUpToTheFullPlayer() {
        val main = play("tok-asha", "1", "101")  // Asha stopped 30 s into chapter 1
        // position() is in milliseconds, so the 30 s resume time shows as 30_000.
        assertEquals(30_000, position())
        assertEquals("Chapter 1", main.text(R.id.tv_toolbar_song_name))
        assertEquals("Premchand", main.text(R.id.tv_toolbar_author_name))
        val cover = main.view<ImageView>(R.id.iv_song)
        // The cover loads asynchronously; until it arrives, the placeholder drawable stays in
        // place.
        waitFor("the cover") { shadowOf(cover.drawable).createdFromResId != R.drawable.placeholder }
        assertEquals(PanelState.COLLAPSED, main.panel().panelState)
        assertEquals(View.VISIBLE, main.view<View>(R.id.miniplayer).visibility)
        // The panel state is set directly instead of dragging; in the full player the toolbar and
        // the bottom navigation are gone.
        main.panel().panelState = PanelState.EXPANDED
        assertEquals(View.GONE, main.view<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.nav_view).visibility)
        assertEquals(View.VISIBLE, main.view<View>(R.id.llMusicView).visibility)
        assertEquals("Chapter 1", main.text(R.id.tv_songName))
    }

    @Test
    fun theControlsPauseSkipSeekSetVolumeAndSpeedPickAChapterAndClose() {
        val main = play("tok-asha", "1", "103")
        main.click(R.id.iv_toolbar_playpause)
        assertTrue(state() is PlaybackState.Paused)
        main.click(R.id.play_pause)
        assertTrue(state() is PlaybackState.Playing)

        main.seekBar().progress = 100
        // From the 100 s set on the seek bar, forward lands at 130 s and rewind then at 70 s, as
        // the two assertions trace.
        main.click(R.id.iv_forward)
        assertEquals(130_000, position())
        main.click(R.id.iv_rewind)
        assertEquals(70_000, position())
        main.seekBar().progress = 50
        // Setting progress from code does not seek; calling onStopTrackingTouch, as at the end of
        // a drag, takes the player to 50 s, that is 50_000 ms.
        main.onStopTrackingTouch(main.seekBar())
        assertEquals(50_000, position())

        main.click(R.id.iv_next)
        assertEquals("Chapter 2", main.text(R.id.tv_toolbar_song_name))
        main.click(R.id.iv_pre)
        assertEquals("Chapter 1", main.text(R.id.tv_toolbar_song_name))

        main.view<SeekBar>(R.id.seek_vol).progress = 3
        // Progress 3 on the volume bar becomes index 3 on the music stream.
        assertEquals(3, (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC))

        main.click(R.id.llSpeed)
        // The list ends on 1.5x, so the step buttons start there: one increase gives 1.6, and two
        // decreases then give 1.4.
        for ((id, speed) in listOf(R.id.txtNine to 0.9f, R.id.txtone to 1f, R.id.txtOnePointOne to 1.1f, R.id.txtOnePointTwo to 1.2f,
            R.id.txtOnePointThree to 1.3f, R.id.txtOnePointFour to 1.4f, R.id.txtTwo to 2f, R.id.txtTwoPointFive to 2.5f,
            R.id.txtThreePointFive to 3.5f, R.id.txtOnePointFive to 1.5f)) {
            main.click(id)
            assertEquals(speed, RXMusic.getPlayer().playbackParameters.speed, 0.001f)
            // The label is the Float's text plus " X", so 1f shows as "1.0 X".
            assertEquals("$speed X", main.text(R.id.txtSpeed))
        }
        main.click(R.id.imgSpeedIncrease)
        assertEquals(1.6f, RXMusic.getPlayer().playbackParameters.speed, 0.001f)
        main.click(R.id.imgSpeedDecrease)
        main.click(R.id.imgSpeedDecrease)
        assertEquals(1.4f, RXMusic.getPlayer().playbackParameters.speed, 0.001f)
        assertEquals("1.4 X", main.text(R.id.tv_speed))

        main.click(R.id.llChapters)
        assertEquals(View.VISIBLE, main.view<View>(R.id.llChapterListView).visibility)
        main.chapter(2)
        assertEquals("Chapter 3", main.text(R.id.tv_toolbar_song_name))

        // Close hides the panel and leaves the player Stopped, not Paused.
        main.click(R.id.ic_close)
        assertEquals(PanelState.HIDDEN, main.panel().panelState)
        assertTrue(state() is PlaybackState.Stopped)
    }

    @Test
    fun theListeningPositionIsReportedAndTheLastChapterMarksTheBookRead() {
        val main = play("tok-asha", "1", "103")
        // Track ids follow the server's chapters, 1031 for the first and 1033 for the third
        // chapter of book 103.
        waitFor("the start reported") { history(103)?.get("track_id")?.asInt == 1031 }
        at(42)
        main.click(R.id.iv_toolbar_playpause)
        // resumeTime is stored as text in seconds, so the 42 s pushed above reads "42".
        waitFor("the pause reported") { history(103)!!["resumeTime"].asString == "42" }
        main.click(R.id.llChapters)
        main.chapter(2)
        waitFor("the chapter picked reported") { history(103)!!["track_id"].asInt == 1033 }
        main.click(R.id.iv_toolbar_playpause)  // paused in the last chapter
        assertTrue(server.objects("books_read").isEmpty())
        // Right after pausing in the last chapter there is no books_read row; after 31 s of looper
        // time one must appear for user 1 and book 103.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        waitFor("the book marked read") { server.objects("books_read").any { it["user_id"].asInt == 1 && it["book_id"].asInt == 103 } }
        at(77)
        main.click(R.id.iv_toolbar_playpause)
        main.click(R.id.ic_close)
        waitFor("the stop reported") { history(103)!!["resumeTime"].asString == "77" }
        // The stop reports the last chapter played, so track_id stays at 1033 next to the new 77 s
        // resume time.
        assertEquals(1033, history(103)!!["track_id"].asInt)
    }

    @Test
    fun aFinishedBookOpensTheRatingSheetAndGoesBackToChapter1AtItsResumeSecond() {
        val main = play("tok-asha", "1", "101")  // Asha stopped 30 s into chapter 1
        main.click(R.id.ic_close)  // (past the end of the 300 ms file: the player would wait there)
        main.click(R.id.llChapters)
        main.chapter(1)  // chapter 2, then 3 to the end
        val seeks = ArrayList<Long>()
        // Only seek discontinuities are recorded, so the moves from one chapter to the next are
        // not counted; the first recorded seek shows where chapter 1 restarts.
        RXMusic.getPlayer().addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(new.positionMs)
            }
        })
        // The short files run out as the looper moves, so playing through the last chapter ends
        // the book and CommentFragment replaces the page.
        playUntil("the rating sheet") { main.shown() is CommentFragment }
        // The rating sheet gets the book id as a string in param1.
        assertEquals("101", main.shown()!!.requireArguments().getString("param1"))
        waitFor("chapter 1 again") { seeks.isNotEmpty() }
        assertEquals(30_000L, seeks.first())  // chapter 1 at its resume second
    }

    @Test
    fun onLaunchTheLastBookComesBackAtTheChapterAndSecondItWasPausedAt() {
        val first = play("tok-asha", "1", "103")
        first.click(R.id.iv_next)
        first.seekBar().progress = 42
        first.click(R.id.ic_close)  // stopped 42 s into chapter 2
        // Idling lets the work posted by close finish before the relaunch reads what was saved.
        ShadowLooper.idleMainLooper()

        val main = relaunch()
        assertEquals("Chapter 2", main.text(R.id.tv_toolbar_song_name))
        assertEquals("A. P. J. Abdul Kalam", main.text(R.id.tv_toolbar_author_name))
        assertEquals("Chapter 2", main.media.title)  // the chapter the player holds is the one shown
        main.click(R.id.iv_toolbar_playpause)
        assertEquals("Chapter 2", (state() as PlaybackState.Playing).media!!.title)
        // The restored position is the 42 s set on the seek bar before closing.
        assertEquals(42_000, position())
    }

    @Test
    fun aClosedAppNoLongerFollowsThePlayer() {
        loginAs("tok-asha")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.pause().stop().destroy()
        // Played through Media.playStop with no activity involved; the player reaches Playing, but
        // the destroyed screen's toolbar title stays empty.
        Media(1011, "", "Chapter 1", "Premchand", server.url + "books/audio/ch101_1.mp3", 240).playStop()
        ShadowLooper.idleMainLooper()
        assertTrue(state() is PlaybackState.Playing)
        assertEquals("", screen.get().text(R.id.tv_toolbar_song_name))
    }

    @Test
    fun aSampleComesBackOnLaunchThoughItsLengthIsATime() {  // "00:00:20", not seconds
        val first = play("tok-asha", "1", "102")
        first.shown()!!.requireView().findViewById<View>(R.id.sample_btn_play).performClick()
        // The sample started from the page's sample button is the item restored on relaunch, shown
        // by its title.
        assertEquals("Gitanjali", relaunch().text(R.id.tv_toolbar_song_name))
    }

    @Test
    fun aChapterFromTheListStartsAtItsResumeSecondOrWithoutOneAtItsStart() {
        val first = play("tok-asha", "1", "102")  // chapter 2, 95 s in
        first.click(R.id.llChapters)
        first.chapter(0)
        assertEquals("Chapter 1", first.text(R.id.tv_toolbar_song_name))
        first.chapter(1)
        assertEquals("Chapter 2", first.text(R.id.tv_toolbar_song_name))
        // Picking the second chapter seeks to the 95 s saved for it, while the first chapter, with
        // no saved second, showed no seek check.
        assertEquals(95_000, position())
        first.chapter(0)
        first.click(R.id.ic_close)
        ShadowLooper.idleMainLooper()
        // Clearing testSeek removes the saved second the relaunch would otherwise restore.
        PreferenceManager(context).saveString("testSeek", "")  // as when the app was killed while playing: no second saved

        val main = relaunch()
        main.click(R.id.iv_toolbar_playpause)  // chapter 1 again, with no resume second
        main.click(R.id.llChapters)
        main.chapter(1)
        main.chapter(0)
        assertEquals("Chapter 1", main.text(R.id.tv_toolbar_song_name))
        // With no saved second, picking the first chapter again starts it at 0.
        assertEquals(0, position())
    }

    @Test
    fun backCollapsesThePlayerThenLeavesOnASecondPressWithin2s() {
        val main = play("tok-asha", "1", "104")
        main.click(R.id.iv_toolbar_playpause)
        main.panel().panelState = PanelState.EXPANDED
        main.onBackPressed()
        // The first back press from the expanded player only collapses it; the second press shows
        // the exit toast.
        assertEquals(PanelState.COLLAPSED, main.panel().panelState)
        main.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100)  // the app times the presses by the wall clock
        main.onBackPressed()  // too late: the first press again
        assertTrue(main.shown() is SongDetailsFragment)
        main.onBackPressed()  // the activity's own back: off the book's page
        assertFalse(main.shown() is SongDetailsFragment)
    }
}
