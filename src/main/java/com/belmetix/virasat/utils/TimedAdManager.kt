/*
 * Offers a rewarded ad on a repeating timer. Construction creates the notification channel and
 * starts a main-thread coroutine cycle. Each cycle waits out the interval, marks an offer as
 * pending, and then either posts a notification in the background or loads and shows the ad,
 * before scheduling the next cycle. The host must call onAppBackgrounded and onAppForegrounded to
 * keep the background flag accurate, and cleanup to stop the cycle.
 */
package com.belmetix.virasat.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.belmetix.virasat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimedAdManager(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var rewardedAd: RewardedAd? = null
    /**
     * True from the moment an offer fires until a reward is earned or loading or showing fails. A
     * dismissal without a reward leaves it set, so foregrounding retries the offer.
     */
    private var isAdPending = false
    /**
     * Uses the main dispatcher so ad calls run on the UI thread. Cancelling this scope in cleanup
     * stops the waiting delay and every later cycle.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var isAppInBackground = false
    /**
     * Held in memory only, so a new instance starts from the persisted last_ad_time alone.
     */
    private var lastOfferTime = 0L

    init {
        createNotificationChannel()
        scheduleNextAd()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Reward Advertisements"
            val descriptionText = "Notifications for reward advertisements"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun scheduleNextAd() {
        val currentTime = System.currentTimeMillis()
        // The wait runs from the later of the last earned reward and the last offer. With the
        // default 60_000 interval, a stored 1_000_000 and now at 1_030_000, the delay is 30_000.
        // With nothing stored the result is negative, so the first offer fires at once.
        val lastAdTime = maxOf(prefs.getLong(LAST_AD_TIME_KEY, 0), lastOfferTime)
        val timeUntilNextAd = (lastAdTime + prefs.getLong("ad_interval", DEFAULT_AD_INTERVAL)) - currentTime

        scope.launch {
            delay(maxOf(0, timeUntilNextAd))
            isAdPending = true
            // Recording the offer time makes the next cycle wait a full interval even when no
            // reward was saved.
            lastOfferTime = System.currentTimeMillis()
            if (isAppInBackground) {
                showNotification()
            } else {
                loadAndShowAd()
            }
            // Each cycle launches the next as a new coroutine, so the cycle repeats until the
            // scope is cancelled.
            scheduleNextAd()
        }
    }

    private fun loadAndShowAd() {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            context,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", // Replace with your actual ad unit ID
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    showAdIfReady()
                }

                // A failed load clears the pending offer, so foregrounding will not retry it, and
                // the next chance is the next cycle.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    rewardedAd = null
                    isAdPending = false
                }
            }
        )
    }

    private fun showAdIfReady() {
        // A loaded ad is shown only from an Activity context. Otherwise it stays in rewardedAd
        // unused.
        if (context !is Activity) return

        rewardedAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    rewardedAd = null
                    isAdPending = false
                }
            }

            ad.show(context) { rewardItem ->
                // Handle reward
                isAdPending = false
                // Only an earned reward updates last_ad_time, which feeds the next scheduleNextAd
                // delay.
                saveLastAdTime()
                handleReward(rewardItem)
            }
        }
    }

    private fun handleReward(rewardItem: RewardItem) {
        // Reward values are read but not applied yet
        val rewardAmount = rewardItem.amount
        val rewardType = rewardItem.type
    }

    private fun saveLastAdTime() {
        prefs.edit().putLong(LAST_AD_TIME_KEY, System.currentTimeMillis()).apply()
    }

    private fun showNotification() {
        // Tapping the notification relaunches the context's own class in a cleared task.
        val intent = Intent(context, context::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Reward Available!")
            .setContentText("Open the app to claim your reward")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        with(NotificationManagerCompat.from(context)) {
            // Check notification permission for Android 13+
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Uses the fixed id 2, so a newer reward notification replaces the previous one.
                // Without the permission on Android 13+, nothing is posted.
                notify(2, builder.build())
            }
        }
    }

    fun onAppForegrounded() {
        isAppInBackground = false
        if (isAdPending) {
            loadAndShowAd()
        }
    }

    fun onAppBackgrounded() {
        isAppInBackground = true
    }

    fun cleanup() {
        scope.cancel()
    }

    fun setAdInterval(intervalMillis: Long) {
        // Read at the start of each cycle, so a new interval affects the next wait, not one
        // already in progress.
        prefs.edit().putLong("ad_interval", intervalMillis).apply()
    }

    companion object {
        private const val PREFS_NAME = "ad_prefs"
        private const val LAST_AD_TIME_KEY = "last_ad_time"
        private const val CHANNEL_ID = "reward_ad_notification_channel"
        private const val DEFAULT_AD_INTERVAL = 60_000L // 1 minute
    }
}
