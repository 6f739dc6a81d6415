/*
 * Handles the server reply to a new-password request started from LoginActivity, using that
 * activity's progressManager and the bottom sheet passed in. Every outcome first dismisses the
 * progress dialog. Only a successful HTTP reply whose body has status true closes the sheet; every
 * other case leaves the sheet open and shows a short toast.
 */
package com.belmetix.virasat.activities

import android.widget.Toast
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewPasswordCallback(
    private val activity: LoginActivity,
    private val dialog: RoundedBottomSheetDialog
) :
    Callback<CommonResponse> {

    override fun onResponse(
        call: Call<CommonResponse?>,
        response: Response<CommonResponse?>
    ) {
        activity.progressManager.dismissDialog()
        if (response.isSuccessful) {
            val resetPasswordResponse = response.body()
            if (resetPasswordResponse != null) {
                if (resetPasswordResponse.status) {
                    dialog.dismiss()
                } else {
                    // When the server rejects the request, the body's own message is shown.
                    Toast.makeText(
                        activity,
                        "${resetPasswordResponse.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // For a reply with no body, or one with a failed status code, the HTTP reason
                // phrase is shown instead.
                Toast.makeText(activity, "${response.message()}", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, "${response.message()}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On a network or conversion error, fixed text is shown and the throwable's details are not
     * displayed.
     */
    override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
        activity.progressManager.dismissDialog()
        Toast.makeText(
            activity, "Oops! Something went wrong",
            Toast.LENGTH_SHORT
        ).show()
    }
}
