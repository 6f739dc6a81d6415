/*
 * Receives the OTP check reply in LoginActivity's password-reset flow. After the progress dialog
 * is dismissed, a body with status true and non-null data passes data.reset_password_token to
 * activity.showsetPasswordModelSheet and closes the current sheet. Every other outcome keeps the
 * sheet open and toasts a message.
 */
package com.belmetix.virasat.activities

import android.widget.Toast
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.VerifyOtpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordOtpCallback(
    private val activity: LoginActivity,
    private val dialog: RoundedBottomSheetDialog
) : Callback<VerifyOtpResponse> {

    override fun onResponse(call: Call<VerifyOtpResponse>, response: Response<VerifyOtpResponse>) {
        activity.progressManager.dismissDialog()
        if (response.isSuccessful) {
            val verifyOtpResponse = response.body()
            if (verifyOtpResponse != null) {
                if (verifyOtpResponse.status) {
                    // If status is true but data is null, nothing happens beyond dismissing the
                    // progress dialog: the sheet stays open and no toast appears.
                    verifyOtpResponse.data?.let {
                        // The next sheet is opened before this one is dismissed.
                        activity.showsetPasswordModelSheet(it.reset_password_token)
                        dialog.dismiss()
                    }
                } else {
                    // When the server rejects the OTP, its message is shown and the sheet stays
                    // open, so the user can try again.
                    Toast.makeText(activity, "${verifyOtpResponse.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(activity, "${response.message()}", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, "${response.message()}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On a transport failure, the dialog is cleared and generic text is shown; the sheet stays
     * open.
     */
    override fun onFailure(call: Call<VerifyOtpResponse>, t: Throwable) {
        activity.progressManager.dismissDialog()
        Toast.makeText(
            activity, "Oops! Something went wrong",
            Toast.LENGTH_SHORT
        ).show()
    }
}
