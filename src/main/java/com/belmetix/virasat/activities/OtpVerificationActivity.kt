/*
 * Verifies a six-digit code typed into a PIN field against the server, then registers the device
 * for push messages and opens the main screen. The email and token arrive as intent extras: the
 * email is only shown, and the token is sent along with the code. The request fires by itself once
 * the sixth character is entered. On a true status the reply's token, a Bearer type, the email and
 * a logged-in flag are saved to preferences, and only then does the second call read them back to
 * build its authorization header. The progress dialog opened by the first call stays up across
 * both calls and is closed by the first call's error branches or by the second call's callbacks.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.chaos.view.PinView
import com.google.gson.JsonObject
import com.belmetix.virasat.R
import com.belmetix.virasat.models.VerifyOtpResponseNew
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpVerificationActivity : AppCompatActivity() {
    private lateinit var pinView: PinView
    private var TimeZone: String? = null
    private var country: String? = null
    lateinit var preferenceManager: PreferenceManager
    private var name: String? = null
    private var email: String? = null
    private var mobile: String? = null
    private var dob: String? = null
    private var password: String? = null
    private var address: String? = null
    private var suburb: String? = null
    private var city: String? = null
    private var device_id: String? = null
    private var deviceType: String? = null
    private var push_token: String? = null
    private var token: String? = null
    private lateinit var progressManager: ProgressManager
    private var versionAPI = ""
    private var versionName = ""
    private lateinit var utilsManager: UtilsManager
    private lateinit var txtOTPSent: TextView
    private lateinit var imgBack: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        device_id = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )
        pinView = findViewById(R.id.pinView)
        imgBack = findViewById(R.id.imgBack)
        txtOTPSent = findViewById(R.id.txtOTPSent)
        email = intent.getStringExtra("email")
        token = intent.getStringExtra("token")
        txtOTPSent.text = resources.getString(R.string.otp_sent_to_email) + " " + email
        imgBack.setOnClickListener {
            finish()
        }
        pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit, but the request goes out only when the length is exactly 6,
            // so deleting the last digit and typing it again sends a new request.
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 6) {
                    val otp = pinView.text.toString()
                    // The trim drops leading and trailing spaces and control characters, since it
                    // removes every character whose code is at or below a space.
                    apiCallLogin(otp.trim { it <= ' ' })
                }
            }
        })
    }

    /**
     * Needs the token extra to be present, because the !! throws if the intent did not carry it.
     * When offline, only the connection alert is shown and no dialog is opened.
     */
    private fun apiCallLogin(otp: String) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val apiInterface =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.verifyOTP(token!!, otp).enqueue(object : Callback<VerifyOtpResponseNew> {
                override fun onResponse(
                    call: Call<VerifyOtpResponseNew>,
                    response: Response<VerifyOtpResponseNew>
                ) {
                    val verifyOtpResponse = response.body()
                    // A non-2xx reply and an empty body both end here in the generic error, so
                    // only a parsed body is checked for its status flag.
                    if (response.isSuccessful && verifyOtpResponse != null) {
                            if (verifyOtpResponse.status) {
                                // These values must be saved before apiUpdateDeviceFcmToken runs,
                                // because it reads token_type and token back from preferences to
                                // form the header.
                                preferenceManager.saveBoolean("check_login", true)
                                preferenceManager.saveString("token", verifyOtpResponse.token)
                                preferenceManager.saveString("token_type", "Bearer")
                                preferenceManager.saveString("email_id", verifyOtpResponse.email)
                                apiUpdateDeviceFcmToken()
                            } else {
                                progressManager.dismissDialog()
                                // When the status is false, the server's message is shown and the
                                // PIN stays in place, so editing it to six characters again
                                // triggers a retry.
                                ToastUtil.showShortMessage(verifyOtpResponse.message, this@OtpVerificationActivity)
                            }
                    } else {
                        progressManager.dismissDialog()
                        ToastUtil.showError("Oops! Something went wrong", this@OtpVerificationActivity)
                    }
                }

                override fun onFailure(call: Call<VerifyOtpResponseNew>, t: Throwable) {
                    progressManager.dismissDialog()
                    ToastUtil.showError(t.localizedMessage, this@OtpVerificationActivity)
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Leaves the dialog from apiCallLogin open until a reply arrives. It builds the header from
     * the stored values; for example, the type Bearer and the token abc give "Bearer abc".
     */
    private fun apiUpdateDeviceFcmToken() {
        if (utilsManager.isNetworkConnected) {
            val deviceType = 1
            val apiInterface =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val authorization = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
            val fcm_token = preferenceManager.getString("fcm").toString()
            val deviceId = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            )

            apiInterface.updateDeviceToken(
                authorization,
                fcm_token,
               deviceId, deviceType
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful){
                        val intent = Intent(this@OtpVerificationActivity, MainActivity::class.java)
                        // Together these flags clear the existing task, so pressing back on the
                        // main screen does not return to this screen or earlier ones.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                    }else{
                        // On a non-2xx reply the login values saved earlier stay in preferences
                        // and this screen stays open.
                        ToastUtil.showShortMessage("Oops! Something went wrong",this@OtpVerificationActivity)
                    }
                }
                // A network failure only closes the dialog. No message is shown and this screen
                // stays open.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }
}
