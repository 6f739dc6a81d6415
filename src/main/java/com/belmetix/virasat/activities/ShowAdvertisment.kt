/*
 * Starts the mobile ads SDK on a background coroutine and then loads a rewarded ad on the UI
 * thread. The result is kept in rewardedAd, which is set to null when loading fails. The loading
 * step depends on initialization having been called first, which is why loadAd runs only from
 * inside the coroutine after initialize.
 */
package com.belmetix.virasat.activities

import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.belmetix.virasat.R
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.UtilsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowAdvertisment : AppCompatActivity() {
    private lateinit var progressManager: ProgressManager
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var mToken: String
    private lateinit var txtAddCard:TextView
    private val TAG: String = "ShowAdvertisment"

    /**
     * Stays null until a load succeeds, and is set back to null by a failed load.
     */
    private var rewardedAd: RewardedAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CoroutineScope(Dispatchers.IO).launch {
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(this@ShowAdvertisment) {}
            // RewardedAd.load is started from the main thread, so the call is posted back with
            // runOnUiThread once initialize has returned on the IO thread.
            runOnUiThread {
                loadAd()
            }
        }


    }

    private fun loadAd (){
        var adRequest = AdRequest.Builder().build()
        // Exactly one of the two callbacks runs for each load, and it runs asynchronously.
        // rewardedAd should therefore only be read after one of them has fired.
        RewardedAd.load(this,"ca-app-pub-3940256099942544/5224354917", adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.toString())
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.d(TAG, "Ad was loaded.")
                rewardedAd = ad
            }
        })
    }

    private fun initClass() {
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
    }

    private fun initViews() {
        txtAddCard = findViewById(R.id.txtAddCard)

     }




}
