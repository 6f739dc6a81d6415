/*
 * Shows languages from a remote API in a two-column grid. When the view is created, helpers and
 * the auth header string are set up first. The grid is then bound to an empty list, and a request
 * is queued whose callback adds the returned languages to that same list and refreshes the
 * adapter. A 401 reply passes the host activity to the invalid-token handler. With no network, the
 * request is skipped and a connection alert is shown.
 */
package com.belmetix.virasat.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.DiscoverAdapter
import com.belmetix.virasat.models.Language
import com.belmetix.virasat.models.LanguageResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscoverFragment : Fragment() {
    private lateinit var rv_language: RecyclerView
    private lateinit var discoverAdapter: DiscoverAdapter
    private lateinit var languagesList: ArrayList<Language>
    private var popularList: ArrayList<String>? = null
    /**
     * Auth header value: stored token type and token joined by one space, so "T" and "K" give "T
     * K".
     */
    private lateinit var mToken: String
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var utilsManager: UtilsManager
    private lateinit var progressManager: ProgressManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run first, because initViews reads languagesList and the request reads
        // mToken and utilsManager; reversing the order throws on uninitialized lateinit
        // properties.
        initClass()
        initViews(view)
    }

    /**
     * method to init views
     */
    private fun initViews(view: View) {
        rv_language = view.findViewById(R.id.rv_language)
        rv_language.layoutManager = GridLayoutManager(context, 2)
        // The same languagesList instance is later filled by the callback, which then only calls
        // notifyDataSetChanged instead of creating a new adapter.
        discoverAdapter = DiscoverAdapter(context!!, languagesList)
        rv_language.adapter = discoverAdapter
        apiCallgetLanguage()


    }

    /**
     * method init object of the class
     */
    private fun initClass() {
        preferenceManager = PreferenceManager(context!!)
        utilsManager = UtilsManager(context!!)
        progressManager = ProgressManager(context!!)
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
        languagesList = ArrayList()
    }

    /**
     * method to get the language list from the api and show it in the list
     */
    private fun apiCallgetLanguage() {
        if (utilsManager.isNetworkConnected()) {

            // Both callbacks dismiss this dialog, so it closes on success, HTTP error and
            // transport failure alike.
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.getLanguage(mToken).enqueue(object : Callback<LanguageResponse> {
                override fun onResponse(
                    call: Call<LanguageResponse>,
                    response: Response<LanguageResponse>
                ) {
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val discoverResponse = response.body()
                        if (discoverResponse != null) {
                            // A successful reply whose status is false or whose data is null
                            // leaves the grid empty, and no message is shown.
                            if (discoverResponse.status) {
                                if (discoverResponse.data != null) {
                                    languagesList.addAll(discoverResponse.data)
                                    rv_language.adapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        // If the fragment has no activity when the reply arrives, nothing is
                        // shown.
                        activity?.let { utilsManager.showInvalidTokenError(it) }
                    }
                }

                // Transport or parsing errors only close the dialog; the user gets no message.
                override fun onFailure(call: Call<LanguageResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


}
