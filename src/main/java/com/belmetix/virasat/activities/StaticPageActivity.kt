/*
 * Shows one server-hosted page in a WebView, with a title chosen from the "screen" extra. The same
 * extra becomes the last path segment of the URL, which is built from RetrofitManager.server()
 * plus "pages/". JavaScript is on, and the progress bar hides when loading finishes.
 */
package com.belmetix.virasat.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.belmetix.virasat.databinding.ActivityStaticPageBinding
import com.belmetix.virasat.utils.RetrofitManager

/** One of the app's web pages (extra "screen": terms, privacy, chat, about), from the API's host. */
class StaticPageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStaticPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStaticPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to "terms". An unknown value such as "faq" gets a blank title
        // but is still loaded, as server() + "pages/faq".
        val screen = intent.getStringExtra("screen") ?: "terms"
        binding.tvTitle.text = when (screen) {
            "terms" -> "Terms & Conditions"
            "privacy" -> "Privacy Policy"
            "chat" -> "Chat with us"
            "about" -> "About Us"
            else -> ""
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            // This fires after the page finishes loading. The bar is only ever hidden, so later
            // loads inside the WebView show no progress.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webview.loadUrl(RetrofitManager.server() + "pages/" + screen)
    }
}
