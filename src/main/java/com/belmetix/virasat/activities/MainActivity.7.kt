package com.belmetix.virasat.activities

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orfium.rx.musicplayer.common.addAllInQueue
import com.orfium.rx.musicplayer.common.isPlaying
import com.orfium.rx.musicplayer.common.next
import com.orfium.rx.musicplayer.common.playPause
import com.orfium.rx.musicplayer.common.playStop
import com.orfium.rx.musicplayer.common.previous
import com.orfium.rx.musicplayer.common.seek
import com.orfium.rx.musicplayer.media.Media
import com.belmetix.virasat.R
import com.belmetix.virasat.download.DBHelper
import com.belmetix.virasat.models.CurrentPlayListDataSaveModel
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout

@Suppress("UNREACHABLE_CODE")
class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass, View.OnClickListener, OnItemClickEvent, SeekBar.OnSeekBarChangeListener,
    SlidingUpPanelLayout.PanelSlideListener,PaymentResultListener {
    companion object{
        private var isPlayfromSharePre: Boolean = false
        private var book_id: Int = -1
    }

    private lateinit var databaseHandler: DBHelper
    private lateinit var dbCurrentDataList: ArrayList<CurrentPlayListDataSaveModel>
    private var dbIsSubscribed: Boolean = false
    private lateinit var dbPlayerListFiles: ArrayList<PlaylistFiles>
    private var dbQueuePosition: Int = 0
    private var fromMiniPlayer: Boolean = false
    private lateinit var llChapterListView: LinearLayout
    private lateinit var llMusicView: LinearLayout
    private lateinit var llNarationSpeed: LinearLayout
    private lateinit var mDataPass: OnDataPass
    private lateinit var mSeekBar: SeekBar
    private lateinit var media_list: ArrayList<Media>
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var tv_speed: TextView
    private lateinit var txtNine: TextView
    private lateinit var txtOnePointFive: TextView
    private lateinit var txtOnePointFour: TextView
    private lateinit var txtOnePointOne: TextView
    private lateinit var txtOnePointThree: TextView
    private lateinit var txtOnePointTwo: TextView
    private lateinit var txtSpeed: TextView
    private lateinit var txtThreePointFive: TextView
    private lateinit var txtTwo: TextView
    private lateinit var txtTwoPointFive: TextView
    private lateinit var txtone: TextView
    private var dbAuthorName: String? = null
    private var dbCover: String? = null
    private var speed: Double = 0.0

    /*
     * Handles clicks on the player, download, wishlist, note, chapter and speed controls,
     * and updates the playback speed display.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {


            R.id.ivFullBookDownload -> {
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

            R.id.txtThreePointFive -> {
                speed = 3.5
                setSpeed(3.5f)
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
                        isPlayfromSharePre = true
                        dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].setResumeTime(
                            preferenceManager.getString("testSeek").toString()
                        )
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
                val current = (mSeekBar.progress - 30) * 1000
                seek(media, current)
            }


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
                        dbPlayerListFiles[dbCurrentDataList[0].dbQueuePosition].setResumeTime(
                            preferenceManager.getString("testSeek").toString()
                        )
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

}
