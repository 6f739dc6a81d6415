/*
 * Resumes audio after a rewarded ad closes: it clears the fragment's held ad, sets the shared
 * playFromDetailScreen flag, then plays the sample or full audio per audioFromSample; a failed
 * show only clears the ad.
 */
package com.belmetix.virasat.fragments

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdContentCallback(private val fragment: SongDetailsFragment) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        fragment.mRewardedAd = null
        SongDetailsFragment.playFromDetailScreen = true
        if (fragment.audioFromSample)
            fragment.playSampleAudio()
        else
            fragment.btnPlayAudioClick()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        fragment.mRewardedAd = null
    }
}
