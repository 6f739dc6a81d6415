/*
 * Checks that the static page screen, opened with the "screen" extra set to "privacy", shows that
 * page's title and loads its address from the test server into its web view.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StaticPageActivityTest : AppTest() {

    @Test
    fun showsThePageTheScreenExtraNamesFromTheServer() {
        server
        val intent = Intent(context, StaticPageActivity::class.java).putExtra("screen", "privacy")
        val activity = Robolectric.buildActivity(StaticPageActivity::class.java, intent).setup().get()
        assertEquals("Privacy Policy", activity.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(server.url + "pages/privacy", shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Reading the address directly, outside the activity, checks what the server really serves
        // there, apart from what the web view was asked to load.
        val page = java.net.URL(server.url + "pages/privacy").readText()
        assertEquals(true, page.contains("<h1>Privacy Policy</h1>"))
    }
}
