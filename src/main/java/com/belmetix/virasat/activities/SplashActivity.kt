/*
 * Shows the splash layout, waits SPLASH_MILLIS on the main looper, then opens MainActivity when
 * the saved "check_login" flag is true and LoginActivity otherwise, and finishes itself so Back
 * never lands here again.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.belmetix.virasat.databinding.ActivitySplashBinding
import com.belmetix.virasat.utils.PreferenceManager

/** The launcher: shows the logo, then the login screen, or the home screen for a user who has logged in. */
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Main-looper handler that holds the delayed jump, so onDestroy can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handler.postDelayed({
            val next = if (PreferenceManager(this).getBoolean("check_login")) MainActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this, next))
            finish()
        }, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending jump; without this a splash closed early would still start the next
        // screen.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
