/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no usable version of is served here.
 * Only the members the app calls. Every load fails with "No fill" on the main looper, as an ad
 * request with no inventory does, unless a test's own call sets StandIn.fill to deliver ads.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

object StandIn {
    /** Set only by a test: loads deliver an ad instead of failing with "No fill". */
    @JvmStatic
    var fill = false

    private val main = Handler(Looper.getMainLooper())

    internal fun <T> load(deliver: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) {
        main.post { if (fill) loaded(deliver()) else failed(LoadAdError(3, "No fill.", "com.google.android.gms.ads")) }
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) {
        StandIn.load({ Unit }, { adListener?.onAdLoaded() }, { adListener?.onAdFailedToLoad(it) })
    }
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}

/** What a full-screen ad does when shown: the user watches it to the end, then closes it. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun present(activity: Activity, watched: () -> Unit) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        watched()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}
