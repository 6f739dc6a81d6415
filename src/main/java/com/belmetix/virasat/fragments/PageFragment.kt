/*
 * Lists the audiobooks of one named page in a two-column grid. More pages load as the user
 * scrolls, and each item can be added to or removed from the wishlist. The page name comes from
 * the argument set by newInstance, and every request carries the token built in initClass, so both
 * must exist before apiCallOpenPage runs. bookList is shared with ViewMoreBookAdapter and only
 * ever grows: each successful page is appended, and the wishlist calls flip in_wishlist on one
 * entry before redrawing. The scroll listener and the loading, previousTotal and pageCount fields
 * together decide when the next page is requested.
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
import com.belmetix.virasat.adapter.ViewMoreBookAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.models.RecentlyPageData
import com.belmetix.virasat.models.newHomeDataResponse.Audio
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
 * Bundle key under which newInstance stores the page name that onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [PageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PageFragment : Fragment(), AdapterView.OnItemSelectedListener,
    OnItemClickEvent {

    private lateinit var tv_title: TextView
    private lateinit var iv_back: ImageView
    private lateinit var rv_trending: RecyclerView
    private lateinit var booksAdapter: ViewMoreBookAdapter
    /**
     * Shared with the adapter and appended to across pages. It is never cleared here, so it holds
     * every page fetched so far.
     */
    private lateinit var bookList: ArrayList<Audio>
    /**
     * Adapter item count recorded when the last load finished; a count larger than this marks the
     * awaited page as arrived.
     */
    private var previousTotal = 0
    /**
     * True while a page is awaited. It starts true so the first scroll callback waits for the
     * initial page before requesting more.
     */
    private var loading = true
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Server-reported total, set from totalAudio on each successful page and compared with
     * bookList.size before asking for more.
     */
    var totalItems = 0
    var pageCount = 1
    private val visibleThreshold = 10
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout

    private lateinit var languageNameList: ArrayList<String>
    private lateinit var languageList:ArrayList<Language>
    private lateinit var mToken: String
    private lateinit var pageName:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The string template turns a missing argument into the text "null". If arguments
            // itself is null, pageName stays uninitialized and the first request throws, so the
            // fragment must be created through newInstance.
            pageName  = "${it.getString(ARG_PARAM1)}"
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass()
        initViews(view)
    }


    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        // Token type and token joined by one space, passed as the first argument of the page call
        // and both wishlist calls.
        mToken = preferenceManager.getString("token_type")+" "+ preferenceManager.getString("token")
        bookList = ArrayList()
        languageNameList = ArrayList()
        languageList = ArrayList()
    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)

        tv_title = view.findViewById(R.id.tv_title)
        iv_back = view.findViewById(R.id.iv_back)
        // The title comes from HomeFragment.currentBookTitle, not from this fragment's arguments.
        tv_title.text = HomeFragment.currentBookTitle

        rv_trending = view.findViewById(R.id.rv_trending)
        rv_trending.layoutManager = GridLayoutManager(context,2)
        booksAdapter = ViewMoreBookAdapter(requireContext(), bookList)
        rv_trending.adapter = booksAdapter
        booksAdapter.setOnItemClickEvent(this)
        apiCallOpenPage()
        rv_trending.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                visibleItemCount = rv_trending.childCount
                totalItemCount = (rv_trending.layoutManager as GridLayoutManager).itemCount
                firstVisibleItem = (rv_trending.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                // Once the adapter count exceeds the one recorded at the last request, the awaited
                // page counts as loaded and that count becomes the new baseline.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false
                        previousTotal = totalItemCount
                    }
                }
                // Requests more when the number of items not yet passed is within visibleThreshold
                // of the first visible position. Example: with 20 items, 6 children and first
                // visible position 5, 20 - 6 = 14 <= 5 + 10 = 15, so page 2 is requested.
                if (!loading && totalItemCount - visibleItemCount
                    <= firstVisibleItem + visibleThreshold
                ) {
                    // pageCount advances and loading is set even when the size check below blocks
                    // the call, so the listener then waits until the item count grows again.
                    pageCount = pageCount + 1
                    // Compares the rows already held with the server total; for example, with 20
                    // held and totalAudio 20 the call is still made.
                    if (bookList.size <= totalItems) {
                        apiCallOpenPage()
                    }
                    loading = true
                }
            }
        })
        iv_back.setOnClickListener {
            (context as FragmentActivity).supportFragmentManager.popBackStack()
        }
    }

    override fun onItemClicked(view: View?, position: Int) {
        if (view != null) {
            when (view.id) {


                R.id.iv_whishlist -> {
                    // An in_wishlist of 0 makes the tap add the book; any other value makes it
                    // remove the book.
                    if(bookList[position].in_wishlist==0)
                    {
                        apiCallAddtoWhislist(position)
                    }
                    else
                    {
                        apicallRemoveFromWhislist(position)
                    }

                }


            }
        }
    }



    private fun apiCallOpenPage() {
        if (utilsManager.isNetworkConnected()) {
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)

            // The last argument is 1 for every page name except "free" in any letter case, which
            // sends 0; for example, "Free" gives 0 and "popular" gives 1.
            apiInterface.getFilterTypeBooks(mToken,pageName,pageCount, if(!pageName.equals("free",true)) 1 else 0).enqueue(object : Callback<RecentlyPageData> {
                override fun onResponse(call: Call<RecentlyPageData>, response: Response<RecentlyPageData>) {
                    if (response.isSuccessful) {
                        val response1 = response.body()
                        if (response1 != null) {
                            val status = response1.status
                            // The shimmer is hidden once any body arrives, whatever its status. A
                            // non-2xx response or an empty body leaves it showing.
                            mShimmerViewContainer.visibility = View.GONE
                            if (status) {
                                val list = response1.data
                                if (list != null) {
                                    totalItems=response1.totalAudio
                                    // Pages are appended and never replace earlier ones, so the
                                    // grid keeps growing as the user scrolls.
                                    bookList.addAll(list)
                                    rv_trending.adapter!!.notifyDataSetChanged()
                                }
                            } else {

                                if(totalItems == 0 && bookList.size == 0) run {

                                }
                            }
                        }
                        else {

                            if(totalItems == 0 && bookList.size == 0) run {

                            }
                        }
                    }
                    else {

                        if(totalItems == 0 && bookList.size == 0) run {

                        }
                    }
                }

                override fun onFailure(call: Call<RecentlyPageData>, t: Throwable) {
                    // apiCallOpenPage never shows the progress dialog; this handler still
                    // dismisses it and also hides the shimmer.
                    progressManager.dismissDialog()
                    mShimmerViewContainer.visibility = View.GONE
                    context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
                }
            })


        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)

            // The entry is looked up by position both when the call is sent and again in
            // onResponse, so the list order must not change in between.
            apiInterface.add_whislist(mToken,"${bookList[position].id}").enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val response1 = response.body()
                        if (response1 != null) {
                            if (response1.status) {
                                // Only the local flag changes, and the whole grid is redrawn
                                // rather than one row.
                                bookList[position].in_wishlist=1
                                rv_trending.adapter!!.notifyDataSetChanged()
                            }
                        }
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

    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)

            apiInterface.remove_whislist(mToken,"${bookList[position].id}").enqueue(object : Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val response1 = response.body()
                        if (response1 != null) {
                            if (response1.status) {
                                // Mirrors the add path: the flag goes back to 0 on status true,
                                // while failures and a false status leave it unchanged with no
                                // message.
                                bookList[position].in_wishlist=0
                                rv_trending.adapter!!.notifyDataSetChanged()
                            }

                        }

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

    override fun onResume() {
        super.onResume()
        booksAdapter.setOnItemClickEvent(this)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }


    companion object {

        /**
         * Builds the fragment with its page name in the arguments bundle, which onCreate needs in
         * order to set pageName.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            PageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
