/*
 * Checks the downloads screen against a real DBHelper database and files under filesDir. chapter
 * writes a small audio file and records it as a downloaded chapter, open hosts DownloadFragment in
 * DownloadHostActivity, and the tests check which books are listed, what is handed on for playing,
 * and that deleting removes both database rows and files. DownloadHostActivity records what the
 * fragment passes to OnDataPass instead of playing it.
 */
package com.belmetix.virasat.fragments

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.download.UserDownloadModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A screen that plays what it is handed, as MainActivity does. */
class DownloadHostActivity : AppCompatActivity(), OnDataPass {
    /**
     * Null until the fragment calls onDataPass; first holds the author_name argument, which the
     * first test finds set to the book name.
     */
    var played: Pair<String, List<PlaylistFiles>>? = null
    override fun onDataPass(
        position: Int, isSubscribed: Boolean, cover: String, author_name: String,
        resumeTime: String, playlist_files: ArrayList<PlaylistFiles>
    ) {
        played = author_name to playlist_files
    }
    override fun onStopMusic() {}
    override fun onHomeNavigation() {}
}

@RunWith(RobolectricTestRunner::class)
class DownloadFragmentTest : AppTest() {
    private lateinit var activity: DownloadHostActivity

    /**
     * Chapter files sit at filesDir/Virasat/<book>-<chapter>.mp3, so book 101 chapter 1011 is
     * Virasat/101-1011.mp3.
     */
    private fun file(book: Int, chapter: Int) = File(context.filesDir, "Virasat/$book-$chapter.mp3")

    /**
     * use closes the DBHelper after each call.
     */
    private fun chapter(book: Int, chapter: Int, name: String) = DBHelper(context).use {
        // Creates the folder and writes some content so the file exists for the delete checks.
        val file = file(book, chapter).apply { parentFile!!.mkdirs(); writeText("audio") }
        it.addChapter(UserDownloadModel(book, chapter, name, "Chapter $chapter", file.path, "00:04:00", "0", "cover$book.png"))
    }

    /**
     * One entry per stored chapter, so two chapters of book 101 give 101 twice.
     */
    private fun downloadedBooks() = DBHelper(context).use { db -> db.viewDownloadedBooks().map { it.bookId } }

    private fun open(): View {
        activity = Robolectric.buildActivity(DownloadHostActivity::class.java).setup().get()
        // Replaces the content with a bare container carrying nav_host_fragment so the fragment
        // can be added to it; commitNow builds the fragment's view before returning.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.nav_host_fragment })
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, DownloadFragment()).commitNow()
        return activity.findViewById(R.id.nav_host_fragment)
    }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtConfirm).performClick()
        // Runs the work the confirmation posted before the checks read the database.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listsEachDownloadedBookOnceAndPlaysAllItsChapters() {
        // The "can_download" flag hides the txtAccess notice; the last test shows it without the
        // flag.
        PreferenceManager(context).saveString("can_download", "true")
        chapter(101, 1011, "Godaan"); chapter(101, 1012, "Godaan"); chapter(102, 1021, "Gitanjali")
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.txtAccess).visibility)
        // Three chapters give two rows: chapters of the same book are shown as one entry.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.rv_trending).adapter!!.itemCount)
        val godaan = screen.findViewById<RecyclerView>(R.id.rv_trending).row(0)
        assertEquals("Godaan", godaan.findViewById<TextView>(R.id.tv_book_name).text)
        godaan.performClick()
        assertEquals("Godaan", activity.played!!.first)
        // Clicking a book hands on all of its chapters, in the order stored.
        assertEquals(listOf(file(101, 1011).path, file(101, 1012).path), activity.played!!.second.map { it.audio_file })
    }

    @Test
    fun deletesOneBookOrAllAfterConfirmation() {
        chapter(101, 1011, "Godaan"); chapter(101, 1012, "Godaan"); chapter(102, 1021, "Gitanjali")
        val screen = open()
        screen.findViewById<RecyclerView>(R.id.rv_trending).row(0).findViewById<View>(R.id.ivDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtCancel).performClick()
        // Cancelling deletes nothing.
        assertEquals(listOf(101, 101, 102), downloadedBooks())
        screen.findViewById<RecyclerView>(R.id.rv_trending).row(0).findViewById<View>(R.id.ivDelete).performClick()
        confirm()
        assertEquals(listOf(102), downloadedBooks())
        // Deleting book 101 removes both of its chapter files but keeps book 102's.
        assertEquals(listOf(false, false, true), listOf(file(101, 1011), file(101, 1012), file(102, 1021)).map { it.exists() })
        assertEquals("Gitanjali", screen.findViewById<RecyclerView>(R.id.rv_trending).row(0).findViewById<TextView>(R.id.tv_book_name).text)

        screen.findViewById<View>(R.id.txtRemoveAll).performClick()
        confirm()
        assertEquals(emptyList<Int>(), downloadedBooks())
        assertFalse(file(102, 1021).exists())
        // After removing everything, the list's no-data notice is shown.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNoData).visibility)
    }

    @Test
    fun withNothingDownloadedAndNoDownloadRightBothNoticesShow() {
        val screen = open()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNoData).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtAccess).visibility)
    }
}
