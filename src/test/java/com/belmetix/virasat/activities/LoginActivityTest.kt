/*
 * Runs the login screen's flows end to end against the test server: the emailed code through
 * OtpVerificationActivity, error messages, links to sign-up and the static pages, the three-sheet
 * password reset, Google and Facebook results, and sign-up. A success is judged by the next
 * activity started and the token saved in PreferenceManager, a failure by the latest toast.
 */
package com.belmetix.virasat.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belmetix.virasat.AppTest
import com.belmetix.virasat.R
import com.belmetix.virasat.stub.StubServer
import com.belmetix.virasat.stub.accountEndpoints
import com.belmetix.virasat.utils.PreferenceManager
import com.chaos.view.PinView
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {

    /**
     * Each call builds a new LoginActivity through its full start-up lifecycle.
     */
    private fun open(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Reads the user's row from the server's current state, so codes and passwords set during the
     * test are seen; throws when no user has the email.
     */
    private fun user(email: String) = server.objects("users").first { it["email"].asString == email }

    @Test
    fun logsInWithTheCodeMailedToTheEmail() {
        val login = open()
        login.findViewById<EditText>(R.id.ed_email).setText("ravi@example.com")
        login.findViewById<Button>(R.id.btn_login).performClick()
        waitForAnswer()
        val next = shadowOf(login).nextStartedActivity
        assertEquals(OtpVerificationActivity::class.java.name, next.component!!.className)
        val otp = Robolectric.buildActivity(OtpVerificationActivity::class.java, next).setup().get()
        // Typing the whole code into the PinView is enough to submit it, since the test presses no
        // button.
        otp.findViewById<PinView>(R.id.pinView).setText(user("ravi@example.com")["otp"].asString)
        // This waits instead of asserting at once because checking the code is a network call.
        waitFor("main screen") { shadowOf(otp).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("tok-ravi", PreferenceManager(context).getString("token"))
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndAnEmptyEmailTheCodesError() {
        val login = open()
        login.findViewById<Button>(R.id.btn_login).performClick()
        // An empty email is refused on the device with a toast, before any call is made.
        assertEquals("Enter email", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.ed_email).setText("ravi@example.com")
        login.findViewById<Button>(R.id.btn_login).performClick()
        waitForAnswer()
        val otp = Robolectric.buildActivity(OtpVerificationActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // Builds a code that is always wrong by raising each digit by one and wrapping 9 to 0; for
        // example "4829" becomes "5930".
        val wrong = user("ravi@example.com")["otp"].asString.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        otp.findViewById<PinView>(R.id.pinView).setText(wrong)
        waitForAnswer()
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        // null means the wrong code started no screen.
        assertEquals(null, shadowOf(otp).nextStartedActivity)

        // Swaps the verify-otp handler for a 500 reply; the finally block puts the account
        // endpoints back even if the wait fails, because every test in the JVM shares this one
        // server object.
        server.open("verify-otp") { StubServer.Reply(500, server.message(false, "Server Error")) }
        try {
            otp.findViewById<PinView>(R.id.pinView).setText(user("ravi@example.com")["otp"].asString)
            waitForAnswer()
        } finally {
            server.accountEndpoints()
        }
        // On a server error the app shows its own generic message, not the server's "Server
        // Error".
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLinksOpenSignUpAndTheStaticPages() {
        val login = open()
        // Each link has to start the expected screen, with the "screen" extra naming the static
        // page, or no extra for sign-up.
        for ((link, screen, extra) in listOf(
            Triple(R.id.tv_register, SignUpActivity::class.java, null),
            Triple(R.id.tv_newUser, SignUpActivity::class.java, null),
            Triple(R.id.tv_terms_condition, StaticPageActivity::class.java, "terms"),
            Triple(R.id.tv_privacy, StaticPageActivity::class.java, "privacy"),
        )) {
            login.findViewById<View>(link).performClick()
            // Robolectric removes the intent it returns here, so each turn of the loop sees only
            // the intent from its own link.
            val next = shadowOf(login).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals(extra, next.getStringExtra("screen"))
        }
    }

    @Test
    fun resetsThePasswordThroughTheThreeSheets() {
        val login = open()
        login.findViewById<TextView>(R.id.tv_forgotPass).performClick()
        // Each step's sheet is looked up again as the latest dialog, because each step shows a new
        // one.
        fun sheet() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).rootView
        sheet().findViewById<EditText>(R.id.ed_email).setText("neha@example.com")
        sheet().findViewById<Button>(R.id.btn_submit).performClick()
        // The sheet counts as changed once the OTP field can be found; a null lookup means it has
        // not changed yet.
        waitFor("otp sheet") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.ed_otp) != null }
        // The reset uses the user's reset_otp, not the login otp.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.ed_otp).setText(user("neha@example.com")["reset_otp"].asString)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_submit).performClick()
        waitFor("password sheet") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.ed_con_password) != null }
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.ed_password).setText("newpass")
        d.findViewById<EditText>(R.id.ed_con_password).setText("newpass")
        d.findViewById<Button>(R.id.btn_submit).performClick()
        // The sheet closing marks the end of the reset; the new password is then checked in the
        // server's state.
        waitFor("reset") { !d.isShowing }
        assertEquals("newpass", user("neha@example.com")["password"].asString)
    }

    @Test
    fun googleSignInOfAKnownEmailLogsIn() {
        val login = open()
        login.findViewById<View>(R.id.iv_Gmail).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        // The account JSON carries a seed user's email, and the two extras make the intent read as
        // a successful sign-in result.
        val account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"email\":\"asha@example.com\",\"givenName\":\"Asha\",\"expirationTime\":9999999999,\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}")
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Delivers the result as if the Google sign-in activity had returned it.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, data)
        waitFor("main screen") { shadowOf(login).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // The Google email matches an existing user, so that user's token is the one saved.
        assertEquals("tok-asha", PreferenceManager(context).getString("token"))
    }

    @Test
    fun cancelledFacebookLoginSaysSo() {
        val login = open()
        login.findViewById<View>(R.id.iv_Facebook).performClick()
        // Feeds the Facebook callback manager a cancelled result under the login request code, as
        // the platform does when the user backs out.
        login.callbackManager.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null)
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signUpCreatesTheAccountAndRefusesATakenEmail() {
        // The extras fill in the form as a social sign-up, and the email field shows the email
        // that was passed.
        val intent = Intent(context, SignUpActivity::class.java).putExtra("fromScoial", true).putExtra("name", "Mira").putExtra("email", "mira@example.com")
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        assertEquals("mira@example.com", signUp.findViewById<EditText>(R.id.ed_email).text.toString())
        signUp.findViewById<android.widget.CheckBox>(R.id.cb_terms).isChecked = true
        signUp.findViewById<Button>(R.id.submitButton).performClick()
        waitFor("main screen") { shadowOf(signUp).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // The token saved is the one the server gave the new user.
        assertEquals(user("mira@example.com")["token"].asString, PreferenceManager(context).getString("token"))
        // Using the same extras again fails because the email now belongs to the account just
        // made, and the server's refusal appears as a toast.
        val again = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        again.findViewById<android.widget.CheckBox>(R.id.cb_terms).isChecked = true
        again.findViewById<Button>(R.id.submitButton).performClick()
        waitForAnswer()
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast())
    }
}
