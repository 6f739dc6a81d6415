/*
 * Hosts the bottom-navigation fragments and a sliding-up audiobook player panel, and keeps the
 * RxMusicPlayer queue, the panel widgets and a preference-stored copy of the current playlist in
 * step. A book starts when onDataPass receives a chapter list: it saves that list, turns each
 * chapter into a Media item in media_list, makes the item at the given position current and queues
 * the whole list. The state and position streams subscribed in initViews then refresh the title,
 * cover and seek bar, save the position and report the resume time to the server. On a later
 * launch the saved playlist is read back after a three-second delay and shown in the collapsed
 * panel, and the first play press feeds it back through onDataPass with the last saved seek
 * position. initClass must run before initViews because the playlist adapter is built on
 * media_list, and changeFragment, reached from initViews, sets the auth token that later network
 * calls read.
 */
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
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.review.ReviewManagerFactory
import com.belmetix.virasat.R
import com.belmetix.virasat.utils.LocationUtil
import java.util.regex.Pattern
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.common.playPause
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.ToastUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.QueueData
import com.orfium.rx.musicplayer.common.addAllInQueue
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.seek
import com.belmetix.virasat.fragments.ProfileFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.regex.Matcher
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.Window
import androidx.core.net.toUri
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.belmetix.virasat.fragments.ChooseCategoryFragment
import com.belmetix.virasat.fragments.DownloadFragment
import com.belmetix.virasat.fragments.LibraryFragment
import com.belmetix.virasat.utils.EncryptionUtils
import com.belmetix.virasat.fragments.CommentFragment
import com.belmetix.virasat.models.ResumeTimeResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import com.orfium.rx.musicplayer.common.next
import com.orfium.rx.musicplayer.common.previous
import android.graphics.drawable.BitmapDrawable
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.download.DownloadFileFromURLTask
import com.belmetix.virasat.download.DownloadListener
import com.belmetix.virasat.models.CommonResponse
import java.io.ByteArrayOutputStream
import retrofit2.Response
import android.annotation.SuppressLint
import android.content.IntentFilter
import com.belmetix.virasat.models.NotesResponse
import java.util.TimeZone
import androidx.media3.common.PlaybackParameters
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.JsonElement
import com.orfium.rx.musicplayer.RXMusic
import android.provider.Settings
import com.belmetix.virasat.models.RazorPayResponse
import com.belmetix.virasat.models.getprofileNew.NewProfileApiFinalResponse
import com.belmetix.virasat.models.getprofileNew.NewProfileData

/**
 * Acts as its own listener for bottom navigation, the fragments' playlist hand-off (OnDataPass),
 * view clicks, adapter item clicks, the seek bar, panel slides and payment results, so every
 * callback below lands on this one instance and shares its fields.
 */
class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener, OnDataPass, View.OnClickListener,
    OnItemClickEvent, SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {
    private var bottomNavigationView: BottomNavigationView? = null
    private lateinit var toolbar: ConstraintLayout
    private var constraintView: ConstraintLayout? = null
    private lateinit var mLayout: SlidingUpPanelLayout
    private var fromMiniPlayer = false
    private lateinit var binding: ActivityMainBinding
    private lateinit var adRequest: AdRequest
    private lateinit var audioManager: AudioManager
    /**
     * Time of the last back press that showed the exit hint; with BACK_PRESS_INTERVAL in
     * milliseconds it makes a second press within 2000 ms leave the activity. Example: hint at 10
     * 000, next press at 11 500 gives 12 000 > 11 500, so the activity closes; a press at 12 500
     * instead shows the hint again and restarts the window.
     */
    private var backPressedTime: Long = 0
    private val BACK_PRESS_INTERVAL = 2000

    lateinit var play_pause: ImageView
    private lateinit var iv_next: ImageView
    private lateinit var iv_pre: ImageView
    private lateinit var iv_rewind: ImageView
    private lateinit var iv_forward: ImageView
    private lateinit var iv_poster: ImageView
    private lateinit var iv_dowm: ImageView
    private lateinit var iv_toolbar_playpause: ImageView
    private lateinit var ic_close: ImageView
    private lateinit var mSeekBar: SeekBar
    private lateinit var volumeSeekbar: SeekBar
    private var testSeekBar = 0
    private lateinit var tv_duration: TextView
    private lateinit var tv_playtime: TextView
    private lateinit var tv_queue: TextView
    private lateinit var iv_song: ImageView
    private lateinit var tv_songName: TextView
    private lateinit var ivClosseChapter: ImageView
    private lateinit var progres: ProgressBar

    lateinit var progressManager: ProgressManager
    private lateinit var tv_speed: TextView
    private lateinit var imgSpeedDecrease: ImageView
    private lateinit var imgSpeedIncrease: ImageView
    private lateinit var txtSpeed: TextView
    private var txtTimer: TextView? = null
    private lateinit var txtone: TextView
    private lateinit var txtNine: TextView
    private lateinit var txtOnePointOne: TextView
    private lateinit var txtOnePointTwo: TextView
    private lateinit var txtOnePointThree: TextView
    private lateinit var txtOnePointFour: TextView
    private lateinit var txtOnePointFive: TextView
    private lateinit var txtTwo: TextView
    private lateinit var txtTwoPointFive: TextView
    private lateinit var txtThreePointFive: TextView
    /**
     * Current playback rate as a Double; the presets assign it directly and the step buttons add
     * or subtract 0.1, and it is turned into a Float only when handed to setSpeed and the labels.
     */
    var speed = 1.0

    private lateinit var ivFullBookDownload: ImageView

    lateinit var miniplayer: LinearLayout
    lateinit var nscrollView: ScrollView
    lateinit var mContext: Activity

    private lateinit var tv_toolbar_song_name: TextView
    private lateinit var tv_toolbar_author_name: TextView

    private lateinit var llAddNote: LinearLayout
    private lateinit var llMusicView: LinearLayout
    private lateinit var llChapterListView: LinearLayout
    private lateinit var llAddNotes: LinearLayout
    private lateinit var llNotes: LinearLayout
    private lateinit var llNotesList: LinearLayout
    private lateinit var llChapters: LinearLayout
    private lateinit var llNarationSpeed: LinearLayout
    private lateinit var llSpeed: LinearLayout

    /**
     * The saved current-play record list and chapter files, read back through UtilsManager; every
     * save in this class writes a single record whose dbQueuePosition indexes the chapter list.
     * Being lateinit, they must be assigned by onDataPass, the Playing state or the delayed
     * restore before the Paused branch, the play buttons or the service receiver read them.
     */
    private lateinit var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>
    private lateinit var dbPlayerListFiles: ArrayList<PlaylistFiles>
    /**
     * Copies of the latest onDataPass arguments, kept so the single current-play record can be
     * built and saved from them.
     */
    private var dbResumeTime = ""
    private var dbAuthorName = ""
    private var dbCover = ""
    private lateinit var llWishList: LinearLayout
    private lateinit var ivWishList: ImageView
    private lateinit var ivNarrationClose:ImageView

    private lateinit var btn_submit: AppCompatButton
    private lateinit var btn_add_note: AppCompatButton
    private lateinit var iv_new_add_note: AppCompatImageView
    private lateinit var ed_note: AppCompatEditText
    private lateinit var recyclerNote: RecyclerView
    private lateinit var noteAddedAdapter: NoteAddedAdapter
    private lateinit var noteBottomSheetDialog: BottomSheetDialog
    private var audio_chapter_id: String? = null
    private lateinit var rv_playlist: RecyclerView
    private lateinit var playListAdapter: PlayListAdapter
    /**
     * Set when the ad timer fires while the activity is in the background and playback gets
     * paused; the next onResume then offers the rewarded-ad dialog, and a successfully loaded ad
     * clears it again.
     */
    private var isAddNeedPlay = false
    private var isCrossClick = false

    lateinit var appsUpdateInfo: AppUpdateInfo

    private var dbIsSubscribed = false

    private lateinit var utilsManager: UtilsManager
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var reviewManager: ReviewManager
    private lateinit var notificationPermissionManager: NotificationPermissionManager
    private lateinit var mDataPass: OnDataPass

    /**
     * The rewarded ad currently loaded or on screen; cleared on a load failure, when the ad is
     * dismissed, or when the background branch of loadTimerAds restarts the timer.
     */
    var mRewardedAd: RewardedAd? = null
    private var loadAdsFromBookDetail: LoadAdsFromBookDetail? = null
    /**
     * True between onPause and onResume; loadTimerAds reads it to choose between showing an ad now
     * and pausing playback with a notification. onDestroy also resets it.
     */
    var appOpenBackground = false
    lateinit var appUpdateManager: AppUpdateManager

    private var type: String?= null

    private lateinit var dialogRewardAds: Dialog
    private var ratingCounter = 0



    private lateinit var mToken: String
    /**
     * Holds the three player subscriptions made in initViews; it is recreated in onCreate before
     * those subscriptions are added and cleared in onDestroy so the callbacks stop touching the
     * views of a destroyed activity.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Last update dialog shown; checkAppUpdate runs on every onResume, and openAppUpdateDialog
     * returns early while this dialog is still showing so dialogs do not pile up.
     */
    private var updateDialog: Dialog? = null
    private val fragHistory = "history"
    // Saves the seek position and the playlist when the media service is destroyed
    private val mediaServiceReceiver = object : BroadcastReceiver() {
        // Registered in onResume for the "media_service_destroyed" action and unregistered in
        // onDestroy. The seek bar progress is stored as a float string in seconds under
        // "testSeek", the same key the play buttons later pass to onDataPass as the resume time.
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
    /**
     * Request code for the immediate in-app update flow; onActivityResult only reacts to results
     * that carry it.
     */
    private var MY_REQUEST_CODE = 1001
    // media player
    lateinit var media: Media
    /**
     * Player items for the current book in queue order, built from PlaylistFiles in onDataPass and
     * in the delayed restore. PlayListAdapter receives this same list object, so clearing and
     * refilling it in place, followed by notifyDataSetChanged, updates the chapter list without a
     * new adapter.
     */
    private lateinit var media_list: ArrayList<Media>

    /**
     * Process-wide player state shared with the fragments: chapter_id is the id of the item now
     * playing, isSubscribe and playlist_file come from the latest onDataPass, isSample hides the
     * whole-book download icon, book_id starts at -1 and is only read in this class, and
     * isPlayfromSharePre stays true from a restore until the first play press rebuilds the queue.
     */
    companion object {
        private const val REWARDED_AD = "YOUR_REWARDED_AD_UNIT_ID"
        var chapter_id: Int = 0
        var isSubscribe: Boolean = false
        var isCanPlay: Boolean = false
        var book_id: Int = -1
        var isSample: Boolean = false
        var clickChapterByAdapter: Int = 0
        var playlist_file = ArrayList<PlaylistFiles>()
        var isPlayfromSharePre: Boolean =false
        var globalTimerValue=""
    }
    private lateinit var databaseHandler: DBHelper
    /**
     * Queue index from the latest onDataPass, written into the saved current-play record.
     */
    private var dbQueuePosition = 0

    /**
     * Notes of the current book; shared by reference with NoteAddedAdapter, replaced in place from
     * the server in apiCallgetNotesDetails, and indexed by adapter position in apiDeleteNote.
     */
    private lateinit var noteList: ArrayList<NoteAudioBook>
    var checkTime = 0

    fun getBottomNavigationView(): BottomNavigationView? {
        return bottomNavigationView
    }

    fun setBottomNavigationView(bottomNavigationView: BottomNavigationView?) {
        this.bottomNavigationView = bottomNavigationView
    }

    /**
     * Order matters here: preferences and the progress manager exist before initViews because the
     * start fragment is chosen there and changeFragment reads the token from preferences;
     * initClass creates media_list before initViews hands it to the playlist adapter; and the
     * profile request runs last so it finds mToken already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        mContext = this
        compositeDisposable = CompositeDisposable()
        setContentView(binding.root)
        // The screen stays on while this window is visible, so the device does not sleep while the
        // player is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if(intent != null){
            // A "type" extra of "subscription" later makes initViews open the profile screen
            // instead of home.
            type = intent.getStringExtra("type")
        }
        noteList = ArrayList()

        notificationPermissionManager = NotificationPermissionManager(this)
        // Asked for up front; the background ad-timer path posts a notification asking the user to
        // return.
        notificationPermissionManager.requestNotificationPermission()
        preferenceManager = PreferenceManager(this)
        Log.d("SeekBaarOncreate","${preferenceManager.getString("testSeek")}")

        reviewManager = ReviewManagerFactory.create(this)
        //Rating
        ratingCounter = preferenceManager.getInt("launch_counter")
        // The launch counter is read, incremented and saved back on every start; from the fifth
        // launch on, each start asks the review API for its prompt. Example: a stored 4 becomes 5,
        // the review flow is requested, and 5 is saved.
        ratingCounter++
        mDataPass = this
        progressManager = ProgressManager(this)
        initClass()
        initViews()

        if (ratingCounter >= 5) showRateApp()
        preferenceManager.saveInt("launch_counter",ratingCounter)
        //------------------SlidingUp Listener---------------------------------------------------
        llMusicView.setOnClickListener { }
        // Empty click listeners make the player and chapter panes consume taps, so touches on
        // their empty areas do not reach views beneath the panel.
        llChapterListView.setOnClickListener { }
        // The down arrow only collapses the panel to the mini player; playback is left as it is.
        iv_dowm.setOnClickListener {
            mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        //------------Check Shareprefernce Data-fill view Data-------------------------------
        val currentData = preferenceManager.getString("CurrentData")!!

        // A non-empty "CurrentData" means an earlier session saved a playlist through
        // saveLocalData. Restoring waits 3000 ms on a Handler of the main thread and only fills
        // the views and media_list; nothing is queued or played until a play or next press.
        if (currentData.isNotEmpty()){
            Handler().postDelayed({
                val mDbUtils = UtilsManager(this)
                val currentPlayerLocalData = mDbUtils.currentPlayerLocalData
                // The first element is the single saved record: queue position, subscription flag,
                // cover and author.
                dbCurrentDataList = currentPlayerLocalData.first
                dbPlayerListFiles = currentPlayerLocalData.second
                // Marks the state so the next play press rebuilds the queue through onDataPass
                // instead of toggling playback directly.
                isPlayfromSharePre = true

                tv_toolbar_author_name.text = dbCurrentDataList[0].dbAuthorName

                if (dbPlayerListFiles.size > 0) {
                    // The saved queue position indexes the saved chapter list, so both must be
                    // saved together; a position past the end of the list throws here.
                    tv_songName.text = dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].title
                    tv_toolbar_song_name.text = dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].title
                    if (isSample){
                        ivFullBookDownload.visibility = View.INVISIBLE
                    }else{
                        ivFullBookDownload.visibility = View.VISIBLE
                    }
                    val regex =
                        "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$"
                    val p: Pattern = Pattern.compile(regex)

                    // The stored cover is either a URL or a Base64-encoded image
                    val m = p.matcher(dbCurrentDataList[0].dbCover)

                    if (m.find()) {
                        Glide.with(applicationContext)
                            .load(dbCurrentDataList[0].dbCover)
                            .apply(
                                RequestOptions.bitmapTransform(RoundedCorners(5))
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                            )
                            .into(iv_poster)
                        Glide.with(applicationContext)
                            .load(dbCurrentDataList[0].dbCover)
                            .apply(
                                RequestOptions.bitmapTransform(RoundedCorners(5))
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                            )
                            .into(iv_song)
                    } else {
                        val imageAsBytes: ByteArray = Base64.decode(dbCurrentDataList[0].dbCover, Base64.DEFAULT)
                        val BMP: Bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                        iv_poster.setImageBitmap(BMP)
                        iv_song.setImageBitmap(BMP)
                    }

                    // Shows the restored book as the collapsed mini player and pads the bottom of
                    // the fragment host by 180 px so its content is not covered; closing the panel
                    // later sets that padding back to 1.
                    if (!fromMiniPlayer) {
                        mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                        binding.navHostFragment.setPadding(binding.navHostFragment.paddingLeft, binding.navHostFragment.paddingTop, binding.navHostFragment.paddingRight, 180)
                    }

                    // media_list is refilled in place so the adapter that shares it sees the
                    // restored chapters. Each chapter length string is parsed as a float and
                    // truncated to whole seconds, e.g. "125.8" gives 125; an empty or unparsable
                    // length gives 0.
                    media_list.clear()

                    for (items in dbPlayerListFiles){
                        var durat = 0
                        if (items.length.length > 0){
                            durat = try {
                                items.length.toFloat().toInt()
                            }catch (e: NumberFormatException){
                                e.printStackTrace()
                                0
                            }
                        }

                        media_list.add(Media(items.id,dbCurrentDataList[0].dbCover,items.title,dbCurrentDataList[0].dbAuthorName,items.audio_file,durat, items.resumeTime,items.trackId, items.audioId))
                    }
                    // Only selects the saved item as the current media; it is not queued until the
                    // play or next handlers run.
                    media = media_list[dbCurrentDataList[0].dbQueuePosition]
                }
//---------------------------------------Set Wishlist-----------------------------------------
                val dbWishlistValue = preferenceManager.getString("wishlistValue")
                // "1" shows the filled heart; any other value, empty included, shows the inactive
                // heart. The value is written by the wishlist add and remove calls.
                if (dbWishlistValue == "1"){
                    ivWishList.setImageResource(R.drawable.heart)
                }else{
                    if ("${preferenceManager.getString("wishlistValue")}".isEmpty()){
                        ivWishList.setImageResource(R.drawable.heart_white_deactive)
                    }else{
                        ivWishList.setImageResource(R.drawable.heart_white_deactive)
                    }
                }
            }, 3000)
        }
        // Built once here and reused by every loadTimerAds request.
        adRequest = AdRequest.Builder().build()

        // Deep links on the launch intent are handled after initViews has chosen the start
        // fragment.
        intent?.data?.let { handleDeepLink(it) }

        apiCallgetProfile()
        // Asks LocationUtil for a location once at start; the callback ignores both values it
        // receives.
        LocationUtil.getLocation(this) { _, _ -> }
    }

    /**
     * Only the "/bookId" path is handled, by replacing the nav host content with a HomeFragment
     * whose arguments mark it as a notification open; any other path shows an "Invalid path"
     * toast.
     */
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

    /**
     * Two paths depending on appOpenBackground. In the foreground a progress dialog is shown while
     * a rewarded ad loads; on load the global timer stops, playback started from the detail screen
     * is paused and the ad is shown, and on failure the error is toasted. In the background
     * nothing is loaded: if audio is playing it is paused, the timer stopped, a notification
     * posted and isAddNeedPlay set so onResume can offer the ad; if not, the timer is restarted.
     */
    internal fun loadTimerAds() {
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
                        // Playback is paused for the ad only when it was started from the song
                        // detail screen; other playback is left running.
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
                            // Forgets the ad once the user has closed it.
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

    /**
     * Posts notification id 1 on a "default_channel" channel, which is created on Android 8.0 and
     * up because notifications there need a channel. Thanks to CLEAR_TOP with SINGLE_TOP, tapping
     * it brings back the existing MainActivity at the top rather than stacking a new one, and
     * FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
     */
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

    /**
     * Must run before initViews: it creates media_list and starts the player service. If the
     * player still holds a queue, its index is reset to 0.
     */
    private fun initClass() {
        media_list = ArrayList<Media>()
        RxMusicPlayer.start(this)
        if (RxMusicPlayer.queue.value != null)
            RxMusicPlayer.queue.value!!.index = 0

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // The volume slider maps one-to-one onto the music stream's volume steps: max is the
            // stream maximum and progress its current level, and each change writes the level back
            // with no flags, so no system volume UI appears. If the slider view is absent the
            // exception is logged and volume control is skipped.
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

    /**
     * Binds the player views, makes this activity their click listener, shows the start fragment,
     * hides the panel until something plays, and subscribes to the player's state, position and
     * queue streams.
     */
    private fun initViews() {
        ivFullBookDownload=findViewById(R.id.ivFullBookDownload)
        txtThreePointFive=findViewById(R.id.txtThreePointFive)
        txtTwoPointFive=findViewById(R.id.txtTwoPointFive)
        txtTwo=findViewById(R.id.txtTwo)
        txtOnePointFive=findViewById(R.id.txtOnePointFive)
        txtOnePointFour=findViewById(R.id.txtOnePointFour)
        txtOnePointThree=findViewById(R.id.txtOnePointThree)
        txtOnePointTwo=findViewById(R.id.txtOnePointTwo)
        txtOnePointOne=findViewById(R.id.txtOnePointOne)
        txtone=findViewById(R.id.txtone)
        txtNine=findViewById(R.id.txtNine)
        txtSpeed=findViewById(R.id.txtSpeed)
        txtThreePointFive.setOnClickListener(this)
        txtTwoPointFive.setOnClickListener(this)
        txtTwo.setOnClickListener(this)
        txtOnePointFive.setOnClickListener(this)
        txtOnePointFour.setOnClickListener(this)
        txtOnePointThree.setOnClickListener(this)
        txtOnePointTwo.setOnClickListener(this)
        txtOnePointOne.setOnClickListener(this)
        txtone.setOnClickListener(this)
        txtNine.setOnClickListener(this)
        bottomNavigationView = findViewById(R.id.nav_view)
        tv_toolbar_song_name = findViewById(R.id.tv_toolbar_song_name)
        iv_dowm = findViewById(R.id.iv_dowm)
        ic_close = findViewById(R.id.ic_close)
        llSpeed = findViewById(R.id.llSpeed)
        miniplayer = findViewById(R.id.miniplayer)
        iv_toolbar_playpause = findViewById(R.id.iv_toolbar_playpause)
        iv_song = findViewById(R.id.iv_song)
        llChapters = findViewById(R.id.llChapters)
        llMusicView = findViewById(R.id.llMusicView)
        llChapterListView = findViewById(R.id.llChapterListView)
        llNarationSpeed = findViewById(R.id.llNarationSpeed)
        ivClosseChapter = findViewById(R.id.ivClosseChapter)
        ivNarrationClose = findViewById(R.id.ivNarrationClose)
        llAddNote = findViewById(R.id.llAddNote)
        llWishList = findViewById(R.id.llWishList)
        ivWishList = findViewById(R.id.ivWishList)
        iv_toolbar_playpause.setOnClickListener(this)

        bottomNavigationView!!.setOnNavigationItemSelectedListener(this)

        // A launch intent with type "subscription" opens the profile screen first; everything else
        // starts at home.
        if(type!=null && type!!.contentEquals("subscription")){
            changeFragment(ProfileFragment())
        }
        else changeFragment(HomeFragment())


        mLayout = findViewById(R.id.mLayout)
        // The panel stays hidden until playback starts or a saved book is restored.
        mLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        mLayout.addPanelSlideListener(this)


        mSeekBar = findViewById(R.id.mSeekBar)
        tv_songName = findViewById(R.id.tv_songName)
        play_pause = findViewById(R.id.play_pause)
        toolbar = findViewById(R.id.toolbar)
        tv_queue = findViewById(R.id.tv_queue)
        progres = findViewById(R.id.progres)
        tv_playtime = findViewById(R.id.tv_playtime)
        tv_duration = findViewById(R.id.tv_duration)
        iv_forward = findViewById(R.id.iv_forward)
        iv_rewind = findViewById(R.id.iv_rewind)
        iv_poster = findViewById(R.id.iv_poster)
        iv_next = findViewById(R.id.iv_next)
        iv_pre = findViewById(R.id.iv_pre)
        tv_toolbar_author_name = findViewById(R.id.tv_toolbar_author_name)
        llAddNote.setOnClickListener(this)
        imgSpeedIncrease = findViewById(R.id.imgSpeedIncrease)
        imgSpeedDecrease = findViewById(R.id.imgSpeedDecrease)
        tv_speed = findViewById(R.id.tv_speed)
        llSpeed.setOnClickListener(this)
        llWishList.setOnClickListener(this)
        llNarationSpeed.setOnClickListener(this)
        play_pause.setOnClickListener(this)
        iv_forward.setOnClickListener(this)
        iv_rewind.setOnClickListener(this)
        iv_pre.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        llChapters.setOnClickListener(this)
        ivClosseChapter.setOnClickListener(this)
        ivNarrationClose.setOnClickListener(this)
        imgSpeedIncrease.setOnClickListener(this)
        imgSpeedDecrease.setOnClickListener(this)
        ivFullBookDownload.setOnClickListener(this)

        rv_playlist = findViewById(R.id.rv_playlist)
        rv_playlist.isNestedScrollingEnabled = false
        rv_playlist.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The panel library consults this helper to decide whether a drag scrolls the panel's
        // inner content or moves the panel itself.
        mLayout.setScrollableViewHelper(NestedScrollableViewHelper())

        // The adapter gets media_list itself, not a copy, which is why media_list is only ever
        // cleared and refilled.
        playListAdapter = PlayListAdapter(this, media_list)

        rv_playlist.adapter = playListAdapter

        mSeekBar.setOnSeekBarChangeListener(this@MainActivity)


        // The 1.0 X preset is highlighted at start, matching the initial speed.
        txtone.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))

        if(isSample){
            ivFullBookDownload.visibility=View.INVISIBLE
        }else{
            ivFullBookDownload.visibility=View.VISIBLE
        }


        // State changes drive most of the player UI; distinctUntilChanged drops repeated equal
        // states so each transition is handled once.
        compositeDisposable.add(RxMusicPlayer.state.distinctUntilChanged()
            .subscribe(object : Consumer<PlaybackState> {
                override fun accept(playbackState: PlaybackState) {

                    // While buffering the spinner replaces the play button, and the adapter
                    // refresh lets the chapter list reflect the change.
                    if (playbackState is PlaybackState.Buffering) {
                        Log.d("PlaybackState Buffering", playbackState.media?.toString()!!)
                        progres.visibility = View.VISIBLE
                        play_pause.visibility = View.GONE
                        playListAdapter.notifyDataSetChanged()
                    } else if (playbackState is PlaybackState.Playing) {
                        // On Playing the saved record and chapters are reloaded, the item becomes
                        // the current media, and the seek bar max is set to its duration in
                        // seconds, matching the position stream, which divides milliseconds by
                        // 1000.
                        if(playbackState.media!=null){
                            var localInfoList=UtilsManager(this@MainActivity).getCurrentPlayerLocalData()
                            dbCurrentDataList=localInfoList.first
                            dbPlayerListFiles=localInfoList.second
                            media=playbackState.media!!
                            Log.e("PlaybackState Playing", playbackState.media.toString())
                            progres.visibility = View.GONE
                            play_pause.visibility = View.VISIBLE
                            play_pause.setImageResource(R.drawable.pause)
                            iv_toolbar_playpause.setImageResource(R.drawable.pause)
                            playListAdapter.notifyDataSetChanged()
                            tv_songName.text = playbackState.media!!.title
                            tv_toolbar_song_name.text = playbackState.media!!.title
                            mSeekBar.max = playbackState.media!!.duration!!
                            tv_duration.text = timestampToMSS(
                                this@MainActivity,
                                playbackState.media!!.duration!!.toLong()
                            )
                            chapter_id = playbackState.media!!.id
                            // Saved so apiAddNotes can attach a note to the chapter being played.
                            preferenceManager.saveString("chapterId", chapter_id.toString())
                            val currentMediaId = playbackState.media!!.id
                            var currentIndex = 0
                            // Finds the playing item's index in playlist_file and saves a fresh
                            // single record with that index, so a later restore reopens the same
                            // chapter. Example: ids [11, 12, 13] with 12 playing store index 1; an
                            // id not in the list leaves the saved record unchanged.
                            for (file in playlist_file) {
                                if (file.id == currentMediaId) {
                                    Log.d("if $currentIndex", "------" + file.id)
                                    var localList=ArrayList<CurrentPlayListDataSaveModel>()
                                    localList.add(CurrentPlayListDataSaveModel(currentIndex,dbCurrentDataList[0].dbIsSubscribed,dbCurrentDataList[0].dbCover,dbCurrentDataList[0].dbAuthorName,media.resumeTime.toString()))
                                    dbCurrentDataList = localList
                                    saveLocalData(playlist_file,localList)
                                    break
                                }
                                currentIndex++
                            }
                            // Reports the current seek bar position, in seconds, to the server
                            // each time playback starts.
                            apiPostAuidoTime(book_id, media.id, mSeekBar.progress.toFloat())
                            try {
                                // Only while the panel is hidden, at first playback or after it
                                // was closed, are the cover and author loaded and the collapsed
                                // mini player brought up; later Playing states skip this.
                                // Exceptions here, such as a cover that is neither a matching URL
                                // nor valid Base64, are only logged.
                                if (mLayout.panelState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                                    tv_toolbar_author_name.text =
                                        playbackState.media!!.author
                                    val pattern: Pattern =
                                        Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$")
                                    val matcher: Matcher =
                                        pattern.matcher(playbackState.media!!.image)
                                    if (matcher.find()) {
                                        Glide
                                            .with(applicationContext)
                                            .load(playbackState.media!!.image)
                                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5))
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)).into(iv_poster)

                                        Glide
                                            .with(applicationContext)
                                            .load(playbackState.media!!.image)
                                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5))
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)).into(iv_song)
                                    } else {
                                        val base64data =
                                            playbackState.media!!.image
                                        val imageBytes = Base64.decode(base64data, Base64.DEFAULT)
                                        val decodedImage: Bitmap = BitmapFactory.decodeByteArray(
                                            imageBytes,
                                            0,
                                            imageBytes.size
                                        )
                                        iv_poster.setImageBitmap(decodedImage)
                                        iv_song.setImageBitmap(decodedImage)
                                    }
                                    mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                                    binding.navHostFragment.setPadding(
                                        binding.navHostFragment.paddingLeft,
                                        binding.navHostFragment.paddingTop,
                                        binding.navHostFragment.paddingRight,
                                        180
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            Log.e(TAG, "chapter_id:$chapter_id")
                            Log.e(TAG, "playlist_file.size:${playlist_file.size}")

                            try {
                                // After 30 s, a subscriber still on the last chapter gets the book marked as read
                                var handler = Handler()
                                // The check reads chapter_id and playlist_file as they are when
                                // the 30 s are up, not when it was posted, so switching chapters
                                // in between changes the outcome.
                                handler.postDelayed({
                                    if(isSubscribe &&  playlist_file[playlist_file.size - 1].id == chapter_id) {
                                        book_read()
                                    }
                                }, 30*1000)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (playbackState is PlaybackState.Paused) {
                        // On pause the position is saved under "testSeek", the current record and
                        // chapters are saved, and the same position is sent to the server.
                        media=playbackState.media!!
                        Log.e("PlaybackState Paused", playbackState.media.toString())
                        var testSeek=mSeekBar.progress
                        play_pause.setImageResource(R.drawable.music_play)
                        iv_toolbar_playpause.setImageResource(R.drawable.music_play)
                        preferenceManager.saveString(
                            "testSeek",
                            mSeekBar.progress.toFloat().toString()
                        )
                        saveLocalData(dbPlayerListFiles,dbCurrentDataList)
                        apiPostAuidoTime(book_id, media.id, testSeek.toFloat())
                    } else if (playbackState is PlaybackState.Completed) {
                        // A finished item replaces the nav host content with the comment screen;
                        // failures there are logged so the rest of the completion handling still
                        // runs.
                        try {
                            openRatingBottomsheet()
                        }catch (exe:Exception){ exe.printStackTrace()
                        }
                        Log.e("PlaybackState Completed", playbackState.media?.toString()!!)
                        play_pause.setImageResource(R.drawable.music_play)
                        iv_toolbar_playpause.setImageResource(R.drawable.music_play)
                        playListAdapter.notifyDataSetChanged()

                        // After the last item finishes, go back to the first one and queue the whole list again

                        if(media_list.size>0 && media.id==media_list[media_list.size-1].id ) {
                            // Example: a resumeTime of "42.7" becomes 42.7f, truncated to 42 and
                            // multiplied to 42 000 ms for the seek. playStop is then called on the
                            // first item before addAllInQueue puts the full list back into the
                            // player.
                            if(media_list.size>0 ){
                                media =media_list[0]
                                tv_songName.text = media.title
                                tv_toolbar_song_name.text = media.title
                                mSeekBar.max = media.duration!!
                                tv_duration.text = timestampToMSS(
                                    this@MainActivity,
                                    media.duration!!.toLong()
                                )
                                media.resumeTime?.let { seek(media, it.toFloat().toLong() * 1000) }
                                apiPostAuidoTime(book_id, media.id, mSeekBar.progress.toFloat())
                                playStop(media)
                            }
                            addAllInQueue(media_list)
                        }

                    } else if (playbackState is PlaybackState.Stopped) {
                        Log.e("PlaybackState Stopped", "PlaybackState.Stopped")
                    } else if (playbackState is PlaybackState.Idle) {
                    }
                }
            })
        )

        compositeDisposable.add(
            RxMusicPlayer.position.observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        // The player reports position in milliseconds and the seek bar works in
                        // whole seconds: 83 500 ms gives progress 83, shown as 0 h, 1 min, 23 s by
                        // timestampToMSS. observeOn moves the updates to the main thread before
                        // they touch the views.
                        mSeekBar.progress = aLong.toInt() / 1000
                        tv_playtime.text = timestampToMSS(this@MainActivity, mSeekBar.progress.toLong())
                        if(mSeekBar.progress>0)
                            testSeekBar= mSeekBar.progress
                        Log.d("SeekBaar",preferenceManager.getString("testSeek") +"sss" + aLong )
                    }
                })
        )
        // The queue stream is only logged.
        compositeDisposable.add(RxMusicPlayer.queue
            .subscribe(object : Consumer<QueueData> {
                override fun accept(queueData: QueueData) {
                    Log.d(this@MainActivity.javaClass.name, queueData.toString())
                }
            })
        )
    }

    /**
     * Runs on every onResume; when Google Play reports an available update, the update dialog
     * opens. Other availability states do nothing.
     */
    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                openAppUpdateDialog()
            }
        }
    }

    private fun openAppUpdateDialog() {
        // Non-cancellable and untitled; its only button opens the app's store listing and leaves
        // the dialog in place.
        if (updateDialog?.isShowing == true) return
        val dialog = Dialog(this).also { updateDialog = it }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_update_app)
        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)
        txtConfirm.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.belmetix.virasat")
            )
            startActivity(intent)
        }
        dialog.show()
    }

    /**
     * Uses the Play In-App Review API: a ReviewInfo is requested and, if that succeeds, the flow
     * is launched; the API itself decides whether a prompt appears, and a failed request is
     * ignored.
     */
    private fun showRateApp() {
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // Nothing to do once the review flow ends
                }
            }
        }
    }

    /**
     * Every tap builds a new fragment instance; returning true marks the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> changeFragment(HomeFragment())
            R.id.navigation_history -> {
                changeFragment(ChooseCategoryFragment.newInstance("4"))
            }
            R.id.navigation_discover -> changeFragment(DownloadFragment())
            R.id.navigation_wishlist -> changeFragment(LibraryFragment())
            R.id.navigation_profile -> {
                changeFragment(ProfileFragment())
            }
        }
        return true
    }

    /**
     * If the launch intent still carries a URI, the text after "bookId/" in it is taken as an
     * encrypted book key, decrypted with EncryptionUtils and opened in SongDetailsFragment on the
     * back stack. Example: a URI ending in "bookId/Xy9" yields "Xy9". The intent's data is then
     * cleared, so later calls, such as navigation taps, take the normal path that shows the
     * requested fragment.
     */
    private fun changeFragment(fragment: Fragment?) {
        var intentData: Uri? = this.intent.data
        Log.d("intentData", "--- $intentData")
        if (intentData != null) {
            // Rewriting "?" as "/" affects only this logged copy; the key below is read from the
            // unmodified intent data.
            intentData = intentData.toString().replace("?", "/").toUri()
            Log.d("replaceUri", "--- $intentData")
            val pathSegments = intentData.pathSegments
            Log.d("pathSegments", "--- $pathSegments")
            val path = intentData.path
            Log.d("path", "--- $path")
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The auth header is rebuilt here as "<token_type> <token>" on every call; onCreate relies
        // on this call to set mToken before apiCallgetProfile reads it.
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        if (intentData != null) {
            Log.d("------", "uri not null")
            if (mToken != null) {
                Log.d("------", "mToken not null")
                val regex = Regex("bookId/(.*)")
                var key = regex.find(this.intent.data.toString())?.groupValues?.get(1) ?: ""
                println("Extracted Key: $key")
                key = EncryptionUtils.decrypt(key)
                val songDetailsFragment = SongDetailsFragment.newInstance(key)
                this.intent.data = null
                fragmentTransaction.replace(R.id.nav_host_fragment, songDetailsFragment)
                fragmentTransaction.addToBackStack("Home")
                fragmentTransaction.commit()
            }
        } else {
            if (fragment != null) {
                // As long as the launch intent keeps type "noti", every fragment shown through
                // here, including those from navigation taps, gets the notification arguments and
                // the intent's book_id.
                if (this.intent.getStringExtra("type") == "noti") {
                    var book_id = this.intent.getStringExtra("book_id")
                    val args = Bundle()
                    args.putString("type", "noti")
                    args.putString("bookId", book_id)
                    fragment.arguments = args
                    fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
                    fragmentTransaction.commit()
                } else {
                    fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
                    fragmentTransaction.commit()
                }
            } else {
                // A null fragment closes the activity.
                finish()
            }
        }
    }

    /**
     * Serialises both lists with Gson into the "CurrentPlayingList" and "CurrentData" preferences,
     * overwriting the previous session; a null chapter list is stored as the text "null". onCreate
     * treats any non-empty "CurrentData" as a saved session to restore.
     */
    private fun saveLocalData(
        arraylistCurrentPlayListData: ArrayList<PlaylistFiles>?, arrayListCurrentData: ArrayList<CurrentPlayListDataSaveModel>
    ) {
        val gson = Gson()
        val currentPlayListData = gson.toJson(arraylistCurrentPlayListData)
        val currentData = gson.toJson(arrayListCurrentData)
        preferenceManager.saveString("CurrentPlayingList", currentPlayListData)
        preferenceManager.saveString("CurrentData", currentData)
    }

    /**
     * Entry point when a fragment hands over a book. It saves one record with the position,
     * subscription flag, cover, author and resume time together with the chapters, reloads both
     * through UtilsManager, shows the cover, rebuilds media_list, makes the item at position
     * current, seeks to its resume time and queues the whole list starting there. position must be
     * a valid index into playlist_files when that list is non-empty.
     */
    override fun onDataPass(position: Int,
                            isSubscribed: Boolean,
                            cover: String,
                            author_name: String,
                            resumeTime: String,
                            playlist_files: ArrayList<PlaylistFiles>){

        this.dbQueuePosition = position
        this.dbIsSubscribed = isSubscribed
        this.dbCover = cover
        this.dbAuthorName = author_name
        this.dbResumeTime = resumeTime
        saveLocalData(playlist_files, arrayListOf(
                CurrentPlayListDataSaveModel(dbQueuePosition, dbIsSubscribed, dbCover, dbAuthorName,dbResumeTime)
        ))

        val utilsManager = UtilsManager(this)
        val data = utilsManager.getCurrentPlayerLocalData()
        this.dbCurrentDataList = data.first
        this.dbPlayerListFiles = data.second
        isSubscribe = isSubscribed
        // playlist_file is the list the Playing handler searches to find the queue index it saves.
        playlist_file = playlist_files
        tv_toolbar_author_name.text = author_name

        if (isSample){
            ivFullBookDownload.visibility = View.INVISIBLE
        }else{
            ivFullBookDownload.visibility = View.VISIBLE
        }

        // A cover that looks like a URL is loaded with Glide; anything else is treated as Base64 image data
        val pattern = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?\$")
        val matcher = pattern.matcher(cover)
        if (matcher.find()){
            Glide.with(applicationContext)
                    .load(cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder))
                    .into(iv_poster)

            Glide.with(applicationContext)
                    .load(cover)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(5)).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder))
                    .into(iv_song)
        }else{
            val imageBytes = Base64.decode(cover, 0)
            val decodedImage =
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            iv_poster.setImageBitmap(decodedImage)
            iv_song.setImageBitmap(decodedImage)
        }
        media_list.clear()

        // Same duration rule as the restore: the length string is parsed as a float and truncated,
        // e.g. "59.9" gives 59 seconds, and an empty or unparsable value gives 0. Every item takes
        // the book's cover and author.
        for (playListFile in playlist_files){
            val duration_second: Int
            duration_second = if (playListFile.length.isNotEmpty()){
                try {
                    playListFile.length.toFloat().toInt()
                }catch (e: NumberFormatException){
                    e.printStackTrace()
                    0
                }
            }else{
                0
            }
            media_list.add(Media(
                    id = playListFile.id,
                    cover =  cover,
                    title = playListFile.title,
                    author = author_name,
                    file = playListFile.audio_file,
                    duration = duration_second,
                    resumeTime = playListFile.resumeTime,
                    trackId = playListFile.trackId,
                    audioId = playListFile.audioId
            ))
        }
        Log.d("rxmusicplayer start", "-----")

        // Shows the selected item's title and duration; an exception from playStop is swallowed so
        // the seek and queueing below still happen.
        if (media_list.size > 0){
            this.media = media_list[position]
            tv_songName.text = media.title
            tv_toolbar_song_name.text = media.title
            mSeekBar.max = media.duration!!
            tv_duration.text = timestampToMSS(this, media.duration!!.toLong())
            apiPostAuidoTime(book_id, media.id, mSeekBar.progress.toFloat())
            try {
                playStop(media)
            }catch (e: Exception){

            }
        }
        if( media != null){
            // A resume time may be null, the text "null" or empty; only a number leads to a seek,
            // e.g. "90" gives 90 000 ms. A non-numeric value makes toFloat throw.
            if (media.resumeTime != null && media.resumeTime != "null"){
                if (media.resumeTime!!.isNotEmpty()){
                    seek(media,media.resumeTime!!.toFloat().toLong() * 1000)
                }
            }
        }

        // Queues every item with position as the starting index, after the seek above.
        addAllInQueue(this.media_list, position)
    }

    /**
     * Acts only while audio plays: it stops playback, reports the position, and cancels
     * notification 100 and then every notification of this app. Exceptions are only logged.
     */
    override fun onStopMusic() {
        try {
            if (isPlaying(media)) {
                playStop(media)
                apiPostAuidoTime(
                    book_id,
                    media.id,
                    mSeekBar.progress.toFloat()
                )
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(100)
                notificationManager.cancelAll()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Despite the name, this replaces the nav host content with CommentFragment for the book id
     * and email stored in preferences and adds a back-stack entry.
     */
    private fun openRatingBottomsheet(){
        val email = "${preferenceManager.getString("email_id")}"
        val commentFragment = CommentFragment.newInstance("${preferenceManager.getString("bookId")}", email)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.nav_host_fragment, commentFragment)
        ft.addToBackStack("SongDetailsFragment")
        ft.commit()
    }

    /**
     * Sends bookId as the audio id, the item id as the track id and the position in seconds; the
     * header is rebuilt from preferences each time. A true status is silent, a false one toasts
     * the server message, and a network failure toasts the error text. Without a connection it
     * shows the connection alert, so that alert can appear on every play or pause while offline.
     */
    private  fun apiPostAuidoTime(bookId: Int, trackId: Int, resumeTime: Float){
        utilsManager = UtilsManager(this)
        val type  = preferenceManager.getString("token_type")
        val token = preferenceManager.getString("token")
        mToken = "$type $token"
        if (utilsManager.isNetworkConnected()){
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)
            val call = apiInterface.postResumeTime(auth_token = mToken,
                audioId = bookId,
                trackId = trackId,
                resumePlay = resumeTime)
            call.enqueue(object : Callback<ResumeTimeResponse> {
                override fun onResponse(call: Call<ResumeTimeResponse>, response: retrofit2.Response<ResumeTimeResponse>) {
                    if (response.body() != null){
                        when {
                            response.body()!!.status -> {

                            }
                            else -> {
                                try {
                                    Toast.makeText(
                                        applicationContext,
                                        response.body()!!.message ,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                override fun onFailure(call: Call<ResumeTimeResponse>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        t.toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        }else{
            utilsManager.showAlertConnectionError()
        }
    }

    /*
     * Handles clicks on the player, download, wishlist, note, chapter and speed controls,
     * and updates the playback speed display.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {


            R.id.ivFullBookDownload -> {
                // Only allowed when the stored "can_download" flag is exactly "true". The
                // downloaded-books table is scanned for book_id, and the whole media_list is
                // downloaded only when no row matches.
                if (preferenceManager.getString("can_download").equals("true")) {
                    var isBookDownloaded = false
                    databaseHandler = DBHelper(this@MainActivity)
                    for (userDownloadModel in databaseHandler.viewDownloadedBooks()) {
                        if (userDownloadModel.bookId == book_id) {
                            isBookDownloaded = true
                        }
                    }
                    if (!isBookDownloaded) {
                        downloadFile(media_list, media)

                    }
                } else {
                    Toast.makeText(this, "Please Upgrade the plan", Toast.LENGTH_SHORT).show();
                }

            }

            // Each preset sets the speed, applies it to the player, writes the label, returns from
            // the speed pane to the player view and highlights only its own option by clearing the
            // other backgrounds.
            R.id.txtThreePointFive -> {
                speed = 3.5
                setSpeed(3.5f)
                // Labels show the Float form, e.g. 3.5 gives "3.5 X".
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtThreePointFive.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtTwoPointFive.setBackgroundResource(0)
                txtTwo.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
            }

            R.id.txtTwoPointFive -> {
                speed = 2.5
                setSpeed(2.5f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtTwoPointFive.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwo.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }


            R.id.txtTwo -> {
                speed = 2.0
                setSpeed(2.0f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtTwo.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
            }

            R.id.txtOnePointFive -> {
                speed = 1.5
                setSpeed(1.5f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtOnePointFive.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtTwo.setBackgroundResource(0)
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            R.id.txtOnePointFour -> {
                speed = 1.4
                setSpeed(1.4f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtOnePointFour.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            R.id.txtOnePointThree -> {
                speed = 1.3
                setSpeed(1.3f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtOnePointThree.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
            }

            R.id.txtOnePointTwo -> {
                speed = 1.2
                setSpeed(1.2f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtOnePointTwo.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            R.id.txtOnePointOne -> {
                speed = 1.1
                setSpeed(1.1f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtOnePointOne.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtone.setBackgroundResource(0)
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }


            R.id.txtone -> {
                speed = 1.0
                setSpeed(1.0f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtone.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtNine.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            R.id.txtNine -> {
                speed = 0.9
                setSpeed(0.9f)
                txtSpeed.text = "${speed.toFloat()} X"
                llNarationSpeed.visibility = View.GONE
                llMusicView.visibility = View.VISIBLE
                txtNine.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))
                txtThreePointFive.setBackgroundResource(0)
                txtTwoPointFive.setBackgroundResource(0)
                txtOnePointFive.setBackgroundResource(0)
                txtOnePointFour.setBackgroundResource(0)
                txtOnePointThree.setBackgroundResource(0)
                txtOnePointTwo.setBackgroundResource(0)
                txtOnePointOne.setBackgroundResource(0)
                txtone.setBackgroundResource(0)
                txtTwo.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }

            // A stored "0" adds the book to the wishlist and any other value removes it; a missing
            // or non-numeric stored book id throws, and the exception is only logged.
            R.id.llWishList -> {
                try {
                    if (preferenceManager.getString("wishlistValue").toString() == "0") {
                        val id = preferenceManager.getString("bookId")!!.toInt()
                        apiCallAddtoWhislist(id)
                    } else {
                        apicallRemoveFromWhislist(
                            preferenceManager.getString("bookId").toString()
                        )
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            R.id.llAddNote -> {
                showNoteBottomSheet()
            }

            // The speed, chapter and player panes share one area and are switched by visibility;
            // the two close buttons below return to the player pane.
            R.id.llSpeed -> {
                llNarationSpeed.visibility = View.VISIBLE
                llMusicView.visibility = View.GONE
                llChapterListView.visibility = View.GONE
            }


            R.id.llChapters -> {
                llMusicView.visibility = View.GONE
                llChapterListView.visibility = View.VISIBLE
                llNarationSpeed.visibility = View.GONE
            }

            R.id.ivClosseChapter -> {
                llMusicView.visibility = View.VISIBLE
                llChapterListView.visibility = View.GONE
                llNarationSpeed.visibility = View.GONE
            }

            R.id.ivNarrationClose -> {
                llMusicView.visibility = View.VISIBLE
                llChapterListView.visibility = View.GONE
                llNarationSpeed.visibility = View.GONE
            }

            // Pauses when playing. Otherwise, after a restore, the saved record and chapters are
            // reloaded, the last saved "testSeek" position becomes the current chapter's resume
            // time, and onDataPass rebuilds and queues the book; without a restore it toggles the
            // current item. isPlayfromSharePre is cleared so later presses toggle normally.
            R.id.iv_toolbar_playpause -> {
                fromMiniPlayer = false
                if (isPlaying(media)) {
                    playPause(media)
                } else {
                    if (isPlayfromSharePre) {
                        with(UtilsManager(this).getCurrentPlayerLocalData()) {
                            dbCurrentDataList = first
                            dbPlayerListFiles = second
                        }
                        isPlayfromSharePre = false
                        dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].resumeTime =
                            preferenceManager.getString("testSeek").toString()
                        mDataPass.onDataPass(
                            dbCurrentDataList[0].dbQueuePosition,
                            dbCurrentDataList[0].dbIsSubscribed,
                            dbCurrentDataList[0].dbCover,
                            dbCurrentDataList[0].dbAuthorName,
                            preferenceManager.getString("testSeek").toString(),
                            dbPlayerListFiles
                        )

                    } else {
                        playPause(media)
                    }


                }

            }

            R.id.iv_forward -> {
                // jump 30 seconds ahead; progress is in seconds, seek takes milliseconds
                val current = (mSeekBar.progress + 30) * 1000
                seek(media, current)
            }

            R.id.iv_rewind -> {
                // Same 30-second step backwards: progress 100 gives 70 000 ms.
                val current = (mSeekBar.progress - 30) * 1000
                seek(media, current)
            }


            // Mirrors the mini player button, except that without a restore it calls playStop
            // rather than playPause.
            R.id.play_pause -> {
                if (isPlaying(media)) {
                    if (media != null) {
                        playPause(media)
                    }
                } else {
                    if (isPlayfromSharePre) {
                        isPlayfromSharePre = false
                        with(UtilsManager(this).getCurrentPlayerLocalData()) {
                            dbCurrentDataList = first
                            dbPlayerListFiles = second
                        }
                        dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].resumeTime =
                            preferenceManager.getString("testSeek").toString()
                        mDataPass.onDataPass(
                            dbCurrentDataList[0].dbQueuePosition,
                            dbCurrentDataList[0].dbIsSubscribed,
                            dbCurrentDataList[0].dbCover,
                            dbCurrentDataList[0].dbAuthorName,
                            preferenceManager.getString("testSeek").toString(),
                            dbPlayerListFiles
                        )


                    } else {
                        if (media != null) {
                            playStop(media)
                        }
                    }


                }

            }

            R.id.iv_next -> {
                // After a restore the saved list is queued at the saved position first, so next()
                // moves on from the restored chapter. With one item or none an error toast is
                // shown instead.
                if (isPlayfromSharePre) {
                    addAllInQueue(media_list, dbCurrentDataList[0].dbQueuePosition)
                }
                try {
                    if (media_list.size > 1) {
                        next(media)
                    } else {
                        ToastUtil.showError("No chapter for next queue", this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            R.id.iv_pre -> {
                previous(media)
            }
            R.id.imgSpeedDecrease -> {
                // Steps of 0.1, allowed only while the speed is above 0.2, or below 3.0 for the
                // increase; e.g. 1.0 becomes 0.9 and is shown on the stepper label.
                if (speed>0.2){
                    speed -= .1
                    setSpeed(speed.toFloat())
                    tv_speed.text = "${speed.toFloat()} X"
                }

            }
            R.id.imgSpeedIncrease -> {
                if (speed<3.0){
                    speed += .1
                    setSpeed(speed.toFloat())
                    tv_speed.text = "${speed.toFloat()} X"
                }

            }
        }
    }

    /**
     * Cancelable dialog whose confirm button closes it and opens the plan activity.
     */
    private fun showSubscriptionDialog(){
        val dialog = Dialog(this@MainActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_subscription_free_user);

        val txtConfirm = dialog.findViewById<TextView>(R.id.txtConfirm)
        txtConfirm.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this@MainActivity,StripeSubscriptionPlanActivity::class.java))
        }

        dialog.show()
    }

    /**
     * The poster's current drawable must be a BitmapDrawable, or the cast throws. Its bitmap is
     * JPEG-encoded at quality 100 and passed with the whole media_list to DownloadFileFromURLTask,
     * whose completion callback does nothing here.
     */
    private fun downloadFile(mediaList:ArrayList<Media>, media: Media) {
        val bitmap = (iv_poster.drawable as BitmapDrawable).bitmap
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val download = object : DownloadListener {
            override fun onDownloadCompleted() {

            }
        }
        DownloadFileFromURLTask(byteArray,mediaList,this@MainActivity,"Virasat",download).execute(mediaList)
    }

    /**
     * Posts the book id with mToken; only a successful body with status true saves "1" and fills
     * the heart, and any failure just closes the progress dialog.
     */
    private fun apiCallAddtoWhislist(id:Int) {
        utilsManager = UtilsManager(this@MainActivity)
        val isNetworkConnected = utilsManager.isNetworkConnected()
        if (isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()
            val api = retrofit!!.create(ApiInterface::class.java)
            val route = api.add_whislist(mToken,id.toString())
            route.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse = response.body()
                        commonResponse?.let {
                            if(commonResponse.status){
                                preferenceManager.saveString("wishlistValue","1")
                                ivWishList.setImageResource(R.drawable.heart)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * The removal counterpart: on status true it stores "0", shows the inactive heart and sets
     * SongDetailsFragment.wishListType to "1".
     */
    private fun apicallRemoveFromWhislist(id:String) {
        utilsManager = UtilsManager(this@MainActivity)
        val isNetworkConnected = utilsManager.isNetworkConnected()
        if (isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()
            val api = retrofit!!.create(ApiInterface::class.java)
            val route = api.remove_whislist(mToken,id)
            route.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val commonResponse = response.body()
                        commonResponse?.let {
                            if(commonResponse.status){
                                SongDetailsFragment.wishListType = "1"
                                preferenceManager.saveString("wishlistValue","0")
                                ivWishList.setImageResource(R.drawable.heart_white_deactive)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

     /**
      * Each call builds a new rounded sheet and starts on the empty-notes pane; the add buttons
      * switch to the editor, and submit sends non-empty text to apiAddNotes. The final fetch swaps
      * in the list pane when notes exist. noteBottomSheetDialog, ed_note, recyclerNote and the
      * pane fields always point at the newest sheet, which the fetch and add callbacks update.
      */
     private fun showNoteBottomSheet(){

         noteBottomSheetDialog = RoundedBottomSheetDialog(this@MainActivity)

         val view = layoutInflater.inflate(R.layout.note_bottm_sheet,null)
         noteBottomSheetDialog.setContentView(view)
         noteBottomSheetDialog.show()

         llNotes = view.findViewById<LinearLayout>(R.id.llNotes)
         llAddNotes = view.findViewById<LinearLayout>(R.id.llAddNotes)

         llNotesList = view.findViewById<LinearLayout>(R.id.llNotesList)

         llNotes.visibility = View.VISIBLE
         llAddNotes.visibility = View.GONE
         llNotesList.visibility = View.GONE

         iv_new_add_note = view.findViewById(R.id.iv_new_add_note)

         ed_note = view.findViewById(R.id.ed_note)
         ed_note.setText("")
         recyclerNote = view.findViewById(R.id.recyclerNote)
         recyclerNote.isNestedScrollingEnabled = false
         recyclerNote.layoutManager =  LinearLayoutManager(this@MainActivity)
         noteAddedAdapter = NoteAddedAdapter(this@MainActivity,noteList)
         recyclerNote.adapter = noteAddedAdapter
         noteAddedAdapter.setOnItemClickEvent(this@MainActivity)
         btn_add_note = view.findViewById(R.id.btn_add_note)
         btn_add_note.setOnClickListener {
             llNotes.visibility = View.GONE
             llAddNotes.visibility = View.VISIBLE
             llNotesList.visibility = View.GONE
         }

         iv_new_add_note.setOnClickListener {
             llNotes.visibility = View.GONE
             llAddNotes.visibility = View.VISIBLE
             llNotesList.visibility = View.GONE
         }

         btn_submit = view.findViewById(R.id.btn_submit)
         btn_submit.setOnClickListener {
             val strNotes = ed_note.text.toString()
             if (strNotes.isNotEmpty()){
                 apiAddNotes(strNotes)
             }
         }

         apiCallgetNotesDetails()
    }

    /**
     * Yes closes the dialog and calls loadTimerAds; since onResume clears appOpenBackground before
     * showing this, that call takes the foreground path and loads an ad. No opens the subscription
     * plans.
     */
    fun showAdsConfirmDialog() {
        dialogRewardAds = Dialog(this)
        dialogRewardAds.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialogRewardAds.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogRewardAds.setCancelable(true)
        dialogRewardAds.setContentView(R.layout.dialog_reward_ads_confirm)

        val btnYes = dialogRewardAds.findViewById<TextView>(R.id.btnYes)
        val btnNo = dialogRewardAds.findViewById<TextView>(R.id.btnNo)

        btnYes.setOnClickListener {
            dialogRewardAds.dismiss()
            loadTimerAds()
        }

        btnNo.setOnClickListener {
            dialogRewardAds.dismiss()
            startActivity(Intent(this@MainActivity, SubscriptionPlanActivity::class.java))
        }

        dialogRewardAds.show()
    }

    /**
     * Each resume reattaches the adapter's item click listener, starts the player again, checks
     * for app updates and clears appOpenBackground before possibly offering the ad dialog. On
     * Android 13 and up, where the exported flag can be passed, the receiver is registered as not
     * exported so only this app's broadcasts reach it.
     */
    override fun onResume() {
        super.onResume()

        playListAdapter.setOnItemClickEvent(this)
        RxMusicPlayer.start(this)
        checkAppUpdate()

        appOpenBackground = false

        if (isAddNeedPlay) showAdsConfirmDialog()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mediaServiceReceiver, IntentFilter("media_service_destroyed"), Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(mediaServiceReceiver, IntentFilter("media_service_destroyed"))
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Seeking happens only when the finger lifts, converting the seek bar's seconds to
        // milliseconds, e.g. 95 gives 95 000.
        media.seek(seekBar!!.progress * 1000)
    }

    // Formats a position given in seconds as hours, minutes and seconds
    @SuppressLint("DefaultLocale")
    fun timestampToMSS(context: Context, position: Long): String {
        // Example: 3725 gives 5 seconds, 2 minutes and 1 hour; any negative position shows the
        // unknown-duration text instead. The final layout comes from the duration_format resource.
        val seconds = position % 60
        val minutes = position / 60 % 60
        val hours = position / 60 / 60
        return if (position < 0) {
            context.getString(R.string.duration_unknown)
        } else {
            String.format(context.getString(R.string.duration_format), hours, minutes, seconds)
        }
    }

    /**
     * Fetches the notes for the stored book id. On status true it clears the editor, reopens the
     * sheet if it was closed, replaces noteList in place and shows the list pane or the empty pane
     * depending on the count. If no sheet was ever built, reading the lateinit dialog throws and
     * the catch builds one.
     */
    private fun apiCallgetNotesDetails() {
        utilsManager = UtilsManager(this)
        val networkConnected = utilsManager.isNetworkConnected()
        if (networkConnected) {
            progressManager.showProgressDialog("")
            val builder = RetrofitManager.getInstance()
            val apiService = builder!!.create(ApiInterface::class.java)
            val call = apiService.getNotes(mToken, preferenceManager.getString("bookId").toString())
            call.enqueue(object : Callback<NotesResponse?> {
                override fun onResponse(call: Call<NotesResponse?>, response: Response<NotesResponse?>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful()) {
                        val notesResponse = response.body()
                        if (notesResponse != null) {
                            if (notesResponse.status) {
                                try {
                                    ed_note.setText("")
                                    if (!noteBottomSheetDialog.isShowing) {
                                        showNoteBottomSheet()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    showNoteBottomSheet()

                                }

                                noteList.clear()
                                noteList.addAll(notesResponse.data)
                                recyclerNote.adapter!!.notifyDataSetChanged()
                                if (noteList.size > 0) {
                                    llNotes.visibility = View.GONE
                                    llAddNotes.visibility = View.GONE
                                    llNotesList.visibility = View.VISIBLE
                                } else {
                                    llNotes.visibility = View.VISIBLE
                                    llAddNotes.visibility = View.GONE
                                    llNotesList.visibility = View.GONE
                                }

                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NotesResponse?>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    private fun apiAddNotes(note: String) {
        audio_chapter_id = try {
            ""
        } catch (e: Exception) {
            ""
        }
        if (audio_chapter_id.equals("0")) {
            audio_chapter_id = ""
        }
        utilsManager = UtilsManager(this)
        val networkConnected = utilsManager.isNetworkConnected()
        if (networkConnected) {
            progressManager.showProgressDialog("")
            val builder = RetrofitManager.getInstance()
            val apiService = builder!!.create(ApiInterface::class.java)
            // The chapter id saved by the Playing handler is sent unless it is "0" or empty, in
            // which case an empty string goes instead; the device's time-zone id, such as
            // "Europe/Paris", goes with the note. On status true the notes are fetched again so
            // the sheet shows the new one.
            val chapterId =
                if (preferenceManager.getString("chapterId").toString().equals("0") ||
                    preferenceManager.getString("chapterId").toString().isEmpty()
                ) ""
                else preferenceManager.getString("chapterId").toString()
            val call = apiService.setNotes(
                mToken,
                preferenceManager.getString("bookId").toString(),
                chapterId,
                note,
                TimeZone.getDefault().id
            )
            call.enqueue(object : Callback<CommonResponse?> {

                override fun onResponse(call: Call<CommonResponse?>, response: Response<CommonResponse?>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful()) {
                        val commonResponse = response.body()
                        if (commonResponse != null) {
                            if (commonResponse.status) {
                                apiCallgetNotesDetails()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Rebuilds preferences, utilities and the token itself before posting book_id as read; the
     * response is only logged and failures are ignored.
     */
    private  fun book_read() {

        preferenceManager = PreferenceManager(this)
        utilsManager = UtilsManager(this)
        mToken =preferenceManager.getString("token_type").toString() + " "+
        preferenceManager.getString("token").toString()
        if (utilsManager.isNetworkConnected()) {
            val retrofit: Retrofit? = RetrofitManager.getInstance()
            val apiInterface = retrofit!!.create(ApiInterface::class.java)
            val call = apiInterface.book_read(mToken, book_id.toString() + "")
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    Log.e("read_book ", "" + response.body().toString())
                }
                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * An expanded or anchored panel is collapsed first; otherwise a second press within 2000 ms of
     * the hint leaves the activity.
     */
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
        // Marks the app as backgrounded for loadTimerAds; onResume clears the flag again.
        appOpenBackground =  true

    }

    /**
     * Tapping play on a chapter makes it current, seeks to its stored resume time, reports the
     * position and toggles it with playStop, without rebuilding the queue. Deleting a note calls
     * apiDeleteNote with the adapter position, which indexes noteList.
     */
    override fun onItemClicked(view: View?, position: Int) {
        when (view!!.id) {
            R.id.iv_play -> {
                media = media_list[position]
                tv_songName.text = media.title
                tv_toolbar_song_name.text = media.title
                mSeekBar.max = media.duration!!
                // Resume from the stored position, if any
                if (media.resumeTime != null && media.resumeTime != "null" && media.resumeTime!!.isNotEmpty()) {
                    media.seek(media.resumeTime!!.toFloat().toLong() * 1000)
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

    /**
     * Stops the player subscriptions and unregisters the service receiver registered in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        appOpenBackground = false
        compositeDisposable.clear()
        unregisterReceiver(mediaServiceReceiver)
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        Log.i("MainActivity", "onPanelSlide, offset $slideOffset")
    }

    /**
     * Expanded shows the full player with the down arrow, resets it to the player pane and hides
     * toolbar and navigation; collapsed restores toolbar and navigation; dragging hides only the
     * toolbar. The close listener is reassigned on every state change.
     */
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

        // Closing hides the panel, shows the navigation, drops the fragment host's bottom padding
        // to 1 and stops playback through onStopMusic.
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
            // The single-argument PlaybackParameters changes speed and keeps pitch at 1.0; errors,
            // e.g. when no player exists yet, are only logged.
            RXMusic.getPlayer().setPlaybackParameters(PlaybackParameters(speed))
        } catch (error: Exception) {
            error.printStackTrace()
        }



    }

    /**
     * Stores the info for a later retry and, when an update is available, starts the immediate
     * update flow through the appUpdateManager field with MY_REQUEST_CODE; the other states are
     * only logged.
     */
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
            // Any result other than OK for the update request, such as the user cancelling,
            // restarts the immediate flow with the stored info, so it repeats until the update is
            // accepted.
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
        // Shows a long toast (duration 1) and sends the listener's string to apiCallPurchase,
        // which posts it as the plan id.
        Toast.makeText(this,"Payment Success",1).show()
        apiCallPurchase(p0)
    }

    override fun onPaymentError(p0: Int, p1: String?) {
        // Errors are only printed.
        println(p0)
    }

    override fun onHomeNavigation() {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Sets the payment flags on ProfileFragment and SongDetailsFragment before the request and
     * again on either status, then posts the token, the stored email, the given plan value,
     * ProfileFragment.priceSubscription, the platform name and the device's ANDROID_ID. Failures
     * only close the progress dialog.
     */
    private fun apiCallPurchase(value: String?) {
        ProfileFragment.isRazorpay = true
        SongDetailsFragment.isRazorPaySongDetail = true
        utilsManager = UtilsManager(this)
        if (value.toString().contentEquals("p_month")) {
        }
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance2()!!.create(ApiInterface::class.java)
            val uuid = preferenceManager.getString("email_id").toString()
            val planId = value.toString()
            val amount = ProfileFragment.priceSubscription.toString()
            val imei = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val call = retrofit.razorpayCheck(
                mToken,
                "60",
                uuid.toString(),
                planId,
                amount.toString(),
                "android",
                imei
            )
            call.enqueue(object : Callback<RazorPayResponse> {
                override fun onResponse(
                    call: Call<RazorPayResponse>,
                    response: Response<RazorPayResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val requestData = response.body()
                        if (requestData != null) {
                            if (requestData.status == 1) {
                                ProfileFragment.isRazorpay = true
                                SongDetailsFragment.isRazorPaySongDetail = true
                            } else {
                                ProfileFragment.isRazorpay = true
                                SongDetailsFragment.isRazorPaySongDetail = true
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<RazorPayResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Reads mToken, which changeFragment set during onCreate. On status true it stores the user id
     * and, when subscription_status is not "active" ignoring case, starts the global timer with
     * ProfileTimerListener attached. A 401 response is ignored silently and other errors are
     * toasted.
     */
    private fun apiCallgetProfile() {
        utilsManager = UtilsManager(this@MainActivity)
        if (utilsManager.isNetworkConnected()) {
            val response =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java).getProfileNew(auth_token=mToken)
            response.enqueue(object : Callback<NewProfileApiFinalResponse> {
                override fun onResponse(
                    call: Call<NewProfileApiFinalResponse>, response:
                    Response<NewProfileApiFinalResponse>
                ) {
                    if (response.isSuccessful) {

                        val profileModel = response.body()
                        if (profileModel != null) {
                            if (profileModel.status) {
                                preferenceManager.saveString("userId",profileModel.data.user_profile_data.id.toString())
                                if (profileModel.data != null) {
                                    val userStatus: NewProfileData = profileModel.data
                                    // Users without an active subscription get the global timer
                                    if (!userStatus.subscription_status.equals(
                                            "active",
                                            ignoreCase = true
                                        )
                                    ) {
                                        GlobalTimer.getInstance().startTimer()
                                        GlobalTimer.getInstance()
                                            .setTimerListener(ProfileTimerListener(this@MainActivity))
                                    }
                                }
                            } else {
                                ToastUtil.showError(profileModel.message, this@MainActivity.applicationContext)
                            }
                        } else {
                            ToastUtil.showError(response.message(), this@MainActivity.applicationContext)
                        }
                    }
                    else if (response.code() == 401) {

                    } else {
                        ToastUtil.showError(response.message(), this@MainActivity.applicationContext)
                    }
                }

                override fun onFailure(call: Call<NewProfileApiFinalResponse>, t: Throwable) {
                    ToastUtil.showError("Oops! Something went wrong", this@MainActivity.applicationContext)

                }
            })

        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Relies on utilsManager having been set by an earlier request, as apiCallgetProfile does
     * during onCreate; on status true the notes are fetched again, which redraws the sheet.
     */
    private fun apiDeleteNote(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(
                ApiInterface::class.java
            )
            val call = apiInterface.deleteNote(
                mToken,
                noteList[position].id.toString() + ""
            )
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val requestData = response.body()
                        if (requestData != null) {
                            if (requestData.status) {
                                apiCallgetNotesDetails()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })

        } else {
            utilsManager.showAlertConnectionError()
        }
    }

}
