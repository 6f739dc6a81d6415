/*
 * Handles the reply to a help message sent from ProfileFragment, and dismisses the progress dialog
 * first on every outcome.
 */
package com.belmetix.virasat.fragments

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpMessageCallback(private val fragment: ProfileFragment, private val bottomSheetDialog: RoundedBottomSheetDialog) :
    Callback<CommonResponse> {

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        fragment.progressManager.dismissDialog()
        if (response.isSuccessful) {
            response.body()?.let {
                // Only a 2xx response whose body has status true closes the message sheet and then
                // opens the fragment's success sheet. Every other outcome leaves the sheet open
                // without a message.
                if (it.status) {
                    bottomSheetDialog.dismiss()
                    fragment.showSuccessSheet()
                }
            }
        }
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        fragment.progressManager.dismissDialog()
    }
}
