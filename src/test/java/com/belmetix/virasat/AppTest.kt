package com.belmetix.virasat

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.belmetix.virasat.stub.StubServer
import com.belmetix.virasat.utils.PreferenceManager
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import com.belmetix.virasat.utils.RetrofitManager
import okhttp3.OkHttpClient
import com.belmetix.virasat.activities.MainActivity
import com.google.firebase.FirebaseApp
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Base of the app's tests: one stand-in server for the JVM, back at its seed data before each test. */
abstract class AppTest {
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetServer() {
        server.reset()
        // what the manifest's FirebaseInitProvider does when the app starts (Robolectric doesn't run it)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /**
     * Waits for the calls a test leaves in flight: the screen that made one is this test's, and an answer handed on
     * after the test would reach the next test's main looper (a progress dialog of this test dismissed there fails it).
     */
    @After
    fun noCallInFlight() {
        // Gives in-flight calls up to about 10 s (500 × 20 ms), then lets the test end anyway.
        repeat(500) { if (noCalls()) return; Thread.sleep(20) }
    }

    /**
     * All three Retrofit clients are checked, since a call may go through any of them. !! throws
     * if one is null.
     */
    private fun noCalls() = listOf(RetrofitManager.getInstance(), RetrofitManager.getInstance2(), RetrofitManager.getInstanceAudioDetailPage())
        .all { (it!!.callFactory() as OkHttpClient).dispatcher.runningCallsCount() == 0 }

    /** Runs the main looper until no call is in flight and the answers handed on have been handled. */
    fun waitForCalls() {
        waitFor("the calls in flight") { noCalls() }
        // Retrofit hands answers to the main looper, so they run only once it is idled here.
        runMainLooper()
    }

    /** Logs in as a seed user the way OtpVerificationActivity saves it. */
    fun loginAs(token: String) {
        PreferenceManager(context).apply {
            saveBoolean("check_login", true)
            saveString("token", token)
            saveString("token_type", "Bearer")
        }
    }

    fun noNetwork() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    /** Shows a fragment in MainActivity's nav_host_fragment, as the app opens its screens there. */
    fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragment).addToBackStack(null).commit()
        // Runs the commit now, so the fragment is attached when host returns.
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    /** The fragment shown in R.id.nav_host_fragment. */
    fun AppCompatActivity.shown(): Fragment? {
        // Runs pending tasks first, so a committed transaction is done before the lookup.
        ShadowLooper.idleMainLooper()
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
    }

    /** Lays a list out and gives its row at a position. */
    fun RecyclerView.row(position: Int): View {
        // Without a window no rows are laid out. This lays out a 2000×2000 area, so only rows that
        // fit exist, and a row beyond it makes !! throw.
        measure(0, 0)
        layout(0, 0, 2000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** One step of waiting: the main looper's tasks that are due. */
    open fun runMainLooper() = ShadowLooper.idleMainLooper()

    /** Runs the main looper until the server's answer has been handled; a view or row not there yet (null) is not done yet. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            runMainLooper()
            // A NullPointerException counts as not done yet, so done() may reach for views that
            // are not there yet.
            if (try { done() } catch (notYet: NullPointerException) { false }) return
            Thread.sleep(20)
        }
        // Reached after about 10 s (500 × 20 ms) plus the time spent running the looper.
        fail("timed out waiting for $what")
    }

    /** Runs the main looper until the progress dialog of a server call has gone. */
    fun waitForAnswer() = waitFor("the server's answer") { ShadowDialog.getLatestDialog()?.isShowing == false }

    /** The title of the alert dialog on screen. */
    fun alertTitle(): CharSequence? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title }

    companion object {
        val server: StubServer by lazy {
            // Started on first use and shared by every test in the JVM; its URL goes into the
            // virasat.server property.
            StubServer().start().also { System.setProperty("virasat.server", it.url) }
        }
    }
}
