/*
 * Handles the result of a password-change request made from ProfileFragment. The fragment's
 * progress dialog is dismissed first on every outcome, and the bottom sheet closes only when the
 * body reports status true.
 */
package com.belmetix.virasat.fragments

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belmetix.virasat.utils.ToastUtil

class ChangePasswordCallback(private val fragment: ProfileFragment, private val bottomSheetDialog: RoundedBottomSheetDialog) :
    Callback<CommonResponse> {

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        fragment.progressManager.dismissDialog()
        if (response.isSuccessful) {
            response.body()?.let {
                // A false status shows the server's message as an error toast. A non-2xx response
                // or an empty body leaves the sheet open and shows no toast.
                if (it.status) {
                    bottomSheetDialog.dismiss()
                } else fragment.context?.let { c -> ToastUtil.showError(it.message, c) }
            }
        }
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        fragment.progressManager.dismissDialog()
        fragment.context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
    }
}
