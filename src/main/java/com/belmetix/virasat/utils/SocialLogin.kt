/*
 * Connects Facebook and Google sign-in to the app's own social-login endpoint. Each provider
 * handler reads profile data, stores some of it in the top-level variables, and passes an email
 * and an identifier string to social_login. social_login posts them through Retrofit. A true
 * status saves the token and replaces the task with MainActivity, while a false status opens
 * SignUpActivity with the email and the shared name.
 */
package com.belmetix.virasat.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.belmetix.virasat.activities.MainActivity
import com.belmetix.virasat.activities.SignUpActivity
import com.belmetix.virasat.models.googleLoginModel.SocialLoginResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Process-wide mutable profile fields, overwritten by whichever provider ran last. social_login
 * reads name when it builds the sign-up intent, so name must be set before social_login runs.
 */
var id = ""
var first_name = ""
var last_name = ""
var email_id = ""
var name = ""


fun registerCallBack(
    loginActivity: Activity,
    callbackManager: CallbackManager
) {
    // Clears any existing Facebook session first, so the token read in onSuccess belongs to the
    // login that just completed.
    if (AccessToken.getCurrentAccessToken() != null) {
        LoginManager.getInstance().logOut()
    }
    LoginManager.getInstance()
        .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken()
                ) { profile, response -> // profile fields of the user that logged in
                    if (profile == null) {
                        Toast.makeText(loginActivity, "Try Again${response?.error}", Toast.LENGTH_LONG).show()
                        return@newMeRequest
                    }
                    // name and email_id are reset to an empty string when absent, while
                    // first_name, last_name and id keep their previous values. For example, a
                    // profile without an email sends an empty email to social_login.
                    name = if (profile.has("name")) profile.getString("name") else ""

                    if (profile.has("first_name")) first_name =
                        profile.getString("first_name")

                    if (profile.has("last_name")) last_name =
                        profile.getString("last_name")

                    email_id = if (profile.has("email")) profile.getString("email") else ""

                    if (profile.has("gender")) {
                        val gender = profile.getString("gender")
                    }

                    if (profile.has("picture")) {
                        val profile_pic: String =
                            profile.getJSONObject("picture").getJSONObject("data")
                                .getString("url")
                    }
                    if (profile.has("id")) id =
                        profile.getString("id")
                    // For Facebook, the display name is passed as the social identifier, not the
                    // id field.
                    social_login(email_id, name, loginActivity)
                }

                // The Graph request returns only the fields listed here, so each has() check above
                // can succeed only for a requested field.
                val parameters = Bundle()
                parameters.putString(
                    "fields",
                    "id,name,email,first_name, last_name,gender,birthday,picture.type(large)"
                )
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                Toast.makeText(loginActivity, "Cancel", Toast.LENGTH_LONG).show()
            }

            override fun onError(error: FacebookException) {
                Toast.makeText(loginActivity, "Try Again$error", Toast.LENGTH_LONG).show()
            }
        })
}


fun handleSignInResult(
    activity: Activity,
    completedTask: Task<GoogleSignInAccount>,
    googleSignInClient: GoogleSignInClient
) {
    try {
        // getResult throws ApiException when sign-in failed, which jumps to the catch block. A
        // null account turns every field below into an empty string.
        val account = completedTask.getResult(ApiException::class.java)

        val personId = account?.id ?: ""
        Log.i("Google ID", personId)

        val personGivenName = account?.givenName ?: ""
        Log.i("Google First Name", personGivenName)

        val personFamilyName = account?.familyName ?: ""
        Log.i("Google Last Name", personFamilyName)

        val personEmail = account?.email ?: ""
        Log.i("Google Email", personEmail)

        val personPhoto: Uri? = account?.photoUrl
        Log.i("Google Profile Pic URL", "$personPhoto")

        name = personGivenName
        // The identifier is the given name, a space and the account id. For given name Sam and id
        // 42 it is "Sam 42", and a null id yields "Sam null".
        social_login(personEmail, "${personGivenName} " + account?.id, activity)

        // Runs right after the login request is queued, not after the server replies, so the
        // Google session ends whatever the outcome.
        googleSignInClient.signOut()

    } catch (e: ApiException) {

        Log.e("failed code=", e.statusCode.toString())
        Toast.makeText(activity, "Try Again", Toast.LENGTH_LONG).show()
    }
}


private fun social_login(email: String?, socialId: String, activity: Activity) {
    val progressManager = ProgressManager(activity)
    val preferenceManager = PreferenceManager(activity)
    progressManager.showProgressDialog("")

    email?.let { email ->

        val apiService =
            RetrofitManager.getInstance()!!.create(
                ApiInterface::class.java
            )
        val request = apiService.socialLogin(email, socialId)
        request.enqueue(object : Callback<SocialLoginResponse> {
            override fun onResponse(
                call: Call<SocialLoginResponse>,
                response: Response<SocialLoginResponse>
            ) {
                progressManager.dismissDialog()
                if (response.isSuccessful) {
                    // A true status stores the session and opens MainActivity. A false status
                    // shows the server message and opens SignUpActivity prefilled for social
                    // sign-up.
                    if (response.body()?.status!!) {

                        preferenceManager.saveBoolean("check_login", true)
                        preferenceManager.saveString("token", response.body()?.token)
                        preferenceManager.saveString("token_type", "Bearer")
                        preferenceManager.saveString("email_id", email)

                        // NEW_TASK with CLEAR_TASK removes the login screens from the back stack,
                        // so Back from MainActivity does not return to them.
                        val intent_main = Intent(
                            activity, MainActivity::class.java
                        ).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        activity.startActivity(intent_main)
                    } else {
                        Toast.makeText(activity, response.body()?.message, Toast.LENGTH_SHORT)
                            .show()
                        val intent = Intent(activity, SignUpActivity::class.java)
                        intent.putExtra("fromScoial", true)
                        // name comes from the top-level variable set by the provider callback that
                        // ran last.
                        intent.putExtra("name", name)
                        intent.putExtra("email", email)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivity(
                            intent
                        )
                    }
                } else Toast.makeText(activity, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
            }

            // Called for network or conversion errors rather than HTTP error codes, and shows the
            // throwable's message as is.
            override fun onFailure(call: Call<SocialLoginResponse>, t: Throwable) {
                progressManager.dismissDialog()
                Toast.makeText(activity, t.message, Toast.LENGTH_SHORT).show()
            }

        })
    }
}
