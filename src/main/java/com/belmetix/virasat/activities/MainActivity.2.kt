package com.belmetix.virasat.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.databinding.ActivityMainBinding
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.LocationUtil
import com.belmetix.virasat.utils.NotificationPermissionManager
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener, OnDataPass, View.OnClickListener,
    OnItemClickEvent,SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {

    private var type : String? = null
    private lateinit var preferenceManager: PreferenceManager
    lateinit var progressManager: ProgressManager
    private lateinit var binding: ActivityMainBinding
    private lateinit var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>
    private lateinit var dbPlayerListFiles: ArrayList<PlaylistFiles>
    private lateinit var noteList: ArrayList<NoteAudioBook>
    private lateinit var adRequest: AdRequest
    private var dbCover: String? = null
    private var dbAuthorName: String? = null
    private var fromMiniPlayer: Boolean = false
    private lateinit var mDataPass: OnDataPass
    private lateinit var media_list: ArrayList<Media>
    private lateinit var iv_poster: ImageView
    private lateinit var iv_song: ImageView
    private lateinit var iv_dowm: ImageView
    private lateinit var mLayout: SlidingUpPanelLayout
    private lateinit var llMusicView: LinearLayout
    private lateinit var llChapterListView: LinearLayout
    private lateinit var ivWishList: ImageView
    private lateinit var ivFullBookDownload: ImageView
    private lateinit var tv_toolbar_author_name: TextView
    private lateinit var tv_toolbar_song_name: TextView
    private lateinit var tv_songName: TextView
    private lateinit var notificationPermissionManager: NotificationPermissionManager
    private lateinit var reviewManager: ReviewManager
    private var ratingCounter: Int = 0
    private lateinit var compositeDisposable: CompositeDisposable

    companion object {
        var isPlayfromSharePre:Boolean = false
        var isSample:Boolean = false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setMContext(Activity())
        compositeDisposable = CompositeDisposable()
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if(intent != null){
            type = intent.getStringExtra("type")
        }
        noteList = ArrayList()

        notificationPermissionManager = NotificationPermissionManager(this)
        notificationPermissionManager.requestNotificationPermission()
        preferenceManager = PreferenceManager(this)
        Log.d("SeekBaarOncreate","${preferenceManager.getString("testSeek")}")

        reviewManager = ReviewManagerFactory.create(this)
        //Rating
        ratingCounter = preferenceManager.getInt("launch_counter")
        ratingCounter++
        mDataPass = this
        progressManager = ProgressManager(this)
        initClass()
        initViews()

        if (ratingCounter >= 5) showRateApp()
        preferenceManager.saveInt("launch_counter",ratingCounter)
        //------------------SlidingUp Listener---------------------------------------------------
        llMusicView.setOnClickListener { }
        llChapterListView.setOnClickListener { }
        iv_dowm.setOnClickListener {
            mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

        //------------Check Shareprefernce Data-fill view Data-------------------------------
        val dbUserId = preferenceManager.getString("CurrentData")!!

        if (dbUserId.isNotEmpty()){
            Handler().postDelayed({
                val mDbUtils = UtilsManager(this)
                val currentPlayerLocalData = mDbUtils.currentPlayerLocalData
                dbCurrentDataList = currentPlayerLocalData.first
                dbPlayerListFiles = currentPlayerLocalData.second
                isPlayfromSharePre = true

                val dbAuthorName = dbCurrentDataList[0].dbAuthorName
                tv_toolbar_author_name.text = dbAuthorName

                if (dbPlayerListFiles.size > 0) {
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

                    if (!fromMiniPlayer) {
                        mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                        binding.navHostFragment!!.setPadding(binding.navHostFragment!!.paddingLeft, binding.navHostFragment!!.paddingTop, binding.navHostFragment!!.paddingRight, 180)
                    }

                    media_list.clear()

                    for (items in dbPlayerListFiles){
                        var durat = 0
                        if (items.length.length > 0){
                            durat = items.length.toFloat().toInt()
                        }

                        media_list.add(Media(items.id,dbCurrentDataList[0].dbCover,items.title,dbCurrentDataList[0].dbAuthorName,items.audio_file,durat, items.resumeTime,items.trackId, items.audioId))
                    }
                    val songList = media_list[0]
                    setMedia(songList)
                }
//---------------------------------------Set Wishlist-----------------------------------------
                val dbWishlistValue = preferenceManager.getString("wishlistValue")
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
        adRequest = AdRequest.Builder().build()

        val appLinkIntent: Intent = intent
        val appLinkAction = appLinkIntent.action
        val appLinkData = appLinkIntent.data
        intent?.data?.let { handleDeepLink(it) }

        apiCallgetProfile()
        LocationUtil.getLocation(this) { _, _ -> }
    }

}
