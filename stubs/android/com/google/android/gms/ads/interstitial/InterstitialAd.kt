/* Stand-in for Google Mobile Ads' interstitial ads (see ../Ads.kt). */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandIn

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class InterstitialAd private constructor() : FullScreenAd() {
    fun show(activity: Activity) {
        // Shown and dismissed instantly; the real SDK signals dismissal only when the user closes
        // the ad.
        present(activity) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            StandIn.load({ InterstitialAd() }, callback::onAdLoaded, callback::onAdFailedToLoad)
        }
    }
}
