/*
 * Robolectric tests of SongDetailsFragment as MainActivity shows it when started with a book's
 * shared link. The open helper logs in, stores the user id in PreferenceManager and builds
 * MainActivity with an ACTION_VIEW intent for the link. It then polls until both the title and the
 * fragment's private profileData have arrived. The click, text and heart helpers act on whatever
 * fragment MainActivity shows at the moment. The tests cover the details and read-more toggle,
 * chapters and sample for a subscriber and a free user, the wishlist heart, sharing, comments,
 * notes, and gifts paid through StripeActivity.
 */
package com.belmetix.virasat.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.AppTest
import com.google.gson.JsonPrimitive
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.MainActivity
import com.belmetix.virasat.activities.MyGiftActivity
import com.belmetix.virasat.activities.StripeActivity
import com.belmetix.virasat.activities.SubscriptionPlanActivity
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.utils.PreferenceManager
import com.google.android.gms.ads.StandIn
import com.orfium.rx.musicplayer.RxMusicPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SongDetailsFragmentTest : AppTest() {

    /**
     * The link ends in EncryptionUtils.encrypt of the book id, so the share test can rebuild the
     * expected text from the id alone and compare it whole.
     */
    private fun link(bookId: String) = "https://www.share-site.example/bookId/" + EncryptionUtils.encrypt(bookId)

    /** MainActivity opened with a book's shared link, once the book and the user's profile have come. */
    private fun open(token: String, userId: String, bookId: String = "101", link: String = link(bookId)): MainActivity {
        loginAs(token)
        PreferenceManager(context).saveString("userId", userId)
        // setup() takes the activity through creation, start and resume, so it has handled the
        // VIEW intent before shown() is read below; the cast fails unless the link has put
        // SongDetailsFragment on screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val details = main.shown() as SongDetailsFragment
        // profileData is not public, so it is read by reflection; the helper returns only once the
        // title text is non-empty and this field is non-null.
        val profile = SongDetailsFragment::class.java.getDeclaredField("profileData").apply { isAccessible = true }
        waitFor("the book and the profile") { main.text(R.id.tv_songName).isNotEmpty() && profile.get(details) != null }
        return main
    }

    /**
     * These helpers go through shown() on each call, so after a click opens another fragment they
     * act on that one, not on the details screen.
     */
    private fun MainActivity.text(id: Int) = shown()!!.requireView().findViewById<TextView>(id).text.toString()
    private fun MainActivity.click(id: Int) = shown()!!.requireView().findViewById<View>(id).performClick()
    /**
     * createdFromResId is Robolectric's record of the resource the image's drawable was made from,
     * which is how the tests tell heart_active from heart_inactive.
     */
    private fun MainActivity.heart() = shadowOf((shown()!!.requireView().findViewById<ImageView>(R.id.iv_whishlist)).drawable).createdFromResId
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun gifts() = server.objects("gifts").size

    @Test
    fun showsTheBookFromTheServerWithReadMoreAndLess() {
        val main = open("tok-asha", "1")
        assertEquals("Premchand", main.text(R.id.tv_author_name))
        assertEquals("Amitabh Rao", main.text(R.id.tv_narrator))
        assertTrue(main.text(R.id.expandableTextView).startsWith("Godaan by Premchand"))
        assertEquals("Resume", main.text(R.id.btn_play)) // Asha stopped 30 s into chapter 1
        assertEquals(R.drawable.heart_active, main.heart())
        assertEquals(3, main.shown()!!.requireView().findViewById<RecyclerView>(R.id.rv_playlist).adapter!!.itemCount)
        main.click(R.id.button_readmore)
        // Idling the main looper for a second lets work posted by the toggle, up to a second
        // ahead, run before the button's label is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(context.getString(R.string.readless), main.text(R.id.button_readmore))
        main.click(R.id.button_readmore)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(context.getString(R.string.readMore), main.text(R.id.button_readmore))
    }

    @Test
    fun aSubscriberPlaysTheChaptersAndTheSample() {
        val main = open("tok-asha", "1", "102")
        assertEquals("Resume", main.text(R.id.btn_play))
        main.click(R.id.btn_play)
        val playing = main.findViewById<TextView>(R.id.tv_toolbar_song_name)
        assertEquals("Chapter 2", playing.text.toString())  // the chapter Asha listened to last, at its second
        assertEquals(3, RxMusicPlayer.queue.value!!.media.size)
        assertEquals(server.url + "books/audio/ch102_2.mp3", main.media.file)
        assertEquals("95", main.media.resumeTime)
        // The sample button replaces the three-chapter queue with a one-item list holding
        // sample102.mp3 and sets MainActivity.isSample.
        main.click(R.id.sample_btn_play)
        assertTrue(MainActivity.isSample)
        assertEquals("Gitanjali", playing.text.toString())
        assertEquals(listOf(server.url + "books/audio/sample102.mp3"), RxMusicPlayer.queue.value!!.media.map { it.file })
    }

    @Test
    fun aFreeUserIsOfferedAnAdOrAPlanAndWithoutTheBookGetsTheSample() {
        // Ravi, user 2, is shown a dialog on pressing play; its No button starts
        // SubscriptionPlanActivity.
        val main = open("tok-ravi", "2", "102")
        val playing = main.findViewById<TextView>(R.id.tv_toolbar_song_name)
        main.click(R.id.btn_play)
        dialog().findViewById<View>(R.id.btnNo).performClick()
        assertEquals(SubscriptionPlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.click(R.id.btn_play)
        dialog().findViewById<View>(R.id.btnYes).performClick()
        ShadowLooper.idleMainLooper()  // no ad to show: the plans instead, nothing plays
        // nextStartedActivity takes the intent off Robolectric's list of started activities, so
        // this check needs a fresh start after the Yes click and cannot be met by the one from the
        // No button.
        assertEquals(SubscriptionPlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("", playing.text.toString())

        // With StandIn.fill set, ad loads deliver an ad instead of failing; finally resets it to
        // false even when an assertion fails, since the flag lives in a shared object.
        StandIn.fill = true
        try {
            main.click(R.id.btn_play)
            dialog().findViewById<View>(R.id.btnYes).performClick()
            ShadowLooper.idleMainLooper()  // the ad is watched: the sample plays, the book can't
            assertEquals("Gitanjali", playing.text.toString())
            assertEquals(listOf(server.url + "books/audio/sample102.mp3"), RxMusicPlayer.queue.value!!.media.map { it.file })
            assertTrue(SongDetailsFragment.playFromDetailScreen)
        } finally {
            StandIn.fill = false
        }
    }

    @Test
    fun theHeartTakesTheBookOutOfTheWishlistAndBack() {
        val main = open("tok-asha", "1")
        main.click(R.id.iv_whishlist)
        // Book 101 starts in Asha's wishlist, so the first click removes it and the second adds it
        // back; each step waits for the heart's drawable to change before the server is read.
        waitFor("removal") { main.heart() == R.drawable.heart_inactive }
        assertFalse(server.inWishlist(1, 101))
        main.click(R.id.iv_whishlist)
        waitFor("adding") { main.heart() == R.drawable.heart_active }
        assertTrue(server.inWishlist(1, 101))
    }

    @Test
    fun theSharedLinkCarriesTheBookAndOpensIt() {
        val main = open("tok-asha", "1", "104")
        main.click(R.id.iv_share)
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val link = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(link("104"), link)
        val title = main.text(R.id.tv_songName)
        // Only link is passed here, so bookId keeps its default of 101 and goes unused; the title
        // Ravi sees therefore comes from book 104, named in the shared link.
        assertEquals(title, open("tok-ravi", "2", link = link).text(R.id.tv_songName))
    }

    @Test
    fun ratingsTitleAndStarsOpenTheBooksComments() {
        val main = open("tok-asha", "1")
        // Each of the three views opens CommentFragment for book 101; popping the back stack
        // returns to the details screen, which the next click needs because click looks the id up
        // in the fragment shown at that moment.
        for (id in listOf(R.id.ratingBar, R.id.llRating, R.id.tv_songName)) {
            main.click(id)
            val comments = main.shown() as CommentFragment
            assertEquals("101", comments.requireArguments().getString("param1"))
            main.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun theNoteIconBeforeTheBookHasComeDoesNothing() {
        loginAs("tok-asha")
        // A non-object entry is added to the books array; the test has no assertion and passes as
        // long as clicking the note icon after the pending calls throws nothing.
        server.state.add("books", JsonPrimitive("broken"))  // the book doesn't come
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link("101")))).setup().get()
        waitForCalls()
        main.click(R.id.iv_note)
    }

    @Test
    fun notesOfTheBookAreListedAddedAndDeleted() {
        val main = open("tok-asha", "1")
        main.click(R.id.iv_note)
        // The notes sheet is the latest dialog; the poll uses safe calls because the list or its
        // adapter may be absent until the notes arrive.
        waitFor("the notes") { dialog().findViewById<RecyclerView>(R.id.recyclerNote)?.adapter?.itemCount == 1 }
        val sheet = dialog()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerNote)
        assertEquals("Hori's cow: the dream that drives the book", list.row(0).findViewById<TextView>(R.id.tv_note).text)
        sheet.findViewById<View>(R.id.iv_new_add_note).performClick()
        sheet.findViewById<EditText>(R.id.ed_note).setText("Jhuniya's choice")
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the new note") { list.adapter!!.itemCount == 2 }
        assertTrue(server.objects("notes").any { it["book_id"].asInt == 101 && it["notes"].asString == "Jhuniya's choice" })
        list.row(0).findViewById<View>(R.id.imgDelete).performClick()
        waitFor("the deletion") { list.adapter!!.itemCount == 1 }
        // This counts every note on the server, not only book 101's, after the first row was
        // deleted.
        assertEquals(2, server.objects("notes").size)
    }

    @Test
    fun aGiftIsPaidByCardAndSentThenShownInMyGifts() {
        val main = open("tok-asha", "1", "102")
        val before = gifts()
        main.click(R.id.iv_gift)
        val sheet = dialog()
        // An address without a domain, ravi@, is refused with a toast and starts nothing; only the
        // corrected address starts StripeActivity for a result.
        sheet.findViewById<EditText>(R.id.ed_email).setText("ravi@")
        sheet.findViewById<View>(R.id.tv_upgrade).performClick()
        assertEquals("Enter valid Email", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.ed_email).setText("ravi@example.com")
        sheet.findViewById<View>(R.id.tv_upgrade).performClick()
        val stripe = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(StripeActivity::class.java.name, stripe.component!!.className)
        assertEquals("199", stripe.getStringExtra("amount"))
        // server.paid is set true before receiveResult hands the activity RESULT_OK with a
        // stripe_token extra; the cancelled-or-declined test never sets it.
        server.paid = true
        shadowOf(main).receiveResult(stripe, Activity.RESULT_OK, Intent().putExtra("stripe_token", "tok_test"))
        waitFor("the gift sent sheet") { dialog().findViewById<View>(R.id.btn_myGift)?.isShown == true }
        assertEquals(before + 2, gifts()) // one sent by Asha, one received by Ravi
        assertTrue(server.objects("gifts").any { it["user_id"].asInt == 2 && it["type"].asString == "received" && it["audio_book_id"].asInt == 102 })
        dialog().findViewById<View>(R.id.btn_myGift).performClick()
        assertTrue(main.shown() is MyGiftActivity)
    }

    @Test
    fun aCancelledOrDeclinedCardSendsNoGift() {
        val main = open("tok-asha", "1")
        val before = gifts()
        // Two rounds go through the same sheet: RESULT_CANCELED with no data intent, then
        // RESULT_OK whose stripe_token is card_declined; each round waits until the latest dialog
        // has closed.
        for ((code, token) in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to "card_declined")) {
            main.click(R.id.iv_gift)
            val sheet = dialog()
            sheet.findViewById<EditText>(R.id.ed_email).setText("ravi@example.com")
            sheet.findViewById<View>(R.id.tv_upgrade).performClick()
            val stripe = shadowOf(main).nextStartedActivityForResult.intent
            shadowOf(main).receiveResult(stripe, code, token?.let { Intent().putExtra("stripe_token", it) })
            waitFor("the answer") { !dialog().isShowing }
        }
        assertEquals(before, gifts())
        // No dialog still showing may hold btn_myGift, the button of the sheet that appears after
        // a gift is sent in the test above.
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.btn_myGift) != null })
    }
}
