/*
 * Plays a playlist handed over in the launching intent. Each PlaylistFiles entry becomes a Media
 * item that shares the intent's cover and author, the whole list is queued with RxMusicPlayer, and
 * the list is shown in a RecyclerView. Button taps, seek bar releases and playlist row taps send
 * commands (playStop, seek, next, previous) for the current media. The screen is mostly redrawn
 * from the player's state and position streams, whose subscriptions share one CompositeDisposable
 * that is cleared on destroy. The seek bar and time labels work in seconds, while player positions
 * and seek targets are in milliseconds.
 */
package com.belmetix.virasat.activities

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.PlaybackState
import com.orfium.rx.musicplayer.common.addAllInQueue
import com.orfium.rx.musicplayer.common.next
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.previous
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.PlayListAdapter
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MusicPlayerActivity : AppCompatActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnItemClickEvent {

    /**
     * Starts empty and is replaced by the intent's list in onCreate.
     */
    private var playlist_files: ArrayList<PlaylistFiles> = arrayListOf()
    private lateinit var media_list: ArrayList<Media>
    private lateinit var playListAdapter: PlayListAdapter
    private lateinit var rv_playlist: RecyclerView
    private lateinit var spinner: Spinner
    private lateinit var iv_poster: ImageView
    private lateinit var iv_back: ImageView
    private lateinit var iv_forward: ImageView
    private lateinit var iv_rewind: ImageView
    private lateinit var iv_next: ImageView
    private lateinit var iv_pre: ImageView
    private lateinit var tv_playtime: TextView
    private lateinit var tv_duration: TextView
    private lateinit var tv_songName: TextView
    private lateinit var mSeekBar: SeekBar
    private lateinit var progres: ProgressBar
    /**
     * The item every player command targets: the first queued item at startup, then whatever the
     * Playing state reports or a playlist row selects.
     */
    lateinit var media: Media
    private val compositeDisposable = CompositeDisposable()
    private lateinit var play_pause: ImageView
    private var cover: String? = null
    private var author: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)
        playlist_files = arrayListOf()
        if (intent != null) {
            cover = intent.getStringExtra("cover")
            author = intent.getStringExtra("author_name")
            // Throws if the intent carries no "playList" extra.
            playlist_files = intent.getParcelableArrayListExtra("playList")!!
        }
        // Must run before initViews, which fills media_list.
        initClass()
        initViews()
    }

    private fun initClass() {
        media_list = arrayListOf()
    }

    private fun initViews() {
        mSeekBar = findViewById(R.id.mSeekBar)
        tv_songName = findViewById(R.id.tv_songName)
        play_pause = findViewById(R.id.play_pause)
        iv_back = findViewById(R.id.iv_back)
        progres = findViewById(R.id.progres)
        tv_playtime = findViewById(R.id.tv_playtime)
        tv_duration = findViewById(R.id.tv_duration)
        iv_forward = findViewById(R.id.iv_forward)
        iv_rewind = findViewById(R.id.iv_rewind)
        iv_poster = findViewById(R.id.iv_poster)
        iv_next = findViewById(R.id.iv_next)
        iv_pre = findViewById(R.id.iv_pre)
        spinner = findViewById(R.id.spinner)
        play_pause.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_forward.setOnClickListener(this)
        iv_rewind.setOnClickListener(this)
        iv_pre.setOnClickListener(this)
        iv_next.setOnClickListener(this)
        rv_playlist = findViewById(R.id.rv_playlist)
        rv_playlist.isNestedScrollingEnabled = false
        rv_playlist.layoutManager = LinearLayoutManager(this)
        for (file in playlist_files) {
            // The length becomes the duration, which is read in seconds because it sets the seek
            // bar maximum that position updates fill in seconds.
            media_list.add(Media(file.id, cover, file.title, author, file.audio_file, file.length.toInt()))
        }
        playListAdapter = PlayListAdapter(this, media_list)
        rv_playlist.adapter = playListAdapter
        // Throws on an empty playlist.
        media = media_list.get(0)
        // Queues the whole list starting at index 0, so next and previous can walk it.
        addAllInQueue(media_list, 0)
        tv_songName.text = media.title
        mSeekBar.max = media.duration!!
        tv_duration.text = timestampToMSS(this, media.duration!!.toLong())
        Glide.with(this).load(cover).apply(RequestOptions.bitmapTransform(RoundedCorners(5)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(iv_poster)
        mSeekBar.setOnSeekBarChangeListener(this)
        // distinctUntilChanged skips repeated equal states, so the adapter and views are not
        // refreshed twice for the same state.
        compositeDisposable.add(RxMusicPlayer
                .state
                .distinctUntilChanged()
                .subscribe { playbackState ->
                    when (playbackState) {
                        is PlaybackState.Buffering -> {
                            // The non-null assertion throws if a Buffering state has no media.
                            Log.d("PlaybackState Buffering", playbackState.media?.toString()!!)
                            progres.visibility = View.VISIBLE
                            play_pause.visibility = View.INVISIBLE
                            playListAdapter.notifyDataSetChanged()
                        }
                        is PlaybackState.Playing -> {
                            Log.d("PlaybackState Playing", playbackState.media?.toString()!!)
                            progres.visibility = View.GONE
                            play_pause.visibility = View.VISIBLE
                            play_pause.setImageResource(R.drawable.pause)
                            playListAdapter.notifyDataSetChanged()
                            // The player may move to another track through next, previous or
                            // moving on after a track ends, so the current media and its labels
                            // follow the Playing state rather than the last tap.
                            // MainActivity.chapter_id then receives the playing item's id.
                            media = playbackState.media!!
                            tv_songName.text = playbackState.media!!.title
                            mSeekBar.max = playbackState.media!!.duration!!
                            tv_duration.text = timestampToMSS(this, playbackState.media!!.duration!!.toLong())
                            MainActivity.chapter_id = playbackState.media!!.id
                        }
                        is PlaybackState.Paused -> {
                            Log.d("PlaybackState Paused", playbackState.media?.toString()!!)
                            play_pause.setImageResource(R.drawable.music_play)
                        }
                        is PlaybackState.Stopped -> {
                        }
                        is PlaybackState.Completed -> {
                            Log.d("PlaybackState Completed", playbackState.media?.toString()!!)
                            play_pause.setImageResource(R.drawable.music_play)
                            playListAdapter.notifyDataSetChanged()
                        }
                        PlaybackState.Idle -> {
                            // The Idle state only raises a short toast.
                            ToastUtil.showShortMessage("idl", applicationContext)
                        }
                    }
                })

        compositeDisposable.add(RxMusicPlayer
                .position
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { position ->
                    // Player position is in milliseconds, the seek bar in seconds
                    mSeekBar.progress = position.toInt() / 1000
                    // For example, a position of 95400 ms sets the progress to 95, which formats
                    // as 0 hours, 1 minute and 35 seconds.
                    tv_playtime.text = timestampToMSS(this, mSeekBar.progress.toLong())
                    Log.d(javaClass.getName(), position.toString())
                })
        // Queue updates are only logged.
        compositeDisposable.add(RxMusicPlayer
                .queue
                .subscribe { queueData ->
                    Log.d(javaClass.getName(), queueData.toString())
                })
    }

    override fun onResume() {
        super.onResume()
        // The row click listener is set again on each resume, so playlist taps reach onItemClicked
        // only after the first resume.
        playListAdapter.setOnItemClickEvent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes all three subscriptions so their callbacks no longer touch this activity's
        // views.
        compositeDisposable.clear()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_forward -> {
                // Jumps 30 seconds ahead of the shown progress: a progress of 100 seeks to 130000
                // ms.
                val currentPosition = (mSeekBar.progress + 30) * 1000 // In milliseconds
                seek(media, currentPosition)
            }
            R.id.iv_rewind -> {
                // Jumps 30 seconds back: a progress of 45 seeks to 15000 ms.
                val currentPosition = (mSeekBar.progress - 30) * 1000 // In milliseconds
                seek(media, currentPosition)
            }
            R.id.play_pause -> {
                // The icon is not changed here; it changes only when the state stream reports
                // Playing, Paused or Completed.
                playStop(media)

            }
            R.id.iv_next -> {
                next(media)
            }
            R.id.iv_pre -> {
                previous(media)
            }
        }
    }

    /**
     * Left empty so that neither drag steps nor progress set by the position stream cause seeks; a
     * seek happens only when the touch ends.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is in seconds, so 42 becomes a seek to 42000 ms.
        val currentPosition = seekBar!!.progress * 1000 // In milliseconds
        seek(media, currentPosition)
    }

    /**
     * Takes a count of seconds. For example, 3725 gives hours 1, minutes 2 and seconds 5, and
     * minutes wrap at 60 through the modulo. Any negative value returns the duration_unknown
     * string instead.
     */
    fun timestampToMSS(context: Context, position: Long): String? {
        val seconds = position % 60
        val minutes = position / 60 % 60
        val hours = position / 60 / 60
        return if (position < 0) {
            context.getString(R.string.duration_unknown)
        } else {
            String.format(context.getString(R.string.duration_format), hours, minutes, seconds)
        }
    }

    override fun onItemClicked(view: View?, position: Int) {
        when (view!!.id) {
            R.id.iv_play -> {
                // The position indexes media_list, the same list given to the adapter. The title,
                // seek bar range and duration are shown at once, before the player reports a
                // state.
                media = media_list.get(position)
                tv_songName.text = media.title
                mSeekBar.max = media.duration!!
                tv_duration.text = timestampToMSS(this, media.duration!!.toLong())
                playStop(media)
            }
        }
    }
}
