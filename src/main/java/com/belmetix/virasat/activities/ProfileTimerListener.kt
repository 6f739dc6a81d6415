package com.belmetix.virasat.activities

import com.belmetix.virasat.utils.GlobalTimer

/**
 * When a free user's listening time runs out, offers a rewarded ad or a subscription; with the app in the
 * background, loadTimerAds pauses the book and posts a notification instead (onResume then makes the offer).
 */
class ProfileTimerListener(private val activity: MainActivity) : GlobalTimer.TimerListener {
    override fun onTimerFinished() {
        if (activity.isFinishing) return
        if (activity.appOpenBackground) activity.loadTimerAds() else activity.showAdsConfirmDialog()
    }
}
