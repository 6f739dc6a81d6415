/*
 * Shows a two-column grid of trending items for a language picked from a spinner, and lets the
 * user add or remove grid items from a wishlist. Once the view exists it builds its helpers and
 * the auth header, binds empty lists to the spinner and grid adapters, then fetches the languages.
 * Selecting a spinner entry fetches the trending items for that language's id. Tapping an item's
 * wishlist icon calls add or remove according to its in_wishlist flag, and a successful reply
 * flips that flag locally and redraws. Every request shows a progress dialog that both callbacks
 * dismiss; with no network an alert is shown instead.
 */
package com.belmetix.virasat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.RelatedBooksSongDetailAdapter
import com.belmetix.virasat.models.CommonResponse
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.models.LanguageResponse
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

class TrendingFragment : Fragment(), AdapterView.OnItemSelectedListener, OnItemClickEvent {
    private lateinit var sp_languages: Spinner
    private lateinit var rv_trending: RecyclerView
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager
    /**
     * Joins the stored type and token with one space, so type "T" and token "X" give "T X"; it is
     * sent as the first argument of every request below.
     */
    private lateinit var mToken: String
    /**
     * Parallel to languageNameList: index i in both lists refers to the same language, which is
     * how a spinner position is turned back into an id.
     */
    private lateinit var languageList: ArrayList<Language>
    private lateinit var languageNameList: ArrayList<String>
    /**
     * The grid adapter holds this same list instance, so it is changed in place and then the
     * adapter is notified, never reassigned.
     */
    private lateinit var trendingList: ArrayList<PopularAudioBook>
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var trendingAdapter: RelatedBooksSongDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trending, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews hands the lists and helpers it creates to
        // the adapters, and an unset lateinit would throw.
        initClass()
        initViews(view)
    }

    private fun initClass() {
        preferenceManager = PreferenceManager(requireContext())
        utilsManager = UtilsManager(requireContext())
        progressManager = ProgressManager(requireContext())
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        trendingList = ArrayList()
        languageNameList = ArrayList()
        languageList = ArrayList()
    }

    private fun initViews(view: View) {
        sp_languages = view.findViewById(R.id.sp_languages)
        rv_trending = view.findViewById(R.id.rv_trending)
        rv_trending.layoutManager = GridLayoutManager(context, 2)
        adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, languageNameList)
        sp_languages.adapter = adapter
        trendingAdapter = RelatedBooksSongDetailAdapter(requireContext(), trendingList)
        rv_trending.adapter = trendingAdapter
        sp_languages.onItemSelectedListener = this
        // Languages are requested only after both adapters and the selection listener exist, so
        // the response can refresh the spinner and drive a selection.
        apiCallgetLanguage()
    }

    private fun apiCallgetLanguage() {
        if(utilsManager.isNetworkConnected){
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.getLanguage(mToken).enqueue(object: Callback<LanguageResponse>{
                override fun onResponse(
                    call: Call<LanguageResponse>,
                    response: Response<LanguageResponse>
                ) {
                    // The dialog is dismissed before any checks, so it closes on every outcome,
                    // including failed or empty replies.
                    progressManager.dismissDialog()
                    if(response.isSuccessful){
                        val responseModel: LanguageResponse? = response.body()
                        if(responseModel != null && responseModel.status){
                            if(responseModel.data != null){
                                // The lists are recreated in initClass for each new view, so this
                                // append fills empty lists rather than adding duplicates.
                                languageList.addAll(responseModel.data)
                                for (item in languageList){
                                    languageNameList.add(item.name)
                                }
                                // The spinner adapter wraps languageNameList directly, so this
                                // notify is all that is needed to show the added names.
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                    else if(response.code() == 401) {
                        // A 401 is handed to the invalid-token handler only while an activity is
                        // attached; any other unsuccessful code is ignored without a message.
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                override fun onFailure(call: Call<LanguageResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    // The callback may arrive after the fragment is detached, so the toast is
                    // shown only when a context still exists.
                    context?.let { ToastUtil.showError("Oops! Something went wrong", it) }
                }

            })
        }
        else{
            utilsManager.showAlertConnectionError()
        }
    }
    /**
     * Replaces the grid content with the trending items for one language id, sent as text, so id 3
     * becomes "3".
     */
    private fun apiCallgetTrending(languageId: Int){
        if(utilsManager.isNetworkConnected){
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.get_trending(mToken,"$languageId").enqueue(object: Callback<TrendingResponse>{
                override fun onResponse(call: Call<TrendingResponse>, response: Response<TrendingResponse>) {
                    progressManager.dismissDialog()
                    if(response.isSuccessful){
                        val responseModel: TrendingResponse? = response.body()
                        if(responseModel != null && responseModel.status){
                            if(responseModel.data != null){
                                // Clearing and refilling the adapter's own list swaps the content.
                                // A missing body, a false status or a null data field leaves the
                                // previous items on screen.
                                trendingList.clear()
                                trendingList.addAll(responseModel.data)
                                rv_trending.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // A failed call only closes the dialog: the grid keeps its old items and no
                // message is shown.
                override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }

            })
        }
        else{
            utilsManager.showAlertConnectionError()
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        (view as? TextView)?.setTextColor(resources.getColor(R.color.colorAccent))
        // The spinner names were built from languageList in order, so the spinner position indexes
        // languageList directly.
        apiCallgetTrending(languageList[position].id)

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Only a click on the wishlist icon is acted on; clicks on any other child view fall through
     * the when and do nothing.
     */
    override fun onItemClicked(view: View?, position: Int) {
        when(view?.id){
            R.id.iv_whishlist ->{
                // A flag of 0 means the item is not yet wishlisted, so it is added; any other
                // value leads to removal.
                if(trendingList[position].in_wishlist == 0){
                    apiCallAddtoWhislist(position)
                }
                else{
                    apicallRemoveFromWhislist(position)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The click listener is registered on each resume; trendingAdapter is already set because
        // onViewCreated runs before onResume.
        trendingAdapter.setOnItemClickEvent(this)
    }
    private fun apiCallAddtoWhislist(position: Int){
        if(utilsManager.isNetworkConnected){
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            // The item id is read at request time, and the same position is used again in the
            // callback to update that entry.
            apiInterface.add_whislist(mToken,"${trendingList[position].id}").enqueue(object: Callback<CommonResponse>{
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if(response.isSuccessful){
                        val responseModel: CommonResponse? = response.body()
                        if(responseModel != null && responseModel.status){
                            // The flag is updated locally without refetching the list, and
                            // notifyDataSetChanged redraws the icon.
                            trendingList[position].in_wishlist = 1
                            rv_trending.adapter!!.notifyDataSetChanged()
                        }
                    }
                }

                // On failure the flag is left unchanged, so the icon keeps its previous state.
                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }

            })
        }
        else{
            utilsManager.showAlertConnectionError()
        }
    }
    private fun apicallRemoveFromWhislist(position: Int){
        if(utilsManager.isNetworkConnected){
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.remove_whislist(mToken,"${trendingList[position].id}").enqueue(object:
                Callback<CommonResponse> {
                override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                    progressManager.dismissDialog()
                    if(response.isSuccessful){
                        val responseModel: CommonResponse? = response.body()
                        if(responseModel != null && responseModel.status){
                            // Mirrors the add path: a successful removal sets the flag back to 0,
                            // so the next tap on this item adds it again.
                            trendingList[position].in_wishlist = 0
                            rv_trending.adapter!!.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }

            })
        }
        else{
            utilsManager.showAlertConnectionError()
        }
    }

}
