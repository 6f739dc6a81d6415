/*
 * Shows two horizontal lists, the user's wishlist and listening history, loaded page by page from
 * the server with a token read from preferences. onViewCreated runs initClass first, which builds
 * the managers, the token, empty lists and reset paging counters, and then initViews, which binds
 * adapters to those same lists and starts the first requests. Scroll listeners raise the page
 * counters and request further pages. Network callbacks append to, remove from or clear the shared
 * lists in place and then notify the adapters, so each list and its adapter must keep the same
 * instance. Clicks on the header labels swap this fragment out for other pages and add it to the
 * back stack.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.RecentAdapterLib
import com.belmetix.virasat.adapter.WishListAdapterLib
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.PopularAudioBook
import com.belmetix.virasat.models.audiohistory.AudioHistoryResponse
import com.belmetix.virasat.models.audiohistory.Data
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.NoViewProgressManager
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Listens both for wishlist row clicks, through OnItemClickEvent, and for the three header labels,
 * through View.OnClickListener.
 */
class LibraryFragment : Fragment(), OnItemClickEvent, View.OnClickListener {

    lateinit var progressManager: ProgressManager
    lateinit var utilsManager: UtilsManager
    lateinit var mShimmerViewContainer: ShimmerFrameLayout
    /**
     * Authorization value sent with every request: the stored token type, a space, then the token,
     * so type "T" and token "x" give "T x".
     */
    private lateinit var mToken: String
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var wishListAdapter: WishListAdapterLib
    /**
     * Shared with wishListAdapter, so the callbacks change it in place instead of reassigning it.
     */
    lateinit var wishList: ArrayList<PopularAudioBook>
    private lateinit var historyList: ArrayList<Data>
    lateinit var rv_wishlist: RecyclerView
    private lateinit var rv_history: RecyclerView
    lateinit var txtNoDataWishlist: TextView
    private lateinit var txtNoDataRecentList: TextView
    private lateinit var iv_empty: ImageView
    private lateinit var noViewProgressManager: NoViewProgressManager
    private lateinit var historyAdapter: RecentAdapterLib
    private lateinit var txtHistory: TextView
    /**
     * Wishlist paging: pageCountFree is the page number sent to the server, previousTotalFree is
     * the item count at the last page arrival, and loadingFree stays true while a requested page
     * has not yet grown the list.
     */
    var pageCountFree = 0
    var previousTotalFree = 0
    var loadingFree = true
    var visibleItemCountFree = 0
    var totalItemCountFree = 0
    var firstVisibleItemFree = 0
    /**
     * History paging, kept separately from the wishlist counters and used the same way.
     */
    var pageCountRecent = 0
    var previousTotalRecent = 0
    var visibleItemCountRecent = 0
    var totalItemCountRecent = 0
    var firstVisibleItemRecent = 0
    /**
     * A page is requested once the items past the first visible position, minus those on screen,
     * drop to this many or fewer.
     */
    private val visibleThreshold = 10
    var loadingRecent = true
    private lateinit var txtDownload: TextView
    private lateinit var txtWishlist: TextView
    private lateinit var pageName: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_library, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews builds adapters over the lists and fires requests that use the
        // token and managers created in initClass.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        noViewProgressManager = NoViewProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken = preferenceManager.getString("token_type") +
                " " +
                preferenceManager.getString("token")
        wishList = ArrayList()
        historyList = ArrayList()
        // Reset here because the fragment instance survives a back-stack round trip while its view
        // is rebuilt, so onViewCreated runs again with fresh, empty lists.
        pageCountFree = 0; previousTotalFree = 0; loadingFree = true
        pageCountRecent = 0; previousTotalRecent = 0; loadingRecent = true
    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        // The history callback hides this on any response.
        mShimmerViewContainer.visibility = View.VISIBLE
        txtNoDataWishlist = view.findViewById(R.id.txtNoDataWishlist)
        txtNoDataRecentList = view.findViewById(R.id.txtNoDataRecentList)
        txtHistory = view.findViewById(R.id.txtHistory)
        txtWishlist = view.findViewById(R.id.txtWishlist)
        rv_wishlist = view.findViewById(R.id.rv_wishlist)
        rv_history = view.findViewById(R.id.rv_history)
        txtDownload = view.findViewById(R.id.txtDownload)
        iv_empty = view.findViewById(R.id.iv_empty)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_wishlist.layoutManager = layoutManager
        wishListAdapter = WishListAdapterLib(requireContext(), wishList)
        rv_wishlist.adapter = wishListAdapter
        // Row clicks come back to onItemClicked with the clicked view and position.
        wishListAdapter.setOnItemClickEvent(this)


        rv_history.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        historyAdapter = RecentAdapterLib(requireContext(), historyList)
        rv_history.adapter = historyAdapter


        // The first wishlist page loads without a dialog. History is posted one second later on
        // the current thread's looper.
        apiCallgetWhishlist(false)
        Handler().postDelayed({
            apiCallGetRecent(false)
        }, 1000)
        txtHistory.setOnClickListener(this)
        txtWishlist.setOnClickListener(this)
        txtDownload.setOnClickListener(this)
        // Runs only when the scroll state changes, such as a drag starting or a fling settling,
        // not on every scrolled pixel.
        rv_wishlist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                visibleItemCountFree = rv_wishlist.childCount
                totalItemCountFree = (rv_wishlist.layoutManager as LinearLayoutManager).itemCount
                firstVisibleItemFree = (rv_wishlist.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // While loading, a larger item count means the requested page has arrived, so
                // loading is cleared and the new total is remembered. A page that adds nothing
                // never grows the total and leaves loadingFree true.
                if (loadingFree) {
                    if (totalItemCountFree > previousTotalFree) {
                        loadingFree = false
                        previousTotalFree = totalItemCountFree
                    }
                }
                // Example: total 20, 4 children on screen and first visible 6 give 20 - 4 = 16 <=
                // 6 + 10 = 16, so page 1 is requested. With first visible 5, 16 <= 15 fails and
                // nothing is sent.
                if (!loadingFree && totalItemCountFree - visibleItemCountFree
                    <= firstVisibleItemFree + visibleThreshold
                ) {
                    // End has been reached
                    pageCountFree++
                    apiCallgetWhishlist(true)
                    // Set straight after queuing so that later scroll-state events do not request
                    // another page before this one grows the total.
                    loadingFree = true
                }

            }
        })

        rv_history.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                visibleItemCountRecent = rv_history.childCount
                totalItemCountRecent = (rv_history.layoutManager as LinearLayoutManager).itemCount
                firstVisibleItemRecent =
                    (rv_history.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (loadingRecent) {
                    if (totalItemCountRecent > previousTotalRecent) {
                        loadingRecent = false
                        previousTotalRecent = totalItemCountRecent
                    }
                }
                // Same test as the wishlist: with 15 items, 3 on screen and first visible 2, 12 <=
                // 12 triggers the next history page.
                if (!loadingRecent && (totalItemCountRecent - visibleItemCountRecent)
                    <= firstVisibleItemRecent + visibleThreshold
                ) {
                    // End has been reached
                    pageCountRecent++
                    apiCallGetRecent(true)
                    loadingRecent = true
                }

            }
        })
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * isDialogShow is true only for pages asked by scrolling, which block with a progress dialog.
     * The first load relies on the shimmer. When offline, only the connection alert is shown and
     * nothing is sent.
     */
    private fun apiCallgetWhishlist(isDialogShow: Boolean) {
        if (utilsManager.isNetworkConnected()) {
            if (isDialogShow) {
                progressManager.showProgressDialog("")
            }
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .get_wishlist(mToken, pageCountFree.toString())
                .enqueue(LibraryWishlistCallback(isDialogShow, this))
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    /**
     * Same pattern as the wishlist call, with its own page counter and an inline callback.
     */
    private fun apiCallGetRecent(isDialogShow: Boolean) {
        if (utilsManager.isNetworkConnected()) {
            if (isDialogShow) {
                progressManager.showProgressDialog("")
            }
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .getHistoryAudio(mToken, pageCountRecent.toString())
                .enqueue(object : Callback<AudioHistoryResponse> {
                    override fun onResponse(
                        call: Call<AudioHistoryResponse>,
                        response: Response<AudioHistoryResponse>
                    ) {
                        mShimmerViewContainer.visibility = View.GONE
                        if (isDialogShow) {
                            progressManager.dismissDialog()
                        }
                        // Items are added only when the HTTP call succeeds, the body status is
                        // true and data has at least one item. Every other outcome leaves
                        // historyList unchanged.
                        if (response.isSuccessful) {
                            val response = response.body()
                            if (response?.status == true) {
                                val data = response.data
                                if (data != null && data.size > 0) {
                                    val list = response.data
                                    if (list != null && list.size > 0) {
                                        txtNoDataRecentList.visibility = View.GONE
                                        // Appended rather than replaced, so every page raises the
                                        // item count the scroll listener compares against
                                        // previousTotalRecent.
                                        historyList.addAll(list)
                                        rv_history.adapter!!.notifyDataSetChanged()

                                    } else {
                                        rv_history.visibility = View.GONE
                                        txtNoDataRecentList.visibility = View.VISIBLE
                                    }
                                }

                            }
                        }
                    }

                    override fun onFailure(call: Call<AudioHistoryResponse>, t: Throwable) {
                        // Dismisses whether or not a dialog was shown for this call.
                        progressManager.dismissDialog()
                    }

                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onItemClicked(view: View?, position: Int) {
        // Only a click on the iv_whishlist view inside a row removes that item. Other views in the
        // row are ignored.
        if (view?.id == R.id.iv_whishlist) {
            apicallRemoveFromWhislist(position)
        }
    }

    /**
     * The id is read from wishList at click time and the same position is removed on success, so
     * the list must not change between the click and the response.
     */
    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .remove_whislist(mToken, "" + wishList[position].id)
                .enqueue(object : Callback<CommonResponse> {
                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful) {
                            val response = response.body()
                            if (response?.status == true) {
                                // Removing index 2 from 5 items leaves 4. The whole list is
                                // redrawn, and when it reaches 0 the empty image is shown.
                                wishList.removeAt(position)
                                rv_wishlist.adapter!!.notifyDataSetChanged()
                                if (wishList.size == 0) {
                                    iv_empty.visibility = View.VISIBLE
                                }
                            }
                        } else if (response.code() == 401) {
                            activity?.let { utilsManager.showInvalidTokenError(it) }
                        }
                    }

                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                    }

                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onClick(v: View?) {
        // Each navigation branch sets pageName first, because changeFragment uses it as the back
        // stack entry name.
        val id = v!!.id
        if (id == R.id.tv_remove_all) {
            apiCallRemoveAllFromWhislist()
        } else if (id == R.id.txtHistory){
            pageName = "history"
            changeFragment(HistoryFragment.newInstance(pageName))
        } else if (id == R.id.txtWishlist) {
            pageName = "wishlist"
                changeFragment(WishlistFragment())

        }else if (id == R.id.txtDownload) {
            // The download page opens only when the stored can_download string equals "true". Any
            // other value shows the upgrade toast instead.
            if (preferenceManager.getString("can_download").equals("true")) {
                pageName = "Download"
                changeFragment(
                    DownloadFragment()
                )
            } else {
                Toast.makeText(
                    activity,
                    "Please Upgrade the plan",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Treats context as the hosting FragmentActivity and replaces the nav_host_fragment container.
     * Back then returns here and rebuilds the view through onViewCreated. A null fragment leaves
     * the transaction uncommitted.
     */
    private fun changeFragment(fragment: Fragment?) {
        val manager = (context as FragmentActivity).supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        if (fragment != null) {
            fragmentTransaction.replace(R.id.nav_host_fragment, fragment)
            fragmentTransaction.addToBackStack(pageName)
            fragmentTransaction.commit()
        }
    }

    /**
     * Clears the whole wishlist on the server in one call. The paging counters are left as they
     * are.
     */
    private fun apiCallRemoveAllFromWhislist() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .clear_whislist(mToken)
                .enqueue(object : Callback<CommonResponse> {
                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful) {
                            val response = response.body()
                            if (response?.status == true) {
                                // Cleared in place so wishListAdapter, which holds this list, sees
                                // the change. The empty image is then shown.
                                wishList.clear()
                                rv_wishlist.adapter!!.notifyDataSetChanged()
                                iv_empty.visibility = View.VISIBLE
                            }
                        } else if (response.code() == 401) {
                            activity?.let { utilsManager.showInvalidTokenError(it) }
                        }
                    }

                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                    }

                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

}
