/*
 * Shows one on/off switch for e-mail notifications and saves each change the user makes on the
 * server, using the token stored in preferences. The switch starts from the intent extra. Each
 * toggle first checks the network, then calls email_notification with "1" or "0" while a progress
 * dialog is shown. No network, a failed request or a reply without a true status flips the switch
 * back through setChecked. setChecked detaches the listener while it writes, so a revert never
 * starts another request.
 */
package com.belmetix.virasat.activities

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.belmetix.virasat.R
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The e-mail notification switch (extra "email_notification", "1" = on), saved with update-notification-setting. */
class NotificationSettingsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    /**
     * Built from two preferences as token_type, a space, then token (for example "Bearer abc123").
     * It is passed as the first argument of email_notification.
     */
    private lateinit var mToken: String
    private lateinit var sw_email: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        val preferenceManager = PreferenceManager(this)
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        sw_email = findViewById(R.id.sw_email)
        // The state is set before the listener is attached, so the starting value is not sent to
        // the server. A missing extra, or any value other than "1", means off.
        sw_email.isChecked = intent.getStringExtra("email_notification") == "1"
        sw_email.setOnCheckedChangeListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // With no connection nothing is sent and the switch returns at once to its previous state,
        // which is the opposite of isChecked.
        if (!utilsManager.isNetworkConnected()) {
            setChecked(!isChecked)
            utilsManager.showAlertConnectionError()
            return
        }
        progressManager.showProgressDialog("")
        RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            .email_notification(mToken, if (isChecked) "1" else "0")
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    val res = response.body()
                    // The change counts as saved only when there is a body and its status is true.
                    // A null body (an HTTP error) or a false status puts the switch back without a
                    // message.
                    if (res != null && res.status) ToastUtil.showShortMessage(res.message, this@NotificationSettingsActivity)
                    else setChecked(!isChecked)
                }

                // A network failure also reverts the switch, and no message is shown.
                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    setChecked(!isChecked)
                }
            })
    }

    /** Puts the switch back without saving again. */
    private fun setChecked(checked: Boolean) {
        sw_email.setOnCheckedChangeListener(null)
        sw_email.isChecked = checked
        // The activity is attached again as the listener, so the user's later toggles are saved as
        // usual.
        sw_email.setOnCheckedChangeListener(this)
    }
}
