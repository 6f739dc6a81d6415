/*
 * Opens MusicPlayerActivity with a three-chapter playlist, a cover and an author passed as intent
 * extras. It checks that play/pause toggles the shared RxMusicPlayer between playing and stopped,
 * and that next moves both the queue index and the title to chapter 2. It also checks that a
 * destroyed screen no longer follows the player. Playback state lives in RxMusicPlayer's static
 * subjects, which outlive the activity, so the test stops whatever is playing before it returns.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.models.PlaylistFiles
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.media.Media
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
class MusicPlayerActivityTest : AppTest() {

    @Test
    fun playsTheListItIsHandedWithItsControls() {
        // Chapter i gets id 1010 + i and the file ch101_i.mp3 on the test server, so chapter 2 is
        // id 1012 with ch101_2.mp3, which is the file the queue check expects.
        val chapters = (1..3).map { PlaylistFiles(1010 + it, server.url + "books/audio/ch101_$it.mp3", "240", "Chapter $it", "0", 1010 + it, 101) }
        val intent = Intent(context, MusicPlayerActivity::class.java)
            .putExtra("cover", server.url + "books/covers/godaan.png")
            .putExtra("author_name", "Premchand")
            .putParcelableArrayListExtra("playList", ArrayList(chapters))
        val screen = Robolectric.buildActivity(MusicPlayerActivity::class.java, intent).setup()
        val player = screen.get()
        val title = player.findViewById<TextView>(R.id.tv_songName)
        val playPause = player.findViewById<ImageView>(R.id.play_pause)
        // Each tick advances the main looper by 100 ms, so the player's posted state changes reach
        // the views before the next assertion.
        fun tick() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Yields null unless the player is in Playing, so a stopped or paused player fails the
        // title assertions.
        fun playing() = (RxMusicPlayer.state.value as? PlaybackState.Playing)?.media?.title
        assertEquals("Chapter 1", title.text.toString())

        playPause.performClick(); tick()
        assertEquals("Chapter 1", playing())
        assertEquals(R.drawable.pause, shadowOf(playPause.drawable).createdFromResId)
        playPause.performClick(); tick()
        assertTrue(RxMusicPlayer.state.value is PlaybackState.Stopped)
        // Playing again, so that the next button acts on a running queue.
        playPause.performClick(); tick()

        player.findViewById<ImageView>(R.id.iv_next).performClick(); ShadowLooper.idleMainLooper()  // (its 300 ms would end in a tick)
        assertEquals("Chapter 2", playing())
        assertEquals("Chapter 2", title.text.toString())
        // Reading the media at the queue's current index checks that the player itself moved, not
        // only the title text.
        assertEquals(server.url + "books/audio/ch101_2.mp3", RxMusicPlayer.queue.value!!.media[RxMusicPlayer.queue.value!!.index].file)
        playPause.performClick(); tick()  // the chapter playing now, not the first
        assertTrue(RxMusicPlayer.state.value is PlaybackState.Stopped)

        // a screen the user has left no longer follows the player (a file the server lacks: it can't end and
        // bring an earlier test's screen its rating sheet)
        screen.pause().stop().destroy()
        // A different media is started through the playStop extension after destroy; the title
        // still reading Chapter 2 shows that the screen stopped listening.
        player.playStop(Media(1, null, "Another book", null, server.url + "books/audio/missing.mp3", 240)); ShadowLooper.idleMainLooper()
        assertEquals("Chapter 2", title.text.toString())
        (RxMusicPlayer.state.value as? PlaybackState.Playing)?.media?.let { player.playStop(it) }
    }
}
