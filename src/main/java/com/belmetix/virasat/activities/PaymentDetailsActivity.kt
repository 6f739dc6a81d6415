/*
 * Shows the signed-in user's payment history as a vertical list, loaded once from the server when
 * the screen opens. initClass must run before initViews, because it creates the list that the
 * adapter wraps and builds the authorization header from the saved token type and token. Fetched
 * entries are copied into that same list, so the adapter picks them up after notifyDataSetChanged
 * without being replaced.
 */
package com.belmetix.virasat.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.PaymentDetailsAdapter
import com.belmetix.virasat.models.PaymentDetailsData
import com.belmetix.virasat.models.PaymentDetailsResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.UtilsManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentDetailsActivity: AppCompatActivity(), View.OnClickListener {
     private lateinit var payment_list: ArrayList<PaymentDetailsData>
     private lateinit var utilsManager: UtilsManager
     private lateinit var progressManager: ProgressManager
     private lateinit var preferenceManager: PreferenceManager
     private lateinit var mToken: String
     private lateinit var rv_paymentHistory: RecyclerView
     private lateinit var paymentDetailsAdapter: PaymentDetailsAdapter
     private lateinit var iv_back: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_details)
        // The order matters: initViews hands payment_list to the adapter and starts the request
        // with mToken, and both are set up by initClass.
        initClass()
        initViews()
    }

    private fun initClass() {
        payment_list = ArrayList()
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        // Joins the two stored values with a space; for example, the type Bearer and the token abc
        // give "Bearer abc".
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")
    }

    private fun initViews() {
        iv_back = findViewById(R.id.iv_back)
        rv_paymentHistory = findViewById(R.id.rv_paymentHistory)
        rv_paymentHistory.layoutManager = LinearLayoutManager(this)
        paymentDetailsAdapter = PaymentDetailsAdapter(this,payment_list)
        rv_paymentHistory.adapter = paymentDetailsAdapter
        iv_back.setOnClickListener(this)
        apiCallgetPaymentDetails()
    }

    /**
     * The back image is the only view that registers this listener, so every click here leaves the
     * screen.
     */
    override fun onClick(v: View?) {
        onBackPressed()
    }

    private fun apiCallgetPaymentDetails() {
        if (utilsManager.isNetworkConnected) {
            progressManager.showProgressDialog("")
            val apis = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apis.payment_details(mToken).enqueue(object : Callback<PaymentDetailsResponse> {
                override fun onResponse(call: Call<PaymentDetailsResponse>, response: Response<PaymentDetailsResponse>) {
                    // The dialog closes before the outcome is checked. A non-2xx reply, an empty
                    // body or a false status all leave the list as it was, with no message.
                    progressManager.dismissDialog()
                    if (response.isSuccessful) {
                        val paymentDetailsResponse = response.body()
                        if (paymentDetailsResponse != null) {
                            if (paymentDetailsResponse.status) {
                                // The list is cleared before adding, so loading again replaces the
                                // entries instead of duplicating them.
                                payment_list.clear()
                                payment_list.addAll(paymentDetailsResponse.data)
                                rv_paymentHistory.adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // A network failure only closes the dialog, and the list stays empty.
                override fun onFailure(call: Call<PaymentDetailsResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }


}
