/*
 * Shows audiobook search results in a two-column grid and lets the user add or remove each item
 * from the wishlist. The starting query comes from the fragment argument, is placed in the search
 * box and sent once the view exists; pressing the keyboard's search key sends it again with the
 * edited text. Each successful search refills audiobookList, the same list the adapter displays,
 * and then redraws the grid. Item clicks reach onItemClicked through the listener registered in
 * onResume and call the add or remove wishlist endpoint, which flips in_wishlist on success.
 * initClass must run before initViews, because the adapter needs the list and the first search
 * needs the token.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.RelatedBooksSongDetailAdapter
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

/**
 * Bundle key under which newInstance stores the search text and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

class SearchListFragment : Fragment(), View.OnClickListener, OnItemClickEvent {
    private lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var iv_back: ImageView
    private lateinit var txtNodata: TextView
    private lateinit var txtTitle: TextView
    private lateinit var txtSearch: EditText
    private lateinit var booksAdapter: RelatedBooksSongDetailAdapter
    private lateinit var audiobookList: ArrayList<PopularAudioBook>
    private lateinit var rv_categories: RecyclerView
    /**
     * Current query. It starts empty, is replaced by the argument in onCreate and by the box text
     * on each search action. It must be non-null when apiCallSearch runs, which passes it with !!.
     */
    private var search: String? = ""
    /**
     * Offset sent with every search; nothing here assigns it again, so each request carries "0".
     */
    private var offset: String? = "0"
    /**
     * Header value built as token_type, a space, then token; for example, type T and token X give
     * "T X".
     */
    private lateinit var mToken: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            search = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_search_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClass()
        initViews(view)
    }

    /**
     * Creates the helpers, the token and the empty list; initViews and the first search both
     * depend on them.
     */
    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        audiobookList = arrayListOf()
    }

    private fun initViews(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        txtNodata = view.findViewById(R.id.txtNodata)
        txtTitle = view.findViewById(R.id.txtTitle)
        txtSearch = view.findViewById(R.id.txtSearch)
        rv_categories = view.findViewById(R.id.rv_categories)
        iv_back.setOnClickListener(this)

        rv_categories.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter keeps this same list instance, so the clear and addAll in the search
        // callback change what it shows.
        booksAdapter = RelatedBooksSongDetailAdapter(requireContext(), audiobookList)
        rv_categories.adapter = booksAdapter

        txtSearch.setText(search)
        // Each search action overwrites search with the box text before sending, so later requests
        // use the edited query.
        txtSearch.onDone {
            search = txtSearch.text.toString()
            apiCallSearch()
        }

        apiCallSearch()
    }

    // Runs the callback when the keyboard's search action is pressed.
    fun EditText.onDone(callback: () -> Unit) {
        // Sets the keyboard action to search, the same action id that the listener below checks
        // before calling back.
        this.imeOptions = EditorInfo.IME_ACTION_SEARCH
        this.maxLines = 1
        this.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                callback.invoke()
            }
            // Returning false reports the action as unhandled, so the editor's default handling
            // still runs after the callback.
            false
        }
    }

    /**
     * Sends the current query and offset. A progress dialog shows while the request is in flight
     * and is dismissed in both callbacks. With no network, it shows the connection alert and sends
     * nothing.
     */
    private fun apiCallSearch() {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .searchAudioBooks(mToken, search!!, offset!!).enqueue(object :
                    Callback<TrendingResponse> {
                    override fun onResponse(
                        call: Call<TrendingResponse>,
                        response: Response<TrendingResponse>
                    ) {
                        progressManager.dismissDialog()
                        // A non-2xx response or a null body only dismisses the dialog and leaves
                        // the grid as it was.
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.status) {
                                    // With non-empty data, the list is replaced and the grid is
                                    // shown. With null or empty data, the grid is hidden and the
                                    // no-data text appears, while the old items stay in the list.
                                    if (it.data != null && it.data.size > 0) {
                                        rv_categories.visibility = View.VISIBLE
                                        txtNodata.visibility = View.GONE
                                        audiobookList.clear()
                                        audiobookList.addAll(it.data)
                                        rv_categories.adapter!!.notifyDataSetChanged()
                                    } else {
                                        rv_categories.visibility = View.GONE
                                        txtNodata.visibility = View.VISIBLE
                                    }
                                } else {
                                    // Here it is the response body, whose message is shown when
                                    // status is false. The toast appears only while the fragment
                                    // is still attached to an activity.
                                    activity?.let { a -> Toast.makeText(a, it.message, Toast.LENGTH_SHORT).show() }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                        // A network or parsing failure shows a generic toast, and the list is not
                        // touched.
                        activity?.let { a -> Toast.makeText(a, "Oops! Something went wrong", Toast.LENGTH_SHORT).show() }
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume; booksAdapter already exists by then because
        // onViewCreated runs first.
        booksAdapter.setOnItemClickEvent(this)
    }

    companion object {


        /**
         * Builds the fragment with the initial search text stored under ARG_PARAM1.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            SearchListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }

    /**
     * The back icon is the only view registered here, so any click pops the back stack of the host
     * activity.
     */
    override fun onClick(v: View?) {
        (context as FragmentActivity).supportFragmentManager.popBackStack()
    }

    /**
     * Only clicks on the wishlist icon are handled. An in_wishlist value of 0 sends an add
     * request, and any other value sends a remove request.
     */
    override fun onItemClicked(view: View?, position: Int) {
        if (view?.id == R.id.iv_whishlist) {
            if (audiobookList[position].in_wishlist == 0)
                apiCallAddtoWhislist(position)
            else
                apicallRemoveFromWhislist(position)
        }
    }

    /**
     * Adds the item at position to the wishlist. On success with status true, it sets in_wishlist
     * to 1, saves "1" under wishlistValue and redraws. A failure or a false status leaves the item
     * unchanged.
     */
    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .add_whislist(mToken, "" + audiobookList[position].id)
                .enqueue(object : Callback<CommonResponse> {
                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.status) {
                                    audiobookList[position].in_wishlist = 1
                                    preferenceManager.saveString("wishlistValue", "1")
                                    rv_categories.adapter!!.notifyDataSetChanged()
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

    /**
     * Mirror of apiCallAddtoWhislist. On success with status true, it sets in_wishlist to 0, saves
     * "0" under wishlistValue and redraws the grid.
     */
    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .remove_whislist(mToken, "" + audiobookList[position].id)
                .enqueue(object : Callback<CommonResponse> {
                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.status) {
                                    audiobookList[position].in_wishlist = 0
                                    preferenceManager.saveString("wishlistValue", "0")
                                    rv_categories.adapter!!.notifyDataSetChanged()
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

}
