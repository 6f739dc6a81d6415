/*
 * Shows a two-column grid of audiobooks for one language and category, and lets the user add or
 * remove each book from a wishlist. newInstance stores three strings as arguments, onCreate reads
 * them back, and onViewCreated builds the helpers, views and adapter before starting the book
 * request. The adapter and every network callback share audiobookList, which is changed in place
 * and then redrawn with notifyDataSetChanged. onResume makes this fragment the adapter's click
 * listener, so a tap on a wishlist icon reaches onItemClicked, which picks the add or remove
 * request from the item's in_wishlist flag.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.RelatedBooksSongDetailAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.PopularAudioBook
import com.belmetix.virasat.models.TrendingResponse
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

class CategoryDetailsFragment : Fragment(), View.OnClickListener, OnItemClickEvent {
    /**
     * Read from the "param1" and "param2" arguments and force-unwrapped in
     * apiCallGetCategoryBooks, so a fragment built without arguments crashes when that request
     * starts.
     */
    private var language_id: String? = null
    private var category_id: String? = null
    /**
     * Optional title text from "param3"; when it is null, tv_title keeps its layout text.
     */
    private var page_name: String? = null
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var noViewProgressManager: NoViewProgressManager
    private lateinit var utilsManager: UtilsManager
    /**
     * Authorization value built from two stored preferences joined by one space, for example "X"
     * and "Y" give "X Y".
     */
    private lateinit var mToken: String
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    /**
     * Passed to booksAdapter once and then only cleared, refilled or edited in place by the
     * callbacks below.
     */
    private lateinit var audiobookList: ArrayList<PopularAudioBook>
    private lateinit var booksAdapter: RelatedBooksSongDetailAdapter
    private lateinit var progressManager: ProgressManager

    private lateinit var iv_back: ImageView
    private lateinit var txtNoDataFound: TextView
    private lateinit var rv_categories: RecyclerView
    private lateinit var tv_title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            language_id = it.getString("param1")
            category_id = it.getString("param2")
            page_name = it.getString("param3")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_category_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews builds the adapter from audiobookList and
        // the request it starts needs utilsManager, noViewProgressManager and mToken.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        noViewProgressManager = NoViewProgressManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken = preferenceManager.getString("token_type") + " " +
                preferenceManager.getString("token")
        audiobookList = ArrayList<PopularAudioBook>()
    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        // Hidden until a book request is actually sent, so it stays hidden when there is no
        // network.
        mShimmerViewContainer.visibility=View.GONE
        iv_back = view.findViewById(R.id.iv_back)
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound)
        rv_categories = view.findViewById(R.id.rv_categories)
        tv_title = view.findViewById(R.id.tv_title)


        iv_back.setOnClickListener(this)
        page_name?.let {
            tv_title.setText(it)
        }

        // Two columns per row.
        rv_categories.layoutManager = GridLayoutManager(requireContext(), 2)
        booksAdapter = RelatedBooksSongDetailAdapter(requireContext(), audiobookList)
        rv_categories.adapter = booksAdapter
        
        // Called after the adapter is attached so a response can be shown straight away.
        apiCallGetCategoryBooks()
    }

    private fun apiCallGetCategoryBooks() {
        // With no connection, only the alert is shown and the list stays empty.
        if (utilsManager.isNetworkConnected) {
            noViewProgressManager.showProgressDialog("")
            mShimmerViewContainer.visibility=View.VISIBLE
            val retrofit = RetrofitManager.getInstance()!!
            val apiInterface = retrofit.create(ApiInterface::class.java)
            apiInterface.audio_books(
                mToken,
                language_id!!,
                category_id!!
            )
                .enqueue(object : Callback<TrendingResponse?> {
                    override fun onResponse(
                        call: Call<TrendingResponse?>,
                        response: Response<TrendingResponse?>
                    ) {
                        // The shimmer and the dialog are cleared before the result is checked, so
                        // they close on every response, including HTTP errors.
                        mShimmerViewContainer.visibility=View.GONE
                        noViewProgressManager.dismissDialog()
                        if (response.isSuccessful()) {
                            val commonResponse: TrendingResponse? = response.body()
                            // A null body or a false status changes nothing on screen, and the
                            // no-data text is not shown either.
                            if (commonResponse != null && commonResponse.status) {
                                val trendingBookList: ArrayList<PopularAudioBook>? =
                                    commonResponse.data
                                // A null or empty data list shows the no-data message and leaves
                                // the current items as they are.
                                if (trendingBookList != null && trendingBookList.size > 0) {
                                    txtNoDataFound.visibility=View.GONE
                                    // Clearing before addAll replaces the items instead of
                                    // appending, so a repeated load does not duplicate books.
                                    audiobookList.clear()
                                    audiobookList.addAll(trendingBookList)
                                    rv_categories.adapter!!.notifyDataSetChanged()
                                } else {
                                    txtNoDataFound.visibility=View.VISIBLE
                                }
                            }
                        }
                    }

                    // A failed call only hides the loading indicators; no message is shown and the
                    // list is unchanged.
                    override fun onFailure(call: Call<TrendingResponse?>, t: Throwable) {
                        mShimmerViewContainer.visibility=View.GONE
                        noViewProgressManager.dismissDialog()
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onResume() {
        super.onResume()
        // booksAdapter exists by now because onViewCreated runs before onResume, and the listener
        // is set again on every resume.
        booksAdapter.setOnItemClickEvent(this@CategoryDetailsFragment)
    }

    /**
     * Only iv_back is registered with this listener, so every click that arrives here pops the
     * back stack.
     */
    override fun onClick(v: View?) {
        (context as FragmentActivity).supportFragmentManager.popBackStack()
    }

    override fun onItemClicked(view: View?, position: Int) {
        // Clicks on any other view of an item are ignored.
        if (view?.getId() == R.id.iv_whishlist ) {
            // A flag of 0 means the book is not wishlisted, so it is added; any other value
            // removes it.
            if (audiobookList.get(position).getIn_wishlist() == 0) {
                apiCallAddtoWhislist(position)
            } else {
                apicallRemoveFromWhislist(position)
            }
        }
    }

    /**
     * Uses the dialog ProgressManager rather than the no-view one, and changes local state only
     * after the server reports a status of true.
     */
    private fun apiCallAddtoWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!
            val apiInterface = retrofit.create(
                ApiInterface::class.java
            )
            // The item is looked up again by the same position when the response arrives, so the
            // callback edits whatever item sits at that index then.
            apiInterface.add_whislist(
                mToken,
                audiobookList.get(position).getId().toString() + ""
            )
                .enqueue(object : Callback<CommonResponse?> {
                    override fun onResponse(
                        call: Call<CommonResponse?>, response: Response<CommonResponse?>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful()) {
                            val commonResponse: CommonResponse? = response.body()
                            if (commonResponse != null && commonResponse.status) {
                                // Marks the item locally so the next tap on its icon takes the
                                // remove path.
                                audiobookList.get(position).setIn_wishlist(1)
                                // A single shared key, overwritten by every add or remove, so it
                                // holds only the result of the last change and not one value per
                                // book.
                                preferenceManager.saveString("wishlistValue", "1")
                                // The whole grid is redrawn, not just the changed item.
                                rv_categories.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                        progressManager.dismissDialog()
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /**
     * Mirror of apiCallAddtoWhislist: same checks and dialog, but it calls remove_whislist and
     * sets the flag and the preference to 0.
     */
    private fun apicallRemoveFromWhislist(position: Int) {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retrofit = RetrofitManager.getInstance()!!
            val apiInterface = retrofit.create(
                ApiInterface::class.java
            )
            apiInterface.remove_whislist(
                mToken,
                audiobookList.get(position).getId().toString() + ""
            )
                .enqueue(object : Callback<CommonResponse?> {
                    override fun onResponse(
                        call: Call<CommonResponse?>, response: Response<CommonResponse?>
                    ) {
                        progressManager.dismissDialog()
                        if (response.isSuccessful()) {
                            val commonResponse: CommonResponse? = response.body()
                            if (commonResponse != null && commonResponse.status) {
                                preferenceManager.saveString("wishlistValue", "0")
                                // Resetting the flag to 0 sends the next tap on this icon back to
                                // the add path.
                                audiobookList.get(position).setIn_wishlist(0)
                                rv_categories.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }

                    // On failure the local flag is left unchanged, so the icon still shows the old
                    // state.
                    override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
                        progressManager.dismissDialog()
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @param param3 Parameter 3.
         * @return A new instance of fragment CategoryDetailsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, param3: String?) =
            CategoryDetailsFragment().apply {
                // These keys must match the ones read in onCreate. param3 may be null, and then no
                // title is set.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putString("param3", param3)
                }
            }
    }
}
