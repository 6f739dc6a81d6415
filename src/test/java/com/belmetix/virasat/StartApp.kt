package com.belmetix.virasat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belmetix.virasat.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start (tools/start): the stand-in server and the manifest's launcher activity under Robolectric,
 * printing what each screen shows. Logged out, unless the system property virasat.token names a seed user's token.
 * Not named like a test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {

    @Test
    fun start() {
        // Without the property the app starts logged out, as a first install would.
        System.getProperty("virasat.token")?.let { loginAs(it) }
        println("Stand-in server at ${server.url}")
        // The launcher comes from the manifest rather than being named here, so this run follows
        // whatever activity the manifest declares.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        show(splash)
        // Moves the clock past the splash delay so its delayed start fires; if the splash started
        // nothing, the run ends after printing it.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // About a second of real time (50 × 20 ms), interleaved with the main looper, so the next
        // screen's server answers can arrive before it is printed.
        repeat(50) { runMainLooper(); Thread.sleep(20) }
        show(screen)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            // A hidden view hides its whole subtree, so only what a user would see is printed.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
