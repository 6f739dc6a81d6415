package com.belmetix.virasat.activities

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.review.ReviewManager
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.adapter.NoteAddedAdapter
import com.belmetix.virasat.adapter.PlayListAdapter
import com.belmetix.virasat.databinding.ActivityMainBinding
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.LoadAdsFromBookDetail
import com.belmetix.virasat.utils.NotificationPermissionManager
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener, OnDataPass, View.OnClickListener,
    OnItemClickEvent, SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {
    private var bottomNavigationView: BottomNavigationView? = null
    private var toolbar: ConstraintLayout? = null
    private var constraintView: ConstraintLayout? = null
    private var mLayout: SlidingUpPanelLayout? = null
    private var fromMiniPlayer = false
    private lateinit var binding: ActivityMainBinding
    private var adRequest: AdRequest? = null
    private var audioManager: AudioManager? = null
    private var backPressedTime: Long = 0
    private val BACK_PRESS_INTERVAL = 2000

    lateinit var play_pause: ImageView
    private var iv_next: ImageView? = null
    private var iv_pre: ImageView? = null
    private var iv_rewind: ImageView? = null
    private var iv_forward: ImageView? = null
    private var iv_poster: ImageView? = null
    private var iv_dowm: ImageView? = null
    private var iv_toolbar_playpause: ImageView? = null
    private var ic_close: ImageView? = null
    private lateinit var mSeekBar: SeekBar
    private var volumeSeekbar: SeekBar? = null
    private var testSeekBar = 0
    private var tv_duration: TextView? = null
    private var tv_playtime: TextView? = null
    private var tv_queue: TextView? = null
    private var iv_song: ImageView? = null
    private var tv_songName: TextView? = null
    private var ivClosseChapter: ImageView? = null
    private var progres: ProgressBar? = null

    var progressManager: ProgressManager? = null
    private var tv_speed: TextView? = null
    private var imgSpeedDecrease: ImageView? = null
    private var imgSpeedIncrease: ImageView? = null
    private var txtSpeed: TextView? = null
    private var txtTimer: TextView? = null
    private var txtone: TextView? = null
    private var txtNine: TextView? = null
    private var txtOnePointOne: TextView? = null
    private var txtOnePointTwo: TextView? = null
    private var txtOnePointThree: TextView? = null
    private var txtOnePointFour: TextView? = null
    private var txtOnePointFive: TextView? = null
    private var txtTwo: TextView? = null
    private var txtTwoPointFive: TextView? = null
    private var txtThreePointFive: TextView? = null
    var speed = 1.0

    private var ivFullBookDownload: ImageView? = null

    lateinit var miniplayer: LinearLayout
    lateinit var nscrollView: ScrollView
    lateinit var mContext: Activity

    private var tv_toolbar_song_name: TextView? = null
    private var tv_toolbar_author_name: TextView? = null

    private var llAddNote: LinearLayout? = null
    private var llMusicView: LinearLayout? = null
    private var llChapterListView: LinearLayout? = null
    private var llAddNotes: LinearLayout? = null
    private var llNotes: LinearLayout? = null
    private var llNotesList: LinearLayout? = null
    private var llChapters: LinearLayout? = null
    private var llNarationSpeed: LinearLayout? = null
    private var llSpeed: LinearLayout? = null

    private lateinit var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>
    private lateinit var dbPlayerListFiles: ArrayList<PlaylistFiles>
    private var dbResumeTime = ""
    private var dbAuthorName = ""
    private var dbCover = ""
    private var llWishList: LinearLayout? = null
    private var ivWishList: ImageView? = null
    private var ivNarrationClose:ImageView? = null

    private var btn_submit: AppCompatButton? = null
    private var btn_add_note: AppCompatButton? = null
    private var iv_new_add_note: AppCompatImageView? = null
    private var ed_note: AppCompatEditText? = null
    private var recyclerNote: RecyclerView? = null
    private var noteAddedAdapter: NoteAddedAdapter? = null
    private var noteBottomSheetDialog: BottomSheetDialog? = null
    private var audio_chapter_id: String? = null
    private var rv_playlist: RecyclerView? = null
    private var playListAdapter: PlayListAdapter? = null
    private var isAddNeedPlay = false
    private var isCrossClick = false

    lateinit var appsUpdateInfo: AppUpdateInfo

    private var dbIsSubscribed = false

    private var utilsManager: UtilsManager? = null
    private lateinit var preferenceManager: PreferenceManager
    private var reviewManager: ReviewManager? = null
    private var notificationPermissionManager: NotificationPermissionManager? = null
    private var mDataPass: OnDataPass? = null

    var mRewardedAd: RewardedAd? = null
    private var loadAdsFromBookDetail: LoadAdsFromBookDetail? = null
    var appOpenBackground = false
    lateinit var appUpdateManager: AppUpdateManager

    private var type: String?= null

    private var dialogRewardAds: Dialog? = null
    private var ratingCounter = 0



    private var mToken:String ?= null
    private var compositeDisposable = CompositeDisposable()
    private val fragHistory = "history"
    // Saves the seek position and the playlist when the media service is destroyed
    private val mediaServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            Log.e("hello","Broadcast received!")
            if (action == "media_service_destroyed") {
                preferenceManager.saveString("testSeek",""+mSeekBar.progress.toFloat());
                saveLocalData(dbPlayerListFiles,dbCurrentDataList)
            }
        }
    }
    var TAG: String = "MainActivity"
    private var MY_REQUEST_CODE = 1001
    // media player
    lateinit var media: Media
    private var media_list: ArrayList<Media>?= null

    companion object{
        private const val REWARDED_AD = "YOUR_REWARDED_AD_UNIT_ID"

        private var clickChapterByAdapter = 0

        private var isCanPlay = false;

        private var isSubscribe = false;
        private var book_id = -1
        private var chapter_id = 0

        private var isSample = false

        private var playlist_file = ArrayList<PlaylistFiles>()

        private var globalTimerValue  = ""

        private var isPlayfromSharePre  = false

    }
    private var databaseHandler: DBHelper? = null
    private var dbQueuePosition = 0

    private var noteList: ArrayList<NoteAudioBook>?= null
    var checkTime = 0

    fun getBottomNavigationView(): BottomNavigationView? {
        return bottomNavigationView
    }

    fun setBottomNavigationView(bottomNavigationView: BottomNavigationView?) {
        this.bottomNavigationView = bottomNavigationView
    }



}
