package com.belmetix.virasat.activities

import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belmetix.virasat.fragments.ProfileFragment
import com.belmetix.virasat.fragments.SongDetailsFragment
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.NoteAudioBook
import com.belmetix.virasat.models.PlaylistFiles
import com.belmetix.virasat.models.RazorPayResponse
import com.belmetix.virasat.models.getprofileNew.NewProfileApiFinalResponse
import com.belmetix.virasat.models.getprofileNew.NewProfileData
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.OnDataPass
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import com.razorpay.PaymentResultListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OnDataPass, View.OnClickListener, OnItemClickEvent,
    SeekBar.OnSeekBarChangeListener, SlidingUpPanelLayout.PanelSlideListener, PaymentResultListener {

    lateinit var progressManager: ProgressManager
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var mToken: String
    private lateinit var utilsManager: UtilsManager
    private lateinit var noteList: ArrayList<NoteAudioBook>

    companion object {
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

    override fun onHomeNavigation() {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }
    private fun apiCallPurchase(value: String?) {
        ProfileFragment.razorpay = true
        SongDetailsFragment.razorPaySongDetail = true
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
                                ProfileFragment.razorpay = true
                                SongDetailsFragment.razorPaySongDetail = true
                            } else {
                                ProfileFragment.razorpay = true
                                SongDetailsFragment.razorPaySongDetail = true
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

    private fun apiCallgetProfile() {
        utilsManager = UtilsManager(this@MainActivity)
        if (utilsManager.isNetworkConnected()) {
            val response =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java).getProfileNew(token=mToken)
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

    private fun apiDeleteNote(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!.create(
                ApiInterface::class.java
            )
            val call = retrofit.deleteNote(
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
