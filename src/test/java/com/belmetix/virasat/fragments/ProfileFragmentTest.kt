/*
 * Robolectric tests for the profile tab of MainActivity and the screens it opens. openProfile logs
 * in as user 1, starts the activity, selects the profile tab, waits for the name to show and
 * stores the activity in main, which the other helpers and tests read. Profile edits, password
 * changes, help messages, photo uploads and the notification setting are checked on their bottom
 * sheets and against user 1's record on the fixture server. Links are checked through the next
 * started activity or the shown fragment, and the last test follows log out through to a new start
 * from the launcher.
 */
package com.belmetix.virasat.fragments

import com.google.gson.JsonPrimitive
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.activities.LoginActivity
import com.belmetix.virasat.activities.MainActivity
import com.belmetix.virasat.activities.MyGiftActivity
import com.belmetix.virasat.activities.NotificationSettingsActivity
import com.belmetix.virasat.activities.PaymentDetailsActivity
import com.belmetix.virasat.activities.SplashActivity
import com.belmetix.virasat.activities.StaticPageActivity
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.download.UserDownloadModel
import com.belmetix.virasat.utils.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : AppTest() {

    /**
     * Assigned by openProfile or directly in a test, and used for started activities, shown
     * fragments and tab changes.
     */
    private lateinit var main: MainActivity

    /** Opens the Profile tab as asha and waits for her profile. */
    private fun openProfile(): View {
        loginAs("tok-asha")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        val view = (main.shown() as ProfileFragment).requireView()
        // The name showing is taken as the sign that the profile reply was bound.
        waitFor("the profile") { view.text(R.id.tv_Name) == "Asha Verma" }
        return view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The latest dialog is the sheet that the preceding click opened.
     */
    private fun sheet() = ShadowDialog.getLatestDialog()
    /**
     * User 1's record on the server, looked up on each call so it reflects updates.
     */
    private fun asha() = server.objects("users").first { it["id"].asInt == 1 }

    @Test
    fun showsMyProfileFromTheServer() {
        val view = openProfile()
        assertEquals("asha@example.com", view.text(R.id.tv_email))
        assertEquals("9876543210", view.text(R.id.tv_mobileno))
        assertEquals("Jaipur", view.text(R.id.tv_city))
        assertEquals("India", view.text(R.id.tv_country))
        assertEquals("Yearly plan", view.text(R.id.tv_plant_hint))
        assertEquals("Expire on: 01 Jan 2027", view.text(R.id.tv_expire))
        assertNotNull(view.findViewById<ImageView>(R.id.iv_poster).drawable)
    }

    @Test
    fun editedProfileIsStoredAndShown_passwordChangesOnlyWithTheRightCurrentOne() {
        val view = openProfile()
        view.findViewById<View>(R.id.iv_edit).performClick()
        val edit = sheet()
        edit.findViewById<EditText>(R.id.ed_name).setText("Asha V")
        edit.findViewById<EditText>(R.id.ed_city).setText("Pune")
        edit.findViewById<View>(R.id.btn_submit).performClick()
        waitForAnswer()
        // The city is stored on the server, and the view shows the new name and city without
        // reopening; the sheet closes on success.
        assertEquals("Pune", asha()["city"].asString)
        assertEquals("Asha V", view.text(R.id.tv_Name))
        assertEquals("Pune", view.text(R.id.tv_city))
        assertFalse(edit.isShowing)

        view.findViewById<View>(R.id.tv_change).performClick()
        val password = sheet()
        // With a wrong current password the server refuses: a toast explains why, the sheet stays
        // open and the stored password is unchanged.
        password.findViewById<EditText>(R.id.ed_old_password).setText("wrong")
        password.findViewById<EditText>(R.id.ed_password).setText("newpass1")
        password.findViewById<EditText>(R.id.ed_con_password).setText("newpass1")
        password.findViewById<View>(R.id.btn_submit).performClick()
        waitForAnswer()
        // a refused change says why and the sheet stays open
        assertTrue(password.isShowing)
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals("secret1", asha()["password"].asString)
        // Only the current password field changes; the new and confirm fields keep "newpass1".
        password.findViewById<EditText>(R.id.ed_old_password).setText("secret1")
        password.findViewById<View>(R.id.btn_submit).performClick()
        waitForAnswer()
        assertFalse(password.isShowing)
        assertEquals("newpass1", asha()["password"].asString)
    }

    @Test
    fun helpSendsTheMessageAndOpensEmailAndWhatsApp() {
        openProfile().findViewById<View>(R.id.btn_help).performClick()
        val help = sheet()
        help.findViewById<EditText>(R.id.ed_subject).setText("Audio stops")
        help.findViewById<EditText>(R.id.ed_message).setText("Chapter 2 stops halfway")
        // cl_help starts an email chooser with the support address. cl_whatsApp starts a view
        // intent whose phone query parameter carries the number.
        help.findViewById<View>(R.id.cl_help).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("support@helpdesk.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        help.findViewById<View>(R.id.cl_whatsApp).performClick()
        val whatsApp = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        assertEquals("919800000000", whatsApp.data!!.getQueryParameter("phone"))

        // Submit stores a message with the subject and user 1's id, closes the help sheet and
        // shows a different sheet.
        help.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the sent sheet") { !help.isShowing }
        val sent = server.objects("messages").last()
        assertEquals("Audio stops", sent["subject"].asString)
        assertEquals(1, sent["user_id"].asInt)
        assertTrue(sheet() !== help && sheet().isShowing)
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploaded() {
        var view = openProfile()
        // Granting camera and storage permissions lets the picker open without a permission
        // request.
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A 64-byte file in the cache serves as the picked picture.
        val photo = File(context.cacheDir, "me.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        /** Picks from the gallery a picture whose file is at path (null: one with no path, as one in the cloud). */
        fun pick(path: String?) {
            // Registers a provider for the "media" authority whose query returns a single row with
            // path in the DATA column. A query on the picked content uri therefore yields that
            // path, or null.
            ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
                override fun onCreate() = true
                override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                    MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf<Any?>(path)) }
                override fun getType(uri: Uri): String? = null
                override fun insert(uri: Uri, values: ContentValues?): Uri? = null
                override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
                override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
            })
            view.findViewById<View>(R.id.ib_camera).performClick()
            // In the picture sheet this id is the gallery option, which starts an ACTION_PICK
            // intent; the result sent back is a content uri under the media authority.
            sheet().findViewById<View>(R.id.fragment_history_bottom_sheet_delete).performClick()
            val gallery = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_PICK, gallery.action)
            shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        }
        pick(photo.path)
        waitForAnswer()
        // The stored picture name joins the user id and the file name with a dash.
        assertEquals("1-me.jpg", asha()["profile"].asString)
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast())
        assertNotNull(view.findViewById<ImageView>(R.id.iv_poster).drawable)

        // the answer to an upload that comes after the user has gone to another tab
        pick(photo.path)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        main.supportFragmentManager.executePendingTransactions()
        waitForCalls()
        view = openProfile()

        photo.delete()  // a picture the gallery has no file path for: nothing is uploaded
        // With a null path nothing is uploaded, so the stored name stays as it was.
        pick(null)
        assertEquals("1-me.jpg", asha()["profile"].asString)
    }

    @Test
    fun aFailedProfileCallTakesTheLoaderAway() {
        loginAs("tok-asha")
        server.state.add("users", JsonPrimitive("broken"))  // the server can't answer
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        val view = (main.shown() as ProfileFragment).requireView()
        waitFor("the loader to go") { view.findViewById<View>(R.id.shimmer_view_container).visibility == View.GONE }
    }

    @Test
    fun rowsOpenGiftsNotesAndPayments() {
        // Gifts and notes open as shown items in main's back stack, while payments start an
        // activity.
        openProfile().findViewById<View>(R.id.tv_my_gift).performClick()
        assertTrue(main.shown() is MyGiftActivity)
        main.supportFragmentManager.popBackStackImmediate()
        main.shown()!!.requireView().findViewById<View>(R.id.tv_my_note).performClick()
        assertTrue(main.shown() is NotesListDetailsFragment)
        main.supportFragmentManager.popBackStackImmediate()
        main.shown()!!.requireView().findViewById<View>(R.id.tv_paymentsHistory).performClick()
        assertEquals(PaymentDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun notificationSettingSwitchIsSavedOnTheServer() {
        openProfile().findViewById<View>(R.id.tv_notification).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(NotificationSettingsActivity::class.java.name, started.component!!.className)
        // The setting is passed as the extra "1". The settings activity is built from that same
        // intent, so its switch starts checked.
        assertEquals("1", started.getStringExtra("email_notification"))
        val settings = Robolectric.buildActivity(NotificationSettingsActivity::class.java, started).setup().get()
        val email = settings.findViewById<SwitchCompat>(R.id.sw_email)
        assertTrue(email.isChecked)
        // Toggling the switch stores "0" on the server and leaves it unchecked.
        email.performClick()
        waitForAnswer()
        assertEquals("0", asha()["email_notification"].asString)
        assertFalse(email.isChecked)
    }

    @Test
    fun staticRowsOpenTheirPages() {
        val view = openProfile()
        // Each static row starts StaticPageActivity with a "screen" extra naming its page.
        for ((row, screen) in listOf(R.id.tv_policy to "privacy", R.id.tv_chat to "chat", R.id.tv_terms to "terms", R.id.tv_about to "about")) {
            view.findViewById<View>(row).performClick()
            val started = shadowOf(main).nextStartedActivity
            assertEquals(StaticPageActivity::class.java.name, started.component!!.className)
            assertEquals(screen, started.getStringExtra("screen"))
        }
    }

    @Test
    fun logOutClearsTheAccountAndTheNextStartShowsLogin() {
        // A downloaded chapter is stored first, so clearing the downloads table on log out can be
        // seen.
        DBHelper(context).use { it.addChapter(UserDownloadModel(101, 1, "Book", "Chapter 1", "/f.mp3", "00:04:00", "0", "c.png")) }
        openProfile().findViewById<View>(R.id.tv_logOut).performClick()
        waitForAnswer()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // Log out leaves an empty token, and no downloaded books remain.
        assertEquals("", PreferenceManager(context).getString("token"))
        assertTrue(DBHelper(context).use { it.viewDownloadedBooks() }.isEmpty())

        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The splash is built from the launcher intent. Once its delay has run, it starts login
        // because no token is stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
