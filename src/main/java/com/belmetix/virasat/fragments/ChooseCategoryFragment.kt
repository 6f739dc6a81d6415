/*
 * Shows a two-column grid of audiobook categories fetched from a remote service, and opens a
 * details screen for the tapped category. onCreate reads the language id from the arguments.
 * onViewCreated builds the helpers and the auth header before the views, because initViews starts
 * the request that needs them. The response fills cat_list, the same list the adapter holds, and
 * then notifies the adapter. Taps come back through onItemClicked, which swaps in the details
 * screen and adds it to the back stack.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.NewCategoryAdapter
import com.belmetix.virasat.models.CategoriesAudioBook
import com.belmetix.virasat.models.CategoryResponse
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
import retrofit2.Retrofit

/**
 * Key for the language id, which newInstance stores and onCreate reads.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChooseCategoryFragment : Fragment(), View.OnClickListener, OnItemClickEvent {
    /**
     * The adapter holds this same instance, so appending to it and notifying the adapter is enough
     * to refresh the grid.
     */
    private lateinit var cat_list: ArrayList<CategoriesAudioBook>
    private lateinit var iv_back: ImageView
    private lateinit var rv_categories: RecyclerView
    /**
     * Filled in onCreate from ARG_PARAM1 and later handed on to the details screen.
     */
    private var language_id: String? = null
    private var param2: String? = null
    private lateinit var categoriesAdapter: NewCategoryAdapter
    private lateinit var preferenceManager: PreferenceManager
    /**
     * Holds the token type and the token joined by a space, and is sent with the category request.
     */
    private lateinit var mToken: String
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    private lateinit var noViewProgressManager: NoViewProgressManager
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            language_id = it.getString(ARG_PARAM1)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews reads cat_list and starts the request that
        // uses mToken and the managers.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        cat_list = ArrayList()
        noViewProgressManager = NoViewProgressManager(requireContext())
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        // For example, a stored token type of "Bearer" and a token of "abc" give "Bearer abc".
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")

    }

    private fun initViews(view: View) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        // Kept hidden until a request actually starts; apiCallgetCategory shows it and both
        // callbacks hide it again.
        mShimmerViewContainer.visibility = View.GONE
        iv_back = view.findViewById(R.id.iv_back)
        rv_categories = view.findViewById(R.id.rv_categories)
        rv_categories.layoutManager = GridLayoutManager(context, 2)
        categoriesAdapter = NewCategoryAdapter(context!!, cat_list)
        rv_categories.adapter = categoriesAdapter
        iv_back.setOnClickListener(this)
        apiCallgetCategory();

    }

    private fun apiCallgetCategory() {
        // When offline, no request is sent and only the alert appears, so the grid stays empty.
        if (utilsManager.isNetworkConnected()) {
            noViewProgressManager.showProgressDialog("")
            mShimmerViewContainer.visibility = View.VISIBLE
            val serviceGenerator: Retrofit = RetrofitManager.getInstance()!!
            val apiService: ApiInterface = serviceGenerator.create(ApiInterface::class.java)
            val call: Call<CategoryResponse> = apiService.getCategoryget(mToken)
            call.enqueue(object : Callback<CategoryResponse> {
                override fun onResponse(
                    call: Call<CategoryResponse>,
                    response: Response<CategoryResponse>
                ) {

                    // Runs on every HTTP reply, error codes included, so the loading indicators
                    // are cleared before the body is checked.
                    mShimmerViewContainer.visibility = View.GONE
                    noViewProgressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val mainResponse = response.body()
                        // Categories are added only when the body exists and its status flag is
                        // true; otherwise the grid stays as it was.
                        if (mainResponse!=null &&  mainResponse.status){

                            val data = mainResponse.data
                            if (data != null) {
                                // The list is not cleared first, so each successful response
                                // appends to any entries already there.
                                cat_list.addAll(data.categories_audio_books)
                                rv_categories.adapter!!.notifyDataSetChanged()
                            }
                        }

                    }

                }

                // On a transport failure, only the indicators are cleared and no message is shown.
                override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                    mShimmerViewContainer.visibility = View.GONE
                    noViewProgressManager.dismissDialog()


                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


    override fun onClick(v: View?) {
        // Returns by popping the top entry of the activity's fragment back stack.
        if (v?.id == R.id.iv_back) {
            (context as FragmentActivity).supportFragmentManager.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // The click listener is attached on every resume, so taps on the grid reach onItemClicked.
        categoriesAdapter.setOnItemClickEvent(this)
    }

    override fun onItemClicked(view: View?, position: Int) {
        // Turns the numeric id into text, so an id of 7 becomes "7".
        val category_id = "" + cat_list[position].id
        val category_name = cat_list[position].name
        val currentFragment: Fragment =
            CategoryDetailsFragment.newInstance(language_id!!, category_id, category_name)

        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .apply {
                // Replaces whatever the nav host shows; the back-stack entry lets Back return to
                // this grid.
                replace(R.id.nav_host_fragment, currentFragment)
                addToBackStack("Categories")
                commit()

            }


    }

    companion object {
        /**
         * Creates the fragment with the language id packed under ARG_PARAM1, where onCreate reads
         * it.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            ChooseCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
