package com.belmetix.virasat.activities

import com.belmetix.virasat.utils.GlobalTimer

/** When a free user's listening time runs out, offers a rewarded ad or a subscription. */
class ProfileTimerListener(private val activity: MainActivity) : GlobalTimer.TimerListener {
    override fun onTimerFinished() {
        if (!activity.isFinishing) activity.showAdsConfirmDialog()
    }
}
