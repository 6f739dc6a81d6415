package com.belmetix.virasat.activities

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.common.playPause
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.ToastUtil
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass,
    View.OnClickListener, OnItemClickEvent,
    SeekBar.OnSeekBarChangeListener,
    SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {
    private lateinit var audioManager: AudioManager
    private lateinit var volumeSeekbar: SeekBar
    private var isAddNeedPlay = false
    lateinit var progressManager: ProgressManager
    private lateinit var adRequest: AdRequest
    var mRewardedAd: RewardedAd? = null
    var appOpenBackground = false
    private var media_list: ArrayList<Media>? = null

    private fun handleDeepLink(data: Uri) {
        var fragment: Fragment? = null;
        val path: String? = data.path
        Log.e("negi", path.toString())
        when (path) {
            "/bookId" -> {
                fragment = HomeFragment()
                var keyWord= data.getQueryParameter("id")
                val transaction = supportFragmentManager.beginTransaction()
                val bundle = Bundle()
                bundle.putString("type", "noti")
                bundle.putString("bookId",  "29")
                fragment!!.arguments = bundle
                transaction.replace(R.id.nav_host_fragment, fragment!!)
                transaction.commit()

            }
            else -> {
                // Handle other paths or invalid cases
                Toast.makeText(this, "Invalid path", Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun loadTimerAds() {
        Log.e("Sunder","timer load")
        if(appOpenBackground==false) {
            Log.e("Sunder","timer load showProgressDialog")
         progressManager.showProgressDialog("")

            RewardedAd.load( this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, object : RewardedAdLoadCallback() {

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        progressManager.dismissDialog()
                        ToastUtil.showError(adError.message, this@MainActivity)
                        Log.e("Sunder","timer faild")
                        mRewardedAd = null
                    }
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        if (SongDetailsFragment.playFromDetailScreen) {
                            if (isPlaying(media)) {
                                playPause(media)
                            }
                        }
                        Log.e("Sunder","ad loaded")
                        isAddNeedPlay = false
                        GlobalTimer.getInstance().stopTimer()
                        progressManager.dismissDialog()
                        mRewardedAd = rewardedAd
                        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                mRewardedAd = null
                            }
                        }
                        mRewardedAd?.show(
                            this@MainActivity,
                            OnUserEarnedRewardListener { rewardItem ->
                            })


                    }
                })

        }else{
            Log.e("Sunder","timer load isPlaying")
            if (isPlaying(media)) {
                playPause(media)
                GlobalTimer.getInstance().stopTimer()
                showNotification(this)
                isAddNeedPlay =true
            }else{
                Log.e("Sunder","timer load else")
                progressManager.dismissDialog()
                GlobalTimer.getInstance().stopTimer()
                GlobalTimer.getInstance().startTimer()
                mRewardedAd = null
            }

        }


    }

    private fun showNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create a notification channel for Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "default_channel"
            val channelName = "Default Channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        }

        // Create an intent to open the app when the notification is tapped
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Build the notification
        val notification = NotificationCompat.Builder(context, "default_channel")
            .setContentTitle("App in Background")
            .setContentText("Please open the app to continue your book")
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()

        // Show the notification
        notificationManager.notify(1, notification)
    }

    private fun initClass() {
        media_list = ArrayList<Media>()
        RxMusicPlayer.start(this)
        if (RxMusicPlayer.queue.value != null)
            RxMusicPlayer.queue.value!!.index = 0

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            volumeSeekbar = findViewById<SeekBar>(R.id.seek_vol)
            volumeSeekbar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volumeSeekbar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            volumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
