/*
 * Shows a two-column grid of audio items; only the "history" page name fetches data. It pulls
 * pages of the user's listening history from the server, appends them to a list the adapter
 * displays, and asks for the next page when scrolling nears the end. The page name arrives through
 * newInstance arguments and is read in onCreate before the views are built. Taps on an item's
 * wishlist icon come back through onItemClicked, which adds or removes the item on the server and
 * flips its local flag only after the server reports success. Every request shows a progress
 * dialog and dismisses it on both response and failure.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.HistoryAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.models.audiohistory.AudioHistoryResponse
import com.belmetix.virasat.models.audiohistory.Data
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.OnItemClickEvent
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import java.util.Locale

/**
 * Key under which newInstance stores the page name and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class HistoryFragment : Fragment(), AdapterView.OnItemSelectedListener, OnItemClickEvent {
    private lateinit var pageName: String
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    private lateinit var mToken: String
    /**
     * Backing list shared with HistoryAdapter; responses append to it in place and the adapter is
     * told to redraw, so it must stay the same instance.
     */
    private lateinit var historyList: ArrayList<Data>
    private lateinit var languageNameList: ArrayList<String>
    private lateinit var languageList: ArrayList<Language>
    private lateinit var rv_trending: RecyclerView
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Page names compared with pageName in initViews; only filterHistory starts a load.
     */
    private val filterFree = "free"
    private val filterRecentylAdded = "recently_added"
    private val filterMostPopular = "most_popular"
    private val filterHistory = "history"

    /**
     * Paging state for the grid: previousTotalFree is the item count seen at the last completed
     * load, loadingFree blocks new requests until that count grows, and pageCountFree is the page
     * number sent to the server, starting at 0.
     */
    var previousTotalFree = 0
    var loadingFree = true
    var visibleItemCountFree = 0
    var totalItemCountFree = 0
    var pageCountFree = 0
    var firstVisibleItemFree = 0

    /**
     * Slack, in items, that lets historyPaging start the next request before the last row is
     * reached.
     */
    private val visibleThreshold = 10
    private lateinit var tv_title: TextView

    private lateinit var iv_back: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // toString on a null string gives the text "null", so a missing key leaves a pageName
            // that matches no filter and nothing loads; with no arguments at all pageName stays
            // uninitialized and initViews throws.
            pageName = it.getString(ARG_PARAM1).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews hands historyList to the adapter and may
        // start a request that needs mToken and the helper managers.
        initClass()
        initViews(view)
    }


    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        // Joins the stored token type and token with a space, so type "T" and token "abc" give "T
        // abc"; it is built once per view creation.
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        historyList = ArrayList()

        languageNameList = ArrayList<String>()
        languageList = ArrayList<Language>()
    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        tv_title = view.findViewById(R.id.tv_title)
        // For example "recently_added" becomes "RECENTLY ADDED".
        tv_title.text = pageName.replace("_"," ").uppercase(Locale.getDefault())
        rv_trending = view.findViewById(R.id.rv_trending)
        // historyPaging casts the layout manager back to GridLayoutManager, so it must stay one.
        rv_trending.layoutManager = GridLayoutManager(context, 2)
        iv_back = view.findViewById(R.id.iv_back)
        historyAdapter = HistoryAdapter(requireContext(), historyList)
        rv_trending.adapter = historyAdapter
        historyAdapter.setOnItemClickEvent(this)

        // Only the history page loads data here
        if (pageName == filterFree) {
        }
        else if (pageName == filterMostPopular) {
        }
        else if (pageName == filterRecentylAdded) {
        }
        else if (pageName == filterHistory) {
            // The first request sends pageCountFree as it stands, 0 on a fresh fragment.
            apiCallGetHistory()
        }

        // Pops the top entry of the host activity's fragment back stack, returning to the previous
        // screen.
        iv_back.setOnClickListener {
            (context as FragmentActivity).supportFragmentManager.popBackStack()
        }

        // Paging is checked only when the scroll state changes, not on every scrolled pixel.
        rv_trending.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                historyPaging()
            }
        })
    }

    private fun historyPaging() {
        visibleItemCountFree = rv_trending.childCount
        totalItemCountFree = (rv_trending.layoutManager as GridLayoutManager).itemCount
        firstVisibleItemFree =
            (rv_trending.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        // After a request, loading stays blocked until the grid's item count rises above the count
        // recorded at the last load, which keeps one scroll from firing repeated requests for the
        // same page.
        if (loadingFree) {
            if (totalItemCountFree > previousTotalFree) {
                loadingFree = false
                previousTotalFree = totalItemCountFree
            }
        }
        // Example: 20 items, 6 children on screen, first visible at position 4; 20 - 6 = 14 and 4
        // + 10 = 14, so the next page is requested.
        if (!loadingFree && (totalItemCountFree - visibleItemCountFree) <= (firstVisibleItemFree + visibleThreshold)) {
            pageCountFree++
            if (historyList.size <= totalItemCountFree) {
                apiCallGetHistory()
            }
            // Set even when no request starts, so further loads wait for the item count to grow.
            loadingFree = true
        }
    }


    private fun apiCallGetHistory() {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            // The !! throws if RetrofitManager returns no instance.
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val audioplaylistInterface: ApiInterface = retrofit.create(ApiInterface::class.java)
            val call: Call<AudioHistoryResponse> =
                audioplaylistInterface.getHistoryAudio(mToken,pageCountFree.toString())
            call.enqueue(object : Callback<AudioHistoryResponse> {
                override fun onResponse(
                    call: Call<AudioHistoryResponse>,
                    response: Response<AudioHistoryResponse>
                ) {
                    // Retrofit delivers these callbacks on the main thread, so views can be
                    // touched here; the dialog closes before any checks so it closes whatever the
                    // outcome.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (response.body()!!.status) {
                                if (response.body()!!.data != null) {
                                    // Holds the size of this page until historyPaging next reads
                                    // the grid's item count into it.
                                    totalItemCountFree= response.body()!!.data.size
                                    // Pages are appended, never replaced, so scrolling accumulates
                                    // every fetched page; an item returned in two pages shows
                                    // twice.
                                    historyList.addAll(response.body()!!.data)
                                    rv_trending.visibility = View.VISIBLE
                                    rv_trending.adapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AudioHistoryResponse>, t: Throwable) {
                    // A failure only closes the dialog; the list is unchanged and no message is
                    // shown.
                    progressManager.dismissDialog()
                }
            })
        } else utilsManager.showAlertConnectionError()
    }

    companion object {
        /**
         * Lets Java callers use HistoryFragment.newInstance directly.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            HistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers this fragment as the adapter's click listener each time it resumes.
        historyAdapter.setOnItemClickEvent(this)
    }

    override fun onItemClicked(view: View?, position: Int) {
        if (view != null) {
            when (view.id) {
                R.id.iv_whishlist -> {
                    // 0 means not in the wishlist; any other value is treated as already in it.
                    if (historyList[position].inWishList==0){
                        apiCallAddtoWhislist(position)
                    }
                    else{
                        apicallRemoveFromWhislist(position)
                    }

                }

            }
        }
    }


    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val audioplaylistInterface: ApiInterface = retrofit.create(ApiInterface::class.java)
            // The audio id is sent as text by concatenating it onto an empty string.
            val call: Call<CommonResponse> = audioplaylistInterface.add_whislist(mToken, "" + historyList[position].audioId)
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (response.body()!!.status) {
                                // The list is only appended to, so the tapped position still
                                // refers to the same item when the response arrives; the flag
                                // changes only when the server reports status true.
                                historyList[position].inWishList =1
                                // Redraws the whole grid rather than the one changed item.
                                rv_trending.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else utilsManager.showAlertConnectionError()
    }



    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit: Retrofit = RetrofitManager.getInstance()!!
            val audioplaylistInterface: ApiInterface = retrofit.create(ApiInterface::class.java)
            val call: Call<CommonResponse> = audioplaylistInterface.remove_whislist(mToken, "" + historyList[position].audioId)
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (response.body()!!.status) {
                                // Mirrors the add path: the flag returns to 0 only after the
                                // server confirms removal.
                                historyList[position].inWishList =0
                                rv_trending.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else utilsManager.showAlertConnectionError()
    }

    /**
     * Required by OnItemSelectedListener; neither spinner callback does anything in this fragment.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


}
