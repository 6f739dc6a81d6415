/* Stand-in for Google Mobile Ads' rewarded ads (see ../Ads.kt). */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandIn

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardedAd private constructor() : FullScreenAd() {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        // Grants a fixed reward of 1 "reward" instantly; the real SDK gives the ad unit's
        // configured reward after viewing.
        present(activity) { listener.onUserEarnedReward(RewardItem(1, "reward")) }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: RewardedAdLoadCallback) {
            StandIn.load({ RewardedAd() }, callback::onAdLoaded, callback::onAdFailedToLoad)
        }
    }
}
