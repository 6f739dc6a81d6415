/*
 * Runs one app-wide countdown of FREE_LISTENING_MILLIS on the main looper and, when it runs out,
 * calls whichever listener is set at that moment. startTimer cancels any pending countdown before
 * posting a new one, so repeated calls restart it rather than stack, and stopTimer cancels it.
 * FirebaseLogger only writes screen names to the log.
 */
package com.belmetix.virasat.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/** The free user's listening timer: when it runs out, its listener offers an ad or a subscription. */
class GlobalTimer private constructor() {

    interface TimerListener {
        fun onTimerFinished()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var timerListener: TimerListener? = null
    private val finished = Runnable { timerListener?.onTimerFinished() }

    fun startTimer() {
        handler.removeCallbacks(finished)
        handler.postDelayed(finished, FREE_LISTENING_MILLIS)
    }

    fun stopTimer() {
        handler.removeCallbacks(finished)
    }

    fun setTimerListener(listener: TimerListener?) {
        timerListener = listener
    }

    object FirebaseLogger {
        fun logScreen(context: Context?, screenName: String) {
            Log.i("FirebaseLogger", "screen_view $screenName")
        }

        fun logScreenView(context: Context?, screenName: String, screenClass: String) {
            Log.i("FirebaseLogger", "screen_view $screenName ($screenClass)")
        }
    }

    companion object {
        /**
         * 10 × 60 × 1000 = 600,000 ms, which is ten minutes.
         */
        const val FREE_LISTENING_MILLIS = 10 * 60 * 1000L
        private val instance = GlobalTimer()

        fun getInstance(): GlobalTimer = instance
    }
}
