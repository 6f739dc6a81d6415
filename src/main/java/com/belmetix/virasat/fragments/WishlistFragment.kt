/*
 * Shows the user's wishlist as a two-column grid, fetched a page at a time with Retrofit and
 * extended as the user scrolls. Setup runs in onViewCreated: initClass builds the helpers, the
 * auth header and the backing list, and then initViews binds the views, attaches the adapter and
 * requests the first page. The list is shared by the adapter and the three network callbacks,
 * which change it in place and then refresh the grid. Single removals arrive through the adapter's
 * item click callback, and clearing comes from the remove-all text view.
 */
package com.belmetix.virasat.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.WishListAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.PopularAudioBook
import com.belmetix.virasat.models.TrendingResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belmetix.virasat.utils.ToastUtil

/**
 * Serves as two click handlers: OnItemClickEvent for per-item taps forwarded by the adapter, and
 * View.OnClickListener for the remove-all text view.
 */
class WishlistFragment : Fragment(),
    OnItemClickEvent,View.OnClickListener {

    private lateinit var preferenceManager  : PreferenceManager
    private lateinit var utilsManager  : UtilsManager
    private lateinit var progressManager  : ProgressManager
    /**
     * Built once in initClass as the token type, a space, then the token, and passed as the auth
     * argument of every wishlist request.
     */
    private lateinit var mToken  : String
    /**
     * Changed in place by every callback, each followed by notifyDataSetChanged so the grid
     * matches it.
     */
    private lateinit var wishList : ArrayList<PopularAudioBook>
    private lateinit var wishListAdapter : WishListAdapter
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    private lateinit var tv_remove_all : TextView
    private lateinit var iv_back : ImageView
    private lateinit var iv_empty : ImageView
    private lateinit var rv_wishlist : RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wishlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews builds the adapter over wishList and starts
        // a request that needs utilsManager, progressManager and mToken.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken =
            preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        wishList = arrayListOf()
    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        tv_remove_all = view.findViewById(R.id.tv_remove_all)
        iv_back = view.findViewById(R.id.iv_back)
        rv_wishlist = view.findViewById(R.id.rv_wishlist)
        iv_empty = view.findViewById(R.id.iv_empty)

        // GridLayoutManager subclasses LinearLayoutManager, which is why the scroll listener below
        // can cast it that way.
        rv_wishlist.layoutManager = GridLayoutManager(context, 2)
        tv_remove_all.setOnClickListener(this)

        wishListAdapter =
            WishListAdapter(requireContext(), wishList)
        rv_wishlist.adapter = wishListAdapter
        // Requests page pageCountFree, which is still 0 at this point.
        apiCallgetWhishlist()
        iv_back.setOnClickListener {
            (context as FragmentActivity).supportFragmentManager.popBackStack()
        }
        // Loads the next page once the list is scrolled near its end
        rv_wishlist.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                visibleItemCountFree = rv_wishlist.childCount
                totalItemCountFree = (rv_wishlist.layoutManager as LinearLayoutManager).itemCount
                firstVisibleItemFree =
                    (rv_wishlist.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // A larger item count means the previous page arrived, so the guard is lifted and
                // the new size is remembered. An empty page or an unsuccessful response leaves the
                // count unchanged, so loadingFree stays true and no further page is requested.
                if (loadingFree && totalItemCountFree > previousTotalFree) {
                    loadingFree = false
                    previousTotalFree = totalItemCountFree
                }
                // Example: with 20 items, 8 visible children and the first visible at 2, 20 - 8 =
                // 12 <= 2 + 10, so the next page is fetched.
                if (!loadingFree && (totalItemCountFree - visibleItemCountFree) <= (firstVisibleItemFree + visibleThreshold)) {

                    pageCountFree++

                    apiCallgetWhishlist()
                    // Set after the call is enqueued; the guard stays up until a page grows the
                    // item count or onFailure clears it.
                    loadingFree = true
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Attached here rather than in initViews; the adapter already exists because onViewCreated
        // runs before onResume.
        wishListAdapter.setOnItemClickEvent(this)
    }


    /**
     * Fetches page pageCountFree and appends it to wishList. When offline it only shows the
     * connection alert and sends nothing.
     */
    private fun apiCallgetWhishlist() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call =
                apiInterface.get_wishlist(mToken,pageCountFree.toString())

            call.enqueue(object : Callback<TrendingResponse> {
                override fun onResponse(
                    call: Call<TrendingResponse>,
                    response: Response<TrendingResponse>
                ) {
                    // Dismissed first so the dialog closes on every outcome, including errors that
                    // are otherwise ignored.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val _response = response.body()
                        // A null body or a false status leaves the list and the views untouched.
                        if (_response != null && _response.status) {
                            _response.data?.let {
                                wishList.addAll(it)
                                rv_wishlist.adapter!!.notifyDataSetChanged()
                                // Only hides the empty image and shows remove-all; the removal
                                // paths undo this when the list empties.
                                if (wishList.size>0) {
                                    iv_empty.visibility = View.GONE
                                    tv_remove_all.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        // A 401 is treated as an expired token and reported through the host
                        // activity, but only while the fragment is attached.
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    // Rolls back the page raised by the scroll listener and lifts the guard, so
                    // the next scroll asks for the same page again.
                    pageCountFree--
                    loadingFree = false
                    context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
                }

            })

        } else {
            utilsManager.showAlertConnectionError()
        }

    }

    /**
     * Only taps on an item's iv_whishlist view act. mPosition indexes both the adapter and
     * wishList.
     */
    override fun onItemClicked(view: View?, mPosition: Int) {
        when (view?.id) {
            R.id.iv_whishlist -> {
                apicallRemoveFromWhislist(mPosition)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun apicallRemoveFromWhislist(mPosition: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call =
                apiInterface.remove_whislist(mToken, wishList[mPosition].id.toString())
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val _response = response.body()
                        if (_response != null && _response.status) {
                            wishList.removeAt(mPosition)
                            rv_wishlist.adapter!!.notifyDataSetChanged()
                            // Removing the last item switches back to the empty image and hides
                            // remove-all.
                            if (wishList.size==0) {
                                iv_empty.visibility = View.VISIBLE
                                tv_remove_all.visibility = View.GONE
                            }
                        }
                    } else if (response.code() == 401) {
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                // On failure the list is kept as it was; only the dialog closes.
                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }

            })

        } else  {
            utilsManager.showAlertConnectionError()
        }
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Any other clicked id is ignored.
            R.id.tv_remove_all -> {
                apiCallRemoveAllFromWhislist()
            }
        }
    }

    /**
     * Clears the whole wishlist on the server and then empties the local list, with no paging
     * involved.
     */
    private fun apiCallRemoveAllFromWhislist() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            val call =
                apiInterface.clear_whislist(mToken)

            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val _response = response.body()
                        if (_response != null && _response.status) {
                            // The list is cleared locally only after the server reports success,
                            // so a failed request keeps the grid as it was.
                            wishList.clear()
                            rv_wishlist.adapter!!.notifyDataSetChanged()
                            iv_empty.visibility = View.VISIBLE
                            tv_remove_all.visibility = View.GONE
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
    /**
     * Scroll-paging state, written by the scroll listener and the fetch failure path.
     */
    var firstVisibleItemFree: Int = 0
    var visibleItemCountFree: Int = 0
    /**
     * Zero-based page index sent as a string. It is raised before each scroll-triggered fetch and
     * lowered again when the fetch fails.
     */
    var pageCountFree: Int = 0
    var totalItemCountFree: Int = 0
    /**
     * Item count at the last time the guard was lifted, so each page lifts it once.
     */
    var previousTotalFree: Int = 0
    /**
     * Starts true, so no scroll fetch fires until the first page raises the item count above
     * previousTotalFree.
     */
    var loadingFree = true
    /**
     * Number of items left beyond the visible ones at which the next page is requested.
     */
    private val visibleThreshold = 10

}
