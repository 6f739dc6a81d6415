package com.belmetix.virasat.activities

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.PlaybackParameters
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.JsonElement
import com.orfium.rx.musicplayer.RXMusic
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.databinding.ActivityMainBinding
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener, OnDataPass,
    View.OnClickListener, OnItemClickEvent, SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {
    private var bottomNavigationView: BottomNavigationView? = null
    private val BACK_PRESS_INTERVAL: Int
    private var backPressedTime: Long = 0
    private lateinit var iv_dowm:ImageView
    private lateinit var ic_close:ImageView
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    companion object {
        var book_id = -1
    }
    private lateinit var media_list: ArrayList<Media>
    lateinit var media: Media

    private lateinit var mToken: String
    var appOpenBackground = false// To keep track of app open or close
    private lateinit var mSeekBar: SeekBar
    private lateinit var tv_duration: TextView
    private  var isCrossClick:Boolean=false
    private lateinit var tv_toolbar_song_name: TextView
    private lateinit var tv_songName: TextView
    private lateinit var mLayout: SlidingUpPanelLayout
    private lateinit var llMusicView: LinearLayout
    private lateinit var llChapterListView:LinearLayout
    private lateinit var llNarationSpeed:LinearLayout
    private lateinit var toolbar: ConstraintLayout
    private lateinit var binding: ActivityMainBinding
    private var TAG: String
    private var MY_REQUEST_CODE: Int
    private  fun book_read() {

        preferenceManager = PreferenceManager(this)
        utilsManager = UtilsManager(this)
        mToken =preferenceManager.getString("token_type").toString() + " "+
        preferenceManager.getString("token").toString()
        if (utilsManager.isNetworkConnected()) {
            val retrofit: Retrofit? = RetrofitManager.getInstance()
            val apiInterface = retrofit!!.create(ApiInterface::class.java)
            val call = apiInterface.book_read(mToken, book_id.toString() + "")
            call.enqueue(object : Callback<JsonElement> {
                override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                    Log.e("read_book ", "" + response.body().toString())
                }
                override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }
    override fun onBackPressed() {


        if (mLayout.getPanelState() === SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() === SlidingUpPanelLayout.PanelState.ANCHORED) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        } else {
            if (backPressedTime + BACK_PRESS_INTERVAL > System.currentTimeMillis()) {
                super.onBackPressed()
            } else {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show()
                backPressedTime = System.currentTimeMillis()
            }
        } }
    override fun onPause() {
        super.onPause()
        appOpenBackground =  true

    }
    override fun onItemClicked(view: View?, position: Int) {
        when (view!!.id) {
            R.id.iv_play -> {
                media = media_list[position]
                tv_songName.text = media.title
                tv_toolbar_song_name.text = media.title
                mSeekBar.max = media.duration!!
                // Resume from the stored position, if any
                if (media.resumeTime != null) {
                    media.seek(media.resumeTime!!.toFloat().toLong())
                }
                tv_duration.text = timestampToMSS(this, media.duration!!.toLong())
                apiPostAuidoTime(book_id, media.id, mSeekBar.progress.toFloat())
                media.playStop()
            }
            R.id.imgDelete -> {
                apiDeleteNote(position)
            }
            R.id.ivDownloading ->{

            }

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        appOpenBackground = false
    }
    override fun onPanelSlide(panel: View, slideOffset: Float) {
        Log.i("MainActivity", "onPanelSlide, offset $slideOffset")
    }
    override fun onPanelStateChanged(
        panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
        Log.i("MainActivity", "onPanelStateChanged $newState")
        if (newState === SlidingUpPanelLayout.PanelState.EXPANDED) {
            toolbar.visibility = View.GONE
            bottomNavigationView!!.visibility = View.GONE
            iv_dowm.visibility = View.VISIBLE
            ic_close.visibility = View.GONE
            llMusicView.visibility = View.VISIBLE
            llChapterListView.visibility = View.GONE
            llNarationSpeed.visibility=View.GONE
            binding.navHostFragment.setPadding( binding.navHostFragment.paddingLeft,binding.navHostFragment.paddingTop,binding.navHostFragment.paddingRight,180)
        }else if(newState === SlidingUpPanelLayout.PanelState.COLLAPSED){
            toolbar.visibility = View.VISIBLE
            iv_dowm.visibility = View.GONE
            ic_close.visibility = View.GONE
            bottomNavigationView!!.visibility = View.VISIBLE
            llChapterListView.visibility = View.GONE
        }else if (newState === SlidingUpPanelLayout.PanelState.DRAGGING){
            toolbar.visibility=View.GONE

        }

        ic_close.setOnClickListener {
            isCrossClick=true
            Log.e("sunder","sunday")
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
            bottomNavigationView!!.visibility = View.VISIBLE
            binding.navHostFragment.setPadding( binding.navHostFragment.paddingLeft,binding.navHostFragment.paddingTop,binding.navHostFragment.paddingRight,1)
            onStopMusic()
        }
    }
    fun setSpeed(speed:Float){
        try {
            RXMusic.getPlayer().setPlaybackParameters(PlaybackParameters(speed))
        } catch (error: Exception) {
            error.printStackTrace()
        }



    }

    private fun handleAppUpdateInfo(info: AppUpdateInfo) {
        appsUpdateInfo = info
        Log.e(TAG, info.updateAvailability().toString() + "")
        when (info.updateAvailability()) {
            UpdateAvailability.UNKNOWN -> {
                Log.e(TAG, "UNKNOWN")
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                Log.e(TAG, "UPDATE_NOT_AVAILABLE")
            }
            UpdateAvailability.UPDATE_AVAILABLE -> {
                Log.e(TAG, "UPDATE_AVAILABLE")
                appUpdateManager.startUpdateFlowForResult( info,  AppUpdateType.IMMEDIATE, this,  MY_REQUEST_CODE)
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                Log.e(TAG, "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e(
                    TAG,
                    "Update flow failed! Result code: $resultCode"
                )
                appUpdateManager.startUpdateFlowForResult( appsUpdateInfo,  AppUpdateType.IMMEDIATE, this,  MY_REQUEST_CODE)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onPaymentSuccess(p0: String?) {
        println(p0)
        Toast.makeText(this,"Payment Success",1).show()
        apiCallPurchase(p0)
    }
    override fun onPaymentError(p0: Int, p1: String?) {
        println(p0)
    }
}
