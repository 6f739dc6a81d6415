/*
 * Loads a banner ad into a container and shows or hides the container according to the result,
 * with View helpers for hiding and showing.
 */
package com.belmetix.virasat.utils

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

fun loadBannerAds(
    context: Context,
    adsFrameLayout: FrameLayout,
    adSize: AdSize,
    adUnitIdRes: Int
) {
    val adView = AdView(context)
    adView.adSize = adSize
    adView.adUnitId = context.getString(adUnitIdRes)
    adsFrameLayout.addView(adView)
    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)

    // The frame is shown only after a load succeeds. On each failure it is hidden and the same
    // request is reloaded at once, with no delay or limit.
    adView.adListener = object : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            adsFrameLayout.gone()
            adView.loadAd(adRequest)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            adsFrameLayout.visible()
        }
    }

}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}
