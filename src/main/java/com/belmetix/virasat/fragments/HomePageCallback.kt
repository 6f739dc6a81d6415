/*
 * Retrofit callback for the home page request that turns the response into fragment UI state. On a
 * successful response it stores the cover image base URL in a HomeFragment static field. When the
 * status is true it fills the section titles and five audio lists, then requests the profile. It
 * saves any non-null body through saveHomeData. A 401 hands off to the invalid-token handler.
 * After any response, a launch from a notification opens the book details screen once.
 */
package com.belmetix.virasat.fragments

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belmetix.virasat.R
import com.belmetix.virasat.models.newHomeDataResponse.NewHomeDataFinalResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomePageCallback internal constructor(
    private val showLoader: Boolean,
    private val homeFragment: HomeFragment
) : Callback<NewHomeDataFinalResponse> {
    override fun onResponse(
        call: Call<NewHomeDataFinalResponse>,
        response: Response<NewHomeDataFinalResponse>
    ) {
        // The shimmer and progress dialog are hidden here only when this request was started with
        // showLoader.
        if (showLoader) {
            homeFragment.mShimmerViewContainer.visibility = View.GONE
            homeFragment.noViewProgressManager.dismissDialog()
        }
        if (response.isSuccessful) {
            val homeResponse = response.body()
            // This is read before the null and status checks, so a missing body or data leaves
            // coverPageBaseUrl as the text "null".
            val cover_image_base_url = homeResponse?.data?.cover_image_base_url
            HomeFragment.coverPageBaseUrl = cover_image_base_url.toString()
            if (homeResponse != null) {
                // Status is compared with true, so a null or false status skips the UI update, but
                // the body is still saved below.
                if (homeResponse.status == true) {
                    val homeData = homeResponse.data
                    if (homeData != null) {
                        homeFragment.apiCallgetProfile()
                        val popularAudioBooks = homeData.popular_audio_books
                        homeFragment.tv_popular.setText(homeData.popular_audio_books.category_title)
                        homeFragment.tv_free.setText(homeData.free_audio_books.category_title)
                        homeFragment.tv_recently.setText(homeData.recenty_added_audio_books.category_title)
                        homeFragment.tvSelf.setText(homeData.self_help.category_title)
                        homeFragment.tvJust30.setText(homeData.just_30.category_title)

                        // Each list is cleared before it is refilled, so the adapter shows only
                        // this response. The adapter!! calls require the RecyclerViews to have
                        // adapters attached before the response arrives.
                        if (popularAudioBooks != null) {
                            homeFragment.popular_audio_list.clear()
                            homeFragment.popular_audio_list.addAll(popularAudioBooks.audios)
                            homeFragment.rv_popular.adapter!!.notifyDataSetChanged()
                        }

                        val freeAudioBooks = homeData.free_audio_books
                        if (freeAudioBooks != null) {
                            homeFragment.free_audio_list.clear()
                            homeFragment.free_audio_list.addAll(freeAudioBooks.audios)
                            homeFragment.rv_free.adapter!!.notifyDataSetChanged()
                        }

                        val just30 = homeData.just_30
                        if (just30 != null) {
                            homeFragment.just30_audio_list.clear()
                            homeFragment.just30_audio_list.addAll(just30.audios)
                            homeFragment.rvJust30.adapter!!.notifyDataSetChanged()
                        }
                        val selfHelp = homeData.self_help
                        if (selfHelp != null) {
                            homeFragment.selfHelp_audio_list.clear()
                            homeFragment.selfHelp_audio_list.addAll(selfHelp.audios)
                            homeFragment.rvSelfHelp.adapter!!.notifyDataSetChanged()
                        }

                        val recentyAddedAudioBooks = homeData.recenty_added_audio_books
                        if (recentyAddedAudioBooks != null) {
                            homeFragment.recentilyList.clear()
                            homeFragment.recentilyList.addAll(recentyAddedAudioBooks.audios)
                            homeFragment.rv_recently.adapter!!.notifyDataSetChanged()
                            Log.e("TAG", "recentilyList.size:" + homeFragment.recentilyList.size)

                        }

                    }
                }
                // This runs for every non-null successful body, whatever its status.
                homeFragment.saveHomeData(homeResponse)
            }

        } else {
            // Only 401 is handled; other error codes go straight on to the notification check.
            if (response.code() == 401) {
                homeFragment.activity?.let { homeFragment.utilsManager.showInvalidTokenError(it) }
            }
        }
        // Opened from a notification: show the book it refers to
        if (homeFragment.arguments != null) {
            if (homeFragment.arguments?.getString("type") == "noti") {
                // The arguments keep saying "noti", so this static flag, cleared before
                // navigating, is what stops later home responses from opening the details page
                // again.
                if (HomeFragment.isFromFcm) {
                    HomeFragment.isFromFcm = false
                    val bookId = homeFragment.arguments?.getString("bookId")
                    // A missing bookId is concatenated as the text "null".
                    val songDetailsFragment =
                        SongDetailsFragment.newInstance("" + bookId)
                    // This cast requires the fragment to be attached to a FragmentActivity.
                    val fragmentManager = (homeFragment.context) as FragmentActivity
                    val transaction = fragmentManager.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.nav_host_fragment, songDetailsFragment)
                    // The details page goes on the back stack, so Back returns to the home screen.
                    transaction.addToBackStack("Home")
                    transaction.commit()
                }
            }
        }

    }

    /**
     * Unlike onResponse, this hides the loader whatever showLoader was, and it does no
     * notification navigation.
     */
    override fun onFailure(call: Call<NewHomeDataFinalResponse>, t: Throwable) {
        homeFragment.noViewProgressManager.dismissDialog()
        homeFragment.mShimmerViewContainer.visibility = View.GONE
    }

}
