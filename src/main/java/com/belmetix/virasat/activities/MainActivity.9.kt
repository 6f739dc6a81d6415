package com.belmetix.virasat.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.orfium.rx.musicplayer.RxMusicPlayer
import com.orfium.rx.musicplayer.common.seek
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.PlayListAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.NotesResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass,
    View.OnClickListener,
    OnItemClickEvent,
    SeekBar.OnSeekBarChangeListener,
    SlidingUpPanelLayout.PanelSlideListener,
    PaymentResultListener {
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var playListAdapter: PlayListAdapter

    lateinit var progressManager: ProgressManager
    private lateinit var dialogRewardAds: Dialog

    private var isAddNeedPlay = false

    fun showAdsConfirmDialog() {
        dialogRewardAds = Dialog(this)
        dialogRewardAds.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialogRewardAds.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogRewardAds.setCancelable(true)
        dialogRewardAds.setContentView(R.layout.dialog_reward_ads_confirm)

        val btnYes = dialogRewardAds.findViewById(R.id.btnYes) as TextView
        val btnNo = dialogRewardAds.findViewById(R.id.btnNo) as TextView

        btnYes.setOnClickListener {
            dialogRewardAds.dismiss()
            loadTimerAds()
        }

        btnNo.setOnClickListener {
            dialogRewardAds.dismiss()
            val intt = Intent(this@MainActivity, SubscriptionPlanActivity::class.java)
            startActivity(intt)
        }

        dialogRewardAds.show()
    }

    var appOpenBackground = false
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
        getMedia().seek(seekBar!!.progress * 1000)
    }

    // Formats a position given in seconds as hours, minutes and seconds
    @SuppressLint("DefaultLocale")
    fun timestampToMSS(context: Context, position: Long): String {
        val seconds = position % 60
        val minutes = position / 60 % 60
        val hours = position / 60 / 60
        return if (position < 0) {
            context.getString(R.string.duration_unknown)
        } else {
            String.format(context.getString(R.string.duration_format), hours, minutes, seconds)
        }
    }

    private fun apiCallgetNotesDetails() {
        utilsManager = UtilsManager(this)
        val networkConnected = utilsManager.isNetworkConnected()
        if (networkConnected) {
            progressManager.showProgressDialog("")
            val builder = RetrofitManager.getInstance()
            val apiService = builder!!.create(ApiInterface::class.java)
            val call = apiService.getNotes(mToken, preferenceManager.getString("bookId").toString())
            call!!.enqueue(object : Callback<NotesResponse?> {
                override fun onResponse(call: Call<NotesResponse?>, response: Response<NotesResponse?>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful()) {
                        val getpolicy = response.body()
                        if (getpolicy != null) {
                            if (getpolicy.status) {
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
                                noteList.addAll(getpolicy.data)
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

    private lateinit var noteList: ArrayList<NoteAudioBook>
    private var audio_chapter_id = try {
        val i = intent
        val extras = i.extras
        extras!!.getString("chapter_id").toString()
    } catch (e: Exception) {
        ""
    }

    // Receives the broadcast sent when the media service is destroyed
    private val mediaServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private lateinit var ed_note: AppCompatEditText
    private lateinit var mToken: String
    private lateinit var recyclerNote: RecyclerView
    private lateinit var llNotes: LinearLayout
    private lateinit var llAddNotes: LinearLayout
    private lateinit var llNotesList: LinearLayout
    private lateinit var noteBottomSheetDialog: BottomSheetDialog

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
            call!!.enqueue(object : Callback<CommonResponse?> {

                override fun onResponse(call: Call<CommonResponse?>, response: Response<CommonResponse?>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful()) {
                        val getpolicy = response.body()
                        if (getpolicy != null) {
                            if (getpolicy.status) {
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
}
