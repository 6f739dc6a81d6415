package com.belmetix.virasat.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.QueueData
import com.orfium.rx.musicplayer.common.addAllInQueue
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.PlayListAdapter
import com.belmetix.virasat.databinding.ActivityMainBinding
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.ProfileFragment
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.regex.Matcher
import java.util.regex.Pattern

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass, View.OnClickListener, OnItemClickEvent, SeekBar.OnSeekBarChangeListener,
    SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var preferenceManager: PreferenceManager
    lateinit var play_pause: ImageView
    lateinit var miniplayer: LinearLayout
    private lateinit var tv_queue: TextView
    private lateinit var mLayout: SlidingUpPanelLayout
    private lateinit var tv_songName: TextView
    private lateinit var tv_toolbar_song_name: TextView
    private lateinit var tv_toolbar_author_name: TextView
    private lateinit var toolbar: ConstraintLayout
    private lateinit var mSeekBar: SeekBar
    private lateinit var tv_duration: TextView
    private lateinit var progres: ProgressBar
    private lateinit var tv_playtime: TextView
    private lateinit var iv_rewind: ImageView
    private lateinit var iv_forward: ImageView
    private lateinit var iv_pre: ImageView
    private lateinit var iv_next: ImageView
    private lateinit var iv_song: ImageView
    private lateinit var iv_poster: ImageView
    private lateinit var iv_toolbar_playpause: ImageView
    private lateinit var ivWishList: ImageView
    private lateinit var ivClosseChapter: ImageView
    private lateinit var ivNarrationClose: ImageView
    private lateinit var ivFullBookDownload: ImageView
    private lateinit var imgSpeedIncrease: ImageView
    private lateinit var imgSpeedDecrease: ImageView
    private lateinit var llChapters: LinearLayout
    private lateinit var llMusicView: LinearLayout
    private lateinit var llSpeed: LinearLayout
    private lateinit var llChapterListView: LinearLayout
    private lateinit var llNarationSpeed: LinearLayout
    private lateinit var llAddNote: LinearLayout
    private lateinit var llWishList: LinearLayout
    private lateinit var rv_playlist: RecyclerView
    private lateinit var tv_speed: TextView
    private lateinit var txtThreePointFive: TextView
    private lateinit var txtTwoPointFive: TextView
    private lateinit var txtTwo: TextView
    private lateinit var txtOnePointFive: TextView
    private lateinit var txtOnePointFour: TextView
    private lateinit var txtOnePointThree: TextView
    private lateinit var txtOnePointTwo: TextView
    private lateinit var txtOnePointOne: TextView
    private lateinit var txtone: TextView
    private lateinit var txtNine: TextView
    private lateinit var txtSpeed: TextView
    private lateinit var iv_dowm:ImageView
    private lateinit var ic_close:ImageView
    private  var type: String? =null
    lateinit var media: Media
    private lateinit var media_list: ArrayList<Media>
    private lateinit var playListAdapter: PlayListAdapter
    private var testSeekBar: Int = 0
    private var dbAuthorName: String? = null
    private var dbCover: String? = null
    private var dbIsSubscribed: Boolean = false
    private var TAG: String? =MainActivity::class.java.simpleName
    private var compositeDisposable = CompositeDisposable()


    private lateinit var dbPlayerListFiles: ArrayList<PlaylistFiles>
    private lateinit var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>

    private var bottomNavigationView: BottomNavigationView? = null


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

        if(type!=null && type!!.contentEquals("subscription")){
            changeFragment(ProfileFragment())
        }
        else changeFragment(HomeFragment())


        mLayout = findViewById(R.id.mLayout)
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

        mLayout.setScrollableViewHelper(NestedScrollableViewHelper())

        playListAdapter = PlayListAdapter(this, media_list)

        rv_playlist.adapter = playListAdapter

        mSeekBar.setOnSeekBarChangeListener(this@MainActivity)


        txtone.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner))

        if(isSample){
            ivFullBookDownload.visibility=View.INVISIBLE
        }else{
            ivFullBookDownload.visibility=View.VISIBLE
        }


        compositeDisposable.add(RxMusicPlayer.getState().distinctUntilChanged()
            .subscribe(object : Consumer<PlaybackState> {
                override fun accept(playbackState: PlaybackState) {

                    if (playbackState is PlaybackState.Buffering) {
                        Log.d("PlaybackState Buffering", playbackState.media?.toString()!!)
                        progres.visibility = View.VISIBLE
                        play_pause.visibility = View.GONE
                        playListAdapter.notifyDataSetChanged()
                    } else if (playbackState is PlaybackState.Playing) {
                        if(playbackState.media!=null){
                            var localInfoList=UtilsManager(this@MainActivity).getCurrentPlayerLocalData()
                            dbCurrentDataList=localInfoList.component1()
                            dbPlayerListFiles=localInfoList.component2()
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
                            preferenceManager.saveString("chapterId", chapter_id.toString())
                            val currentMediaId = playbackState.media!!.id
                            var currentIndex = 0
                            for (file in playlist_file) {
                                if (file.id == currentMediaId) {
                                    Log.d("if $currentIndex", "------" + file.id)
                                    var localList=ArrayList<CurrentPlayListDataSaveModel>()
                                    localList.add(CurrentPlayListDataSaveModel(currentIndex,dbCurrentDataList[0].dbIsSubscribed,dbCurrentDataList[0].dbCover,dbCurrentDataList[0].dbAuthorName,media.resumeTime.toString()))
                                    saveLocalData(playlist_file,localList)
                                    break
                                }
                                currentIndex++
                            }
                            apiPostAuidoTime(book_id, media.id, mSeekBar.progress.toFloat())
                            try {
                                if (mLayout.panelState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                                    tv_toolbar_author_name.text =
                                        (playbackState as PlaybackState.Playing).media!!.title
                                    val pattern: Pattern =
                                        Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$")
                                    val matcher: Matcher =
                                        pattern.matcher((playbackState as PlaybackState.Playing).media!!.image)
                                    if (matcher.find()) {
                                        Glide
                                            .with(applicationContext)
                                            .load((playbackState as PlaybackState.Playing).media!!.image)
                                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5))
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)).into(iv_poster)

                                        Glide
                                            .with(applicationContext)
                                            .load((playbackState as PlaybackState.Playing).media!!.image)
                                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5))
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder)).into(iv_song)
                                    } else {
                                        val base64data =
                                            (playbackState as PlaybackState.Playing).media!!.image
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
                            if(media_list.size>0 ){
                                media =media_list[0]
                                tv_songName.text = media.title
                                tv_toolbar_song_name.text = media.title
                                mSeekBar.max = media.duration!!
                                tv_duration.text = timestampToMSS(
                                    this@MainActivity,
                                    media.duration!!.toLong()
                                )
                                media.resumeTime?.let { seek(media, it.toFloat().toLong()) }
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
            RxMusicPlayer.getPosition().observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        mSeekBar.progress = aLong.toInt() / 1000
                        tv_playtime.text = timestampToMSS(this@MainActivity, mSeekBar.progress.toLong())
                        if(mSeekBar.progress>0)
                            testSeekBar= mSeekBar.progress
                        Log.d("SeekBaar",preferenceManager.getString("testSeek") +"sss" + aLong )
                    }
                })
        )
        compositeDisposable.add(RxMusicPlayer.getQueue()
            .subscribe(object : Consumer<QueueData> {
                override fun accept(queueData: QueueData) {
                    Log.d(this@MainActivity.javaClass.name, queueData.toString())
                }
            })
        )
    }


}
