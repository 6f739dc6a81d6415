/*
 * Handles the reply to a reset-password request for the given email. The progress dialog on
 * LoginActivity is dismissed first. A body with status true passes data.id together with the email
 * to activity.showOtpModelSheet, and then this sheet is closed. Rejections and empty or failed
 * HTTP replies toast a message and leave the sheet open.
 */
package com.belmetix.virasat.activities

import android.widget.Toast
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.ResetPasswordResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordRequestCallback(
    private val activity: LoginActivity,
    private val email: String,
    private val dialog: RoundedBottomSheetDialog
) : Callback<ResetPasswordResponse> {

    override fun onResponse(
        call: Call<ResetPasswordResponse?>,
        response: Response<ResetPasswordResponse?>
    ) {
        activity.progressManager.dismissDialog()
        if (response.isSuccessful) {
            val resetPasswordResponse = response.body()
            if (resetPasswordResponse != null) {
                if (resetPasswordResponse.status) {
                    resetPasswordResponse.data?.let {
                        activity.showOtpModelSheet(it.id, email)
                    }
                    // Runs whenever status is true, even when data is null; in that case this
                    // sheet closes and no OTP sheet opens.
                    dialog.dismiss()
                } else {
                    // When the server rejects the request, its message is shown and the email
                    // sheet stays open for another attempt.
                    Toast.makeText(activity, "${resetPasswordResponse.message}", Toast.LENGTH_SHORT)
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
    override fun onFailure(call: Call<ResetPasswordResponse?>, t: Throwable) {
        activity.progressManager.dismissDialog()
        Toast.makeText(
            activity, "Oops! Something went wrong",
            Toast.LENGTH_SHORT
        ).show()
    }
}
