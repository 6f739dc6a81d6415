/*
 * Fragment that lists the user's gifts fetched from the server. onViewCreated first runs
 * initClass, which builds the empty list, the helper managers and the auth header string. It then
 * runs initViews, which binds the adapter to that same list and starts the request. Results are
 * appended into the shared giftList and the adapter is told to redraw, so the adapter and the
 * request share one list instance. Without a connection, an alert is shown and no request is made;
 * the back arrow pops the fragment back stack.
 */
package com.belmetix.virasat.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.GiftAdapter
import com.belmetix.virasat.models.MyGiftListData
import com.belmetix.virasat.models.MyGiftListResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyGiftActivity : Fragment(), View.OnClickListener {

    private lateinit var iv_back: ImageView
    private lateinit var rv_myGift: RecyclerView
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var progressManager: ProgressManager
    private lateinit var utilsManager: UtilsManager
    /**
     * Holds the stored token_type and token joined by a space; for example, token_type "Bearer"
     * and token "abc" give "Bearer abc".
     */
    private lateinit var mToken: String
    private lateinit var giftAdapter: GiftAdapter
    /**
     * The same instance is handed to GiftAdapter and later filled by apiCallGetGift, so it is
     * changed in place, never reassigned.
     */
    private lateinit var giftList: ArrayList<MyGiftListData>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_my_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initClass must run before initViews, because initViews reads giftList and the managers.
        initClass()
        initViews(view)
    }

    private fun initViews(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_back.setOnClickListener(this)

        rv_myGift = view.findViewById(R.id.rv_myGift)
        rv_myGift.layoutManager = LinearLayoutManager(context)
        // The adapter receives the list while it is still empty; rows appear after the response
        // fills it.
        giftAdapter = GiftAdapter(context!!, giftList)
        rv_myGift.adapter = giftAdapter
        apiCallGetGift()
    }

    private fun apiCallGetGift() {
        // Connectivity is checked before the progress dialog opens, so the offline path never
        // leaves a dialog showing.
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val retroApiService =
                RetrofitManager.getInstance()!!.create(ApiInterface::class.java)

            val call = retroApiService.giftList(mToken)
            call.enqueue(object : Callback<MyGiftListResponse> {
                override fun onResponse(
                    call: Call<MyGiftListResponse>,
                    response: Response<MyGiftListResponse>
                ) {
                    // The dialog is dismissed first on every response, whether or not it
                    // succeeded.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val giftListResponse = response.body()
                        // Rows are added only when the HTTP call succeeded and the body reports
                        // status true; any other response leaves the list unchanged and shows no
                        // message.
                        if (giftListResponse != null && giftListResponse.status) {
                            // Appends rather than replaces, so items already in the list stay.
                            giftList.addAll(giftListResponse.data)
                            rv_myGift.adapter!!.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(call: Call<MyGiftListResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    // context is null if the fragment was detached before the failure arrived, and
                    // the toast is then skipped.
                    context?.let { ToastUtil.showError(t.localizedMessage, it) }
                }

            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    private fun initClass() {
        giftList = ArrayList()
        utilsManager = UtilsManager(context!!)
        progressManager = ProgressManager(context!!)
        preferenceManager =
            PreferenceManager(context!!)
        mToken = "${preferenceManager.getString("token_type")} ${
            preferenceManager.getString(
                "token"
            )
        }"
    }

    /**
     * The only view registered with this listener is the back arrow, so any click here pops the
     * top back-stack entry.
     */
    override fun onClick(v: View?) {
        (context as FragmentActivity).supportFragmentManager.popBackStack()
    }
}
