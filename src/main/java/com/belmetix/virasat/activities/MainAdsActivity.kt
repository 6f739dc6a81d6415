/*
 * Shows a banner ad when the screen opens, and loads a rewarded or interstitial ad each time its
 * button is pressed, showing it as soon as the load completes. The banner and both button handlers
 * share the single AdRequest built in onCreate. Each load result is stored in mRewardedAd or
 * mInterstitialAd before it is shown. A failed load toasts the error text, clears the matching
 * field and starts SplashActivity. All user messages go through showMessage as long toasts.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.belmetix.virasat.R
import com.belmetix.virasat.databinding.ActivityAdvertisementBinding

class MainAdsActivity : AppCompatActivity() {

    /**
     * Assigned in setBinding, which onCreate calls before any view access, so binding must not be
     * read before that call.
     */
    private lateinit var binding: ActivityAdvertisementBinding

    /**
     * Holds the interstitial from the latest successful load and is set back to null when a load
     * fails.
     */
    var mInterstitialAd: InterstitialAd? = null
    var mRewardedAd: RewardedAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBinding()
        // Built once here and reused by the banner and by every later button press.
        val adRequest = AdRequest.Builder().build()
        binding.avBannerId.loadAd(adRequest)
        binding.btnRewardedAd.setOnClickListener {
            // A new load starts on every press, and the ad is shown straight from onAdLoaded
            // rather than kept for later.
            RewardedAd.load(this, REWARDED_AD, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    showMessage(loadAdError.message)
                    // On failure the field is cleared and SplashActivity is started on top of this
                    // screen.
                    mRewardedAd = null
                    val intent = Intent(
                        this@MainAdsActivity,
                        SplashActivity::class.java
                    )
                    startActivity(intent)
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    showMessage(getString(R.string.ad_info))
                    mRewardedAd = rewardedAd
                    if (mRewardedAd != null) {
                        mRewardedAd!!.show(
                            this@MainAdsActivity
                        ) { showMessage(getString(R.string.rewarded_info) + " " + it.amount) }
                    }
                }
            })
        }
        // Follows the same flow as the rewarded button, but without a reward listener, so only the
        // load notice is toasted.
        binding.btnInterstitialAd.setOnClickListener {
            InterstitialAd.load(
                this,
                INTERSTITIAL_AD,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        showMessage(loadAdError.message)
                        mInterstitialAd = null
                        val intent = Intent(
                            this@MainAdsActivity,
                            SplashActivity::class.java
                        )
                        startActivity(intent)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        showMessage(getString(R.string.ad_info))
                        mInterstitialAd = interstitialAd
                        if (mInterstitialAd != null) {
                            mInterstitialAd!!.show(
                                this@MainAdsActivity
                            )
                        }
                    }
                })
        }
    }

    /**
     * Inflates the view-binding layout and makes its root the content view; this must run before
     * binding.avBannerId or the buttons are touched.
     */
    private fun setBinding() {
        binding = ActivityAdvertisementBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Ad unit ids passed to RewardedAd.load and InterstitialAd.load.
     */
    companion object {
        private const val REWARDED_AD = "ca-app-pub-3940256099942544/5224354917"
        private const val INTERSTITIAL_AD = "ca-app-pub-3940256099942544/1033173712"
    }
}
