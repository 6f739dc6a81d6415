/*
 * Applies a profile-edit result to ProfileFragment. After the progress dialog is dismissed, a
 * successful response with status true copies the returned User into the fragment's profile text
 * views and closes the edit bottom sheet.
 */
package com.belmetix.virasat.fragments

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog
import com.belmetix.virasat.models.ProfileResponse
import com.belmetix.virasat.models.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileCallback(private val fragment: ProfileFragment, private val bottomSheetDialog: RoundedBottomSheetDialog) :
    Callback<ProfileResponse> {

    override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
        fragment.progressManager.dismissDialog()
        if (response.isSuccessful) {
            response.body()?.let {
                if (it.status) {
                    // If data is null the views keep their old text, but the sheet is still
                    // dismissed, because status alone decides that.
                    it.data?.let { it1: User ->
                        fragment.tv_Name.text = it1.name
                        fragment.tv_email.text = it1.email
                        fragment.tv_city.text = it1.city
                        fragment.tv_country.text = it1.country
                        fragment.tv_mobileno.text = it1.mobile_number
                        fragment.tv_sub.text = it1.suburb
                        fragment.tv_address.text = it1.address

                    }
                    bottomSheetDialog.dismiss()
                }
            }
        }
    }

    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        // Failures only dismiss the progress dialog; the sheet stays open and no message is shown.
        fragment.progressManager.dismissDialog()
    }
}
