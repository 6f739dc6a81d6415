/*
 * Runs the login screen: it takes an email and starts an email-based one-time-code login, offers
 * Facebook and Google sign-in, and runs a password-reset flow through bottom sheets. onCreate sets
 * up the Facebook callback manager and Google client, then calls initClass and initViews, so
 * onClick can reach them. Each network action checks connectivity, shows the progress dialog,
 * builds an ApiInterface from RetrofitManager and enqueues a Retrofit call. Its callback gets this
 * activity and, for reset steps, the open sheet. Results from the Google and Facebook screens come
 * back through onActivityResult, which routes them by request code.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.belmetix.virasat.R
import com.belmetix.virasat.models.SendOtpResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.GlobalTimer
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import com.belmetix.virasat.utils.handleSignInResult
import com.belmetix.virasat.utils.registerCallBack

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var btn_login: Button
    private lateinit var tv_register: TextView
    private lateinit var tv_newUser: TextView
    private lateinit var tv_forgotPass: TextView
    private lateinit var tv_privacy: TextView
    private lateinit var tv_terms: TextView
    private lateinit var ed_email: EditText
    private lateinit var ed_password: EditText
    /**
     * Shown just before each request is enqueued; the login callback below dismisses it on both
     * response and failure.
     */
    lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager
    private val TAG = "LoginActivity"
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var llSignInGoogle: LinearLayout
    /**
     * Built when the field is initialised and built again in onCreate before registerCallBack, so
     * the instance onActivityResult forwards to is the one that was registered.
     */
    var callbackManager: CallbackManager = CallbackManager.Factory.create()
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it and sends
     * every other code to the Facebook callback manager.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Read from ANDROID_ID in initClass.
     */
    private var device_id: String? = null
    /**
     * Stays null until the Firebase token task completes successfully; a failed task leaves it
     * null.
     */
    private var push_token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Initialises the Facebook SDK before registerCallBack and any LoginManager use, and turns
        // on request logging.
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // Asks for the email and an ID token for the given web client ID; the client built from
        // these options is used by signIn and passed to handleSignInResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)


        // Registration must happen before the Facebook login button can be pressed, so that
        // results handed to this manager reach the registered callback.
        callbackManager = CallbackManager.Factory.create()
        registerCallBack(this, callbackManager);
        initClass()
        initViews()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from sign-up or a static page logs the screen again.
        GlobalTimer.FirebaseLogger.logScreen(this, "Login Screen")
    }

    private fun initClass() {
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        device_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // The token arrives asynchronously; the listener runs later on the main thread and only
        // then fills push_token.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    Log.d("FirebaseToken", "Token received")
                    push_token = token
                }
            }
        // Runs right after the listener is registered rather than when it fires, so it reports the
        // field's state at this moment.
        Log.e("fcm", "token set: ${push_token != null}")
    }

    /**
     * Binds the views and makes this activity their click listener; onClick picks the action from
     * the clicked view's id. The Facebook and Gmail icons are looked up inline because they are
     * not kept in fields.
     */
    private fun initViews() {
        btn_login = findViewById(R.id.btn_login)
        tv_register = findViewById(R.id.tv_register)
        tv_newUser = findViewById(R.id.tv_newUser)
        tv_forgotPass = findViewById(R.id.tv_forgotPass)
        ed_email = findViewById(R.id.ed_email)
        ed_password = findViewById(R.id.ed_password)
        tv_terms = findViewById(R.id.tv_terms_condition)
        tv_privacy = findViewById(R.id.tv_privacy)
        llSignInGoogle = findViewById(R.id.llSignInGoogle)

        btn_login.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_newUser.setOnClickListener(this)
        tv_forgotPass.setOnClickListener(this)
        tv_terms.setOnClickListener(this)
        tv_privacy.setOnClickListener(this)
        llSignInGoogle.setOnClickListener(this)
        findViewById<View>(R.id.iv_Facebook).setOnClickListener(this)
        findViewById<View>(R.id.iv_Gmail).setOnClickListener(this)
    }

    /**
     * Opens a sheet that asks for the account email to start a password reset.
     */
    private fun showVerifyPassBottomModelSheet() {
        val dialog = RoundedBottomSheetDialog(this)
        val sheetView: View = layoutInflater.inflate(R.layout.verifypassword_bottmsheet, null)

        dialog.setContentView(sheetView)
        dialog.show()
        val btn_submit = sheetView.findViewById<Button>(R.id.btn_submit)
        val ed_email = sheetView.findViewById<EditText>(R.id.ed_email)

        btn_submit.setOnClickListener {

            val email = ed_email.text.toString().trim()
            if (email.isEmpty()) {
                ToastUtil.showError("Enter Email", this)
            } else {

                if (utilsManager.isNetworkConnected) {
                    progressManager.showProgressDialog("")
                    val retrofit = RetrofitManager.getInstance()
                    val apiInterface = retrofit!!.create(ApiInterface::class.java)
                    val responseCall = apiInterface.resetPass(email)
                    // The callback gets the activity, the email and this dialog so it can act on
                    // the response and the sheet.
                    responseCall.enqueue(ResetPasswordRequestCallback(this, email, dialog))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
    }

    /**
     * Opens a sheet for the one-time code sent to the given email; internal visibility lets code
     * outside this class in the module open it with an id and email.
     */
    internal fun showOtpModelSheet(id: Int, email: String) {
        val dialog = RoundedBottomSheetDialog(this)
        val sheetView: View = layoutInflater.inflate(R.layout.otp_bottom_sheet, null)

        dialog.setContentView(sheetView)
        dialog.show()
        val btn_submit = sheetView.findViewById<Button>(R.id.btn_submit)
        val ed_otp = sheetView.findViewById<EditText>(R.id.ed_otp)
        val tv_title = sheetView.findViewById<TextView>(R.id.tv_title)


        // The email is put into the instruction text so the user sees where the code was sent.
        tv_title.text =
            "For security reasons, we need to verify your identity. We've sent an OTP to the email $email. Please enter it below to complete verification."
        btn_submit.setOnClickListener {

            val otp = ed_otp.text.toString()
            // An empty code is ignored without a message, unlike the email and password sheets.
            if (otp.isNotEmpty()) {

                if (utilsManager.isNetworkConnected) {
                    progressManager.showProgressDialog("")
                    val retrofit = RetrofitManager.getInstance()
                    val apiInterface = retrofit!!.create(ApiInterface::class.java)
                    // The numeric id is sent as text, so 42 becomes "42"; the code is sent
                    // untrimmed.
                    val responseCall = apiInterface.verifyOtp("$id", otp)
                    responseCall.enqueue(ResetPasswordOtpCallback(this, dialog))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
    }

    /**
     * Opens a sheet to choose a new password using the reset token it is given; like the OTP sheet
     * it is internal, so other code in the module can open it.
     */
    internal fun showsetPasswordModelSheet(resetPasswordToken: String) {
        val dialog = RoundedBottomSheetDialog(this)
        val sheetView: View = layoutInflater.inflate(R.layout.setpassword_bottom_sheet, null)

        dialog.setContentView(sheetView)
        dialog.show()
        val btn_submit = sheetView.findViewById<Button>(R.id.btn_submit)
        val ed_password = sheetView.findViewById<EditText>(R.id.ed_password)
        val ed_con_password = sheetView.findViewById<EditText>(R.id.ed_con_password)


        btn_submit.setOnClickListener {

            val password = ed_password.text.toString()
            val con_password = ed_con_password.text.toString()
            // Checks run in order: password empty, confirmation empty, then mismatch, so only the
            // first problem is reported.
            if (password.isEmpty()) {
                ToastUtil.showError("Enter Password", this)
            } else if (con_password.isEmpty()) {
                ToastUtil.showError("Enter Confirm Password", this)
            } else if (!password.contentEquals(con_password)) {
                ToastUtil.showError("Password and Confirm password must be same", this)
            } else {
                if (utilsManager.isNetworkConnected) {
                    progressManager.showProgressDialog("")
                    val retrofit = RetrofitManager.getInstance()
                    val apiInterface = retrofit!!.create(ApiInterface::class.java)
                    val responseCall = apiInterface.resetPassword(resetPasswordToken, password)
                    responseCall.enqueue(NewPasswordCallback(this, dialog))
                } else {
                    utilsManager.showAlertConnectionError()
                }
            }
        }
    }


    /**
     * Dispatches clicks by view id; the register and new-user links both open SignUpActivity, and
     * the Gmail icon and Google row both start Google sign-in.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_register -> {
                val intent = Intent(this, SignUpActivity::class.java)
                startActivity(intent)
            }

            R.id.tv_newUser -> {
                val intent = Intent(this, SignUpActivity::class.java)
                startActivity(intent)
            }

            R.id.tv_forgotPass -> {
                showVerifyPassBottomModelSheet()
            }

            R.id.btn_login -> {
                apicallLogin()
            }

            // Requests the email and public_profile permissions; the result comes back through
            // onActivityResult to callbackManager and then to the callback registered in onCreate.
            R.id.iv_Facebook -> LoginManager.getInstance()
                .logInWithReadPermissions(
                    this, listOf("email", "public_profile")
                )

            R.id.iv_Gmail -> signIn()
            R.id.tv_terms_condition -> {
                val termsIntent = Intent(this, StaticPageActivity::class.java)
                // The "screen" extra tells StaticPageActivity which page to show, here "terms" and
                // below "privacy".
                termsIntent.putExtra("screen", "terms")
                startActivity(termsIntent)
            }

            R.id.tv_privacy -> {
                val privacyIntent = Intent(this, StaticPageActivity::class.java)
                privacyIntent.putExtra("screen", "privacy")
                startActivity(privacyIntent)
            }
            R.id.llSignInGoogle -> {
                signIn()
            }
        }
    }


    /**
     * Starts login by email: a successful response carries a token and leads to the OTP
     * verification screen.
     */
    private fun apicallLogin() {
        val email = ed_email.text.toString().trim()
        val password = ed_password.text.toString()
        if (email.isEmpty()) {
            ToastUtil.showError("Enter email", this)
        } else {
            if (utilsManager.isNetworkConnected) {
                progressManager.showProgressDialog("")
                val retrofit = RetrofitManager.getInstance()
                val apiInterface = retrofit!!.create(ApiInterface::class.java)
                // Only the trimmed email is sent; the response is parsed as SendOtpResponse.
                val call: Call<SendOtpResponse?> = apiInterface.userLoginNew(email)
                 Log.e("sunder", "token set: ${push_token != null}")
                call.enqueue(object : Callback<SendOtpResponse?> {
                    override fun onResponse(
                        call: Call<SendOtpResponse?>,
                        response: Response<SendOtpResponse?>
                    ) {
                        // Dismissed first, so the dialog closes whichever branch follows.
                        progressManager.dismissDialog()
                        if (response.isSuccessful) {
                            val sendOtpResponse = response.body()
                            if (sendOtpResponse != null) {
                                // status true means the server accepted the email; false means it
                                // refused it, and its message is shown.
                                if (sendOtpResponse.status) {
                                    // Saves push_token under "fcm" as it stands when the response
                                    // arrives.
                                    preferenceManager.saveString("fcm", push_token)
                                    ToastUtil.showShortMessage(sendOtpResponse.message, this@LoginActivity)
                                    val intent = Intent(
                                        this@LoginActivity,
                                        OtpVerificationActivity::class.java
                                    )
                                        // The token from the response and the typed email are
                                        // passed on for the OTP step.
                                        intent.putExtra("token",sendOtpResponse.token)
                                        intent.putExtra("email",email)
                                    startActivity(intent)
                                } else {
                                    // Prefixing "" turns a null message into the text "null"
                                    // instead of throwing.
                                    Toast.makeText(
                                        this@LoginActivity,
                                        "" + sendOtpResponse.message, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // A successful HTTP status with no body shows the HTTP status
                                // message.
                                Toast.makeText(
                                    this@LoginActivity,
                                    "" + response.message(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // An HTTP error status shows its status message, not any error body.
                            Toast.makeText(
                                this@LoginActivity,
                                "" + response.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Reached on network errors or when the response cannot be converted; only a
                    // generic message is shown.
                    override fun onFailure(call: Call<SendOtpResponse?>, t: Throwable) {
                        progressManager.dismissDialog()
                        Toast.makeText(
                            this@LoginActivity,
                            "Oops! Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
            } else {
                utilsManager.showAlertConnectionError()
            }
        }
    }

    /**
     * Launches the Google account chooser; its result returns to onActivityResult with RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first, then routing, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // Builds the sign-in task from the returned intent, which may be null on cancel, and
            // hands it to handleSignInResult with the same client.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(this, task, mGoogleSignInClient)
        } else {
            // Every non-Google request code is passed to the Facebook manager, which handles the
            // results of its own login.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

}
