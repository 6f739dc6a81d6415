/*
 * Validates a sign-up form and registers the account, then signs the user in. The checks run in a
 * fixed order and stop at the first failure, which is shown as an error. Only after every check
 * passes is the request sent, with the form values, the device id, the stored FCM value and the
 * time-zone id. A successful reply stores the login flag, token, token type and email in
 * preferences, then opens MainActivity as a fresh task. Any other reply shows the server's message
 * and leaves the form as it is.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belmetix.virasat.R
import com.belmetix.virasat.models.AuthResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.TimeZone

/**
 * New account (register-new), from LoginActivity's register links or from a social sign-in whose
 * email the server doesn't know (extras fromScoial, name, email: the form comes prefilled and
 * asks no password).
 */
class SignUpActivity : AppCompatActivity() {
    private lateinit var ed_name: EditText
    private lateinit var ed_email: EditText
    private lateinit var ed_password: EditText
    private lateinit var ed_con_password: EditText
    private lateinit var ed_mobile: EditText
    private lateinit var ed_city: EditText
    private lateinit var ed_country: EditText
    private lateinit var cb_terms: CheckBox
    private lateinit var progressManager: ProgressManager
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    /**
     * Set once in onCreate. When true, the password fields are hidden and signUp skips both
     * password checks.
     */
    private var fromSocial = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        utilsManager = UtilsManager(this)
        ed_name = findViewById(R.id.ed_name)
        ed_email = findViewById(R.id.ed_email)
        ed_password = findViewById(R.id.ed_password)
        ed_con_password = findViewById(R.id.ed_con_password)
        ed_mobile = findViewById(R.id.ed_mobile)
        ed_city = findViewById(R.id.ed_city)
        ed_country = findViewById(R.id.ed_country)
        cb_terms = findViewById(R.id.cb_terms)
        // The key must match the one the caller puts in the intent. A missing extra means a normal
        // sign-up.
        fromSocial = intent.getBooleanExtra("fromScoial", false)
        if (fromSocial) {
            ed_name.setText(intent.getStringExtra("name"))
            ed_email.setText(intent.getStringExtra("email"))
            ed_password.visibility = View.GONE
            ed_con_password.visibility = View.GONE
        }
        findViewById<Button>(R.id.submitButton).setOnClickListener { signUp() }
        findViewById<TextView>(R.id.tv_login).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_terms_condition).setOnClickListener {
            startActivity(Intent(this, StaticPageActivity::class.java).putExtra("screen", "terms"))
        }
    }

    private fun signUp() {
        // Name and email are trimmed, but the password is not, so leading or trailing spaces
        // become part of it.
        val name = ed_name.text.toString().trim()
        val email = ed_email.text.toString().trim()
        val password = ed_password.text.toString()
        // The branches are checked from top to bottom and only the first failing one is reported.
        // For example, an empty name with a bad email shows only "Enter name".
        when {
            name.isEmpty() -> ToastUtil.showError("Enter name", this)
            !utilsManager.isValidEmailId(email) -> ToastUtil.showError("Enter a valid email", this)
            // In the social case the hidden password field's text is still read above and passed
            // to userSignup unchanged.
            !fromSocial && password.isEmpty() -> ToastUtil.showError("Enter Password", this)
            !fromSocial && password != ed_con_password.text.toString() ->
                ToastUtil.showError("Password and Confirm password must be same", this)
            !cb_terms.isChecked -> ToastUtil.showError("Please accept the terms and conditions", this)
            // The network is checked last, so form errors are reported even when offline.
            !utilsManager.isNetworkConnected -> utilsManager.showAlertConnectionError()
            else -> {
                progressManager.showProgressDialog("")
                val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                // The arguments are positional and must follow the parameter order of
                // ApiInterface.userSignup. City, country and mobile are trimmed. A null ANDROID_ID
                // or FCM value is sent as an empty string. The time zone goes as its id, such as
                // "Australia/Sydney".
                apiInterface.userSignup(
                    name, email, password, ed_city.text.toString().trim(), ed_country.text.toString().trim(),
                    "", "", "android",
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                    preferenceManager.getString("fcm") ?: "", TimeZone.getDefault().id,
                    ed_mobile.text.toString().trim(), "", ""
                ).enqueue(object : Callback<AuthResponse> {
                    override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                        progressManager.dismissDialog()
                        val body = response.body()
                        // Success needs all three: an HTTP 2xx code, a parsed body and a true
                        // status.
                        if (response.isSuccessful && body != null && body.status) {
                            preferenceManager.saveBoolean("check_login", true)
                            preferenceManager.saveString("token", body.access_token)
                            // The token type is fixed to "Bearer". Screens such as
                            // NotificationSettingsActivity and SubscriptionPlanActivity join it
                            // with the token to build their authorization value.
                            preferenceManager.saveString("token_type", "Bearer")
                            // The email stored here is later read by SubscriptionPlanActivity,
                            // both for the Razorpay prefill and for the payment report.
                            preferenceManager.saveString("email_id", email)
                            val intent = Intent(this@SignUpActivity, MainActivity::class.java)
                            // These flags clear the back stack, so pressing Back in MainActivity
                            // cannot return to the sign-up or login screens.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        } else {
                            // The server's message is preferred. Without a body, the HTTP reason
                            // phrase is shown instead.
                            ToastUtil.showShortMessage(body?.message ?: response.message(), this@SignUpActivity)
                        }
                    }

                    // On a network failure only a generic message is shown. The user stays on the
                    // filled form and can submit again.
                    override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                        ToastUtil.showShortMessage("Oops! Something went wrong", this@SignUpActivity)
                    }
                })
            }
        }
    }
}
