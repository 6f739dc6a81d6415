/*
 * Retrofit callback that fills a LibraryFragment's wishlist, writing directly into the fragment's
 * progress manager, shimmer, empty-state text, list and RecyclerView. isDialogShow tells whether
 * the caller opened the progress dialog, so the response path dismisses it only then.
 */
package com.belmetix.virasat.fragments

import android.view.View
import com.belmetix.virasat.models.TrendingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belmetix.virasat.utils.ToastUtil

class LibraryWishlistCallback(private val isDialogShow: Boolean, private val fragment: LibraryFragment) : Callback<TrendingResponse> {
    override fun onResponse(call: Call<TrendingResponse>, response: Response<TrendingResponse>) {
        if (isDialogShow) {
            fragment.progressManager.dismissDialog()
        }
        if (response.isSuccessful) {
            val trending = response.body()
            // The shimmer is hidden for any successful HTTP response, even when status is false or
            // the data is empty.
            fragment.mShimmerViewContainer.visibility = View.GONE

            if (trending != null && trending.status) {
                val data = trending.data
                // Null or empty data leaves the no-data text as it was.
                if (data != null && data.isNotEmpty()) {
                    fragment.txtNoDataWishlist.visibility = View.GONE
                    // Appends to the fragment's list without clearing it.
                    fragment.wishList.addAll(data)
                    fragment.rv_wishlist.adapter!!.notifyDataSetChanged()
                }
            }
        } else {
            // Only 401 is acted on; other error codes change nothing beyond the dialog.
            if (response.code() == 401) {
                fragment.activity?.let { fragment.utilsManager.showInvalidTokenError(it) }
            }
        }
    }

    override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
        // Dismisses the dialog whatever isDialogShow says.
        fragment.progressManager.dismissDialog()
        fragment.mShimmerViewContainer.visibility = View.GONE
        fragment.context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
    }

}
