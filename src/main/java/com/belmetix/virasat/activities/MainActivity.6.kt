package com.belmetix.virasat.activities

import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orfium.rx.musicplayer.common.addAllInQueue
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.CommentFragment
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.models.StandardResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.regex.Pattern
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass, View.OnClickListener,
    OnItemClickEvent,
    SeekBar.OnSeekBarChangeListener,
    SlidingUpPanelLayout.PanelSlideListener,
    PaymentResultListener {

    private lateinit var tv_toolbar_song_name: TextView
    private lateinit var tv_toolbar_author_name: TextView
    private lateinit var ivFullBookDownload: ImageView
    private lateinit var mSeekBar: SeekBar
    private lateinit var tv_duration: TextView
    private lateinit var tv_songName: TextView
    private lateinit var iv_poster: ImageView
    private lateinit var iv_song: ImageView
    private lateinit var media_list: ArrayList<Media>
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var mToken: String

    private var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>? = null
    private var dbPlayerListFiles: ArrayList<PlaylistFiles>? = null
    private var dbQueuePosition: Int = 0
    private var dbCover = ""
    private var dbAuthorName = ""
    private var dbResumeTime = ""
    private var dbIsSubscribed: Boolean = false

    companion object {
        private var isSubscribe: Boolean = false
        private var book_id: Int = -1
        private var playlist_file: ArrayList<PlaylistFiles> = ArrayList()
        private var isSample: Boolean = false
    }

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

        for (playListFile in playlist_files){
            val duration_second: Int
            duration_second = if (playListFile.getLength().isNotEmpty()){
                try {
                    playListFile.getLength().toFloat().toInt()
                }catch (e: NumberFormatException){
                    e.printStackTrace()
                    0
                }
            }else{
                0
            }
            media_list.add(Media(
                    id = playListFile.getId(),
                    cover =  cover,
                    title = playListFile.getTitle(),
                    author = author_name,
                    file = playListFile.getAudio_file(),
                    duration = duration_second,
                    resumeTime = playListFile.getResumeTime(),
                    trackId = playListFile.getTrackId(),
                    audioId = playListFile.getAudioId()
            ))
        }
        Log.d("rxmusicplayer start", "-----")

        if (media_list.size > 0){
            this.setMedia(media_list[position])
            tv_songName.text = getMedia().title
            tv_toolbar_song_name.text = getMedia().title
            mSeekBar.max = getMedia().duration!!
            tv_duration.text = timestampToMSS(this, getMedia().duration!!.toLong())
            apiPostAuidoTime(book_id, getMedia().id, mSeekBar.progress.toFloat())
            try {
                playStop(getMedia())
            }catch (e: Exception){

            }
        }
        if( getMedia() != null){
            if (getMedia().resumeTime != null && getMedia().resumeTime != "null"){
                if (getMedia().resumeTime!!.isNotEmpty()){
                    seek(getMedia(),getMedia().resumeTime!!.toFloat().toLong() * 1000)
                }
            }
        }

        addAllInQueue(this.media_list, position)
    }


    override fun onStopMusic() {
        try {
            if (isPlaying(getMedia())) {
                playStop(getMedia())
                apiPostAuidoTime(
                    book_id,
                    getMedia().id,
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

    private fun openRatingBottomsheet(){
        val email = "${preferenceManager.getString("email_id")}"
        val commentFragment = CommentFragment.newInstance("${preferenceManager.getString("bookId")}", email)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.nav_host_fragment, commentFragment)
        ft.addToBackStack("SongDetailsFragment")
        ft.commit()
    }


    private  fun apiPostAuidoTime(bookId: Int, audioId: Int, resumeTime: Float){
        utilsManager = UtilsManager(this)
        val type  = preferenceManager.getString("token_type")
        val token = preferenceManager.getString("token")
        mToken = "$type $token"
        if (utilsManager.isNetworkConnected()){
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)
            val call = apiInterface.postResumeTime(header = mToken,
                bookId = bookId,
                audioId = audioId,
                playTime= resumeTime)
            call.enqueue(object : Callback<StandardResponse> {
                override fun onResponse(call: Call<StandardResponse>, response: retrofit2.Response<StandardResponse>) {
                    if (response.body() != null){
                        when {
                            response.body()!!.getStatus()!!.isNotEmpty() -> {

                            }
                            else -> {
                                try {
                                    val jsonObj = JSONObject(response.errorBody()!!.string())
                                    Toast.makeText(
                                        applicationContext,
                                        jsonObj.getString("message") ,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                override fun onFailure(call: Call<StandardResponse>, t: Throwable) {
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

}
