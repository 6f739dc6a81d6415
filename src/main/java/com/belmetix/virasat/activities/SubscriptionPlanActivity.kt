/*
 * Lists subscription plans for one country and lets the user pick one, apply a coupon and pay.
 * onCreate loads the plans into a list that SubscriptionAdapter shares, and the adapter's selected
 * index decides which plan Buy uses. An accepted coupon rewrites each plan's discount fields. buy
 * then charges discountValue when it is set, or price otherwise. Razorpay reports back to
 * onPaymentSuccess or onPaymentError on this activity. onPaymentSuccess reads the selected plan
 * again and sends the payment id and amount to razorpayCheck. Subclasses change only country and
 * buy.
 */
package com.belmetix.virasat.activities

import android.app.Dialog
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmetix.virasat.R
import com.belmetix.virasat.adapter.SubscriptionAdapter
import com.belmetix.virasat.fragments.ProfileFragment
import com.belmetix.virasat.models.RazorPayResponse
import com.belmetix.virasat.models.coupons.CouponFinalResponse
import com.belmetix.virasat.models.subscription.Data
import com.belmetix.virasat.models.subscription.SubscriptionPlanResponse
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.PreferenceManager
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil
import com.belmetix.virasat.utils.UtilsManager
import com.google.gson.JsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener

import org.json.JSONObject
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The subscription plans (get-subscriptions, layout activity_subscription_plans) with a coupon
 * (dialog_apply_coupon); "Buy now" pays the picked plan through Razorpay Checkout and, once paid,
 * reports the payment to success.php. StripeSubscriptionPlanActivity buys the same way through Stripe.
 */
open class SubscriptionPlanActivity : AppCompatActivity(), View.OnClickListener, SubscriptionAdapter.ItemClickListener,
    PaymentResultListener {

    companion object {
        /**
         * The key passed to Checkout in buy.
         */
        const val RAZORPAY_KEY = "rzp_live_virasat"
    }

    /** The plans of this country are offered (Razorpay: India, in rupees). */
    protected open val country = "India"

    protected lateinit var utilsManager: UtilsManager
    protected lateinit var progressManager: ProgressManager
    protected lateinit var preferenceManager: PreferenceManager
    protected lateinit var mToken: String
    /**
     * The same list object is given to the adapter. It is cleared and refilled in place, then
     * notifyDataSetChanged, so the adapter never holds a stale copy.
     */
    protected val plans = ArrayList<Data>()
    protected lateinit var subscriptionAdapter: SubscriptionAdapter
    /**
     * The last code the server accepted. It is null before any coupon and after a rejected one.
     * buy adds it to the Razorpay notes, and the Stripe subclass sends it with the purchase.
     */
    protected var couponCode: String? = null

    private lateinit var ivBack: ImageView
    private lateinit var rvSubscriptionPlans: RecyclerView
    private lateinit var txtNoData: TextView
    private lateinit var txtCouponCode: TextView
    private lateinit var mLlayoutBottomButtons: LinearLayout
    private lateinit var btnApplyCoupon: Button
    private lateinit var btnBuyNow: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_plans)
        utilsManager = UtilsManager(this)
        progressManager = ProgressManager(this)
        preferenceManager = PreferenceManager(this)
        mToken = preferenceManager.getString("token_type") + " " + preferenceManager.getString("token")

        ivBack = findViewById(R.id.ivBack)
        rvSubscriptionPlans = findViewById(R.id.rvSubscriptionPlans)
        txtNoData = findViewById(R.id.txtNoData)
        txtCouponCode = findViewById(R.id.txtCouponCode)
        mLlayoutBottomButtons = findViewById(R.id.mLlayoutBottomButtons)
        btnApplyCoupon = findViewById(R.id.btnApplyCoupon)
        btnBuyNow = findViewById(R.id.btnBuyNow)
        subscriptionAdapter = SubscriptionAdapter(this, plans, this)
        rvSubscriptionPlans.layoutManager = LinearLayoutManager(this)
        rvSubscriptionPlans.adapter = subscriptionAdapter
        ivBack.setOnClickListener(this)
        btnApplyCoupon.setOnClickListener(this)
        btnBuyNow.setOnClickListener(this)
        // The coupon and buy buttons stay hidden until a load returns at least one plan.
        mLlayoutBottomButtons.visibility = View.GONE
        apiCallGetPlans()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btnApplyCoupon -> showApplyCouponDialog()
            R.id.btnBuyNow -> {
                // A negative selected index is treated as no plan picked.
                if (subscriptionAdapter.selected < 0) ToastUtil.showError("Please select a plan", this)
                else buy(plans[subscriptionAdapter.selected])
            }
        }
    }

    private fun apiCallGetPlans() {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            val apiInterface = RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
            apiInterface.getSubscriptionPlan(mToken, country).enqueue(object : Callback<SubscriptionPlanResponse> {
                override fun onResponse(call: Call<SubscriptionPlanResponse>, response: Response<SubscriptionPlanResponse>) {
                    progressManager.dismissDialog()
                    val body = response.body()
                    // The list is cleared before the response is checked. A failed or 401 reply
                    // therefore shows the no-data text and hides the buttons.
                    plans.clear()
                    if (response.isSuccessful && body != null && body.status) plans.addAll(body.data)
                    else if (response.code() == 401) utilsManager.showInvalidTokenError(this@SubscriptionPlanActivity)
                    subscriptionAdapter.notifyDataSetChanged()
                    txtNoData.visibility = if (plans.isEmpty()) View.VISIBLE else View.GONE
                    mLlayoutBottomButtons.visibility = if (plans.isEmpty()) View.GONE else View.VISIBLE
                }

                // On a network failure the list and the buttons are left as they were, and only
                // the no-data text is shown.
                override fun onFailure(call: Call<SubscriptionPlanResponse>, t: Throwable) {
                    progressManager.dismissDialog()
                    txtNoData.visibility = View.VISIBLE
                }
            })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    private fun showApplyCouponDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_apply_coupon)
        val etCouponCode = dialog.findViewById<EditText>(R.id.etCouponCode)
        dialog.findViewById<TextView>(R.id.txtConfirm).setOnClickListener {
            val code = etCouponCode.text.toString().trim()
            // An empty or all-space code keeps the dialog open and sends nothing.
            if (code.isNotEmpty()) {
                dialog.dismiss()
                apiCallApplyCoupon(code)
            }
        }
        dialog.show()
    }

    private fun apiCallApplyCoupon(code: String) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            // This request carries no token. It goes as a JSON body whose "type" field names the
            // operation, and it includes country so the code is checked against the same region as
            // the listed plans.
            val body = JsonObject().apply {
                addProperty("type", "get-coupon-discount")
                addProperty("coupon_code", code)
                addProperty("country", country)
            }
            // This uses a different Retrofit instance from the plan list.
            RetrofitManager.getInstanceAudioDetailPage()!!.create(ApiInterface::class.java).getCouponDiscount(body)
                .enqueue(object : Callback<CouponFinalResponse> {
                    override fun onResponse(call: Call<CouponFinalResponse>, response: Response<CouponFinalResponse>) {
                        progressManager.dismissDialog()
                        // A null body leaves the coupon and prices unchanged, with no message.
                        val res = response.body() ?: return
                        // A rejected code also drops any coupon applied earlier. A bad second code
                        // therefore removes the first code's discount.
                        couponCode = if (res.status) code else null
                        plans.forEach {
                            it.couponId = couponCode ?: ""
                            it.discountPercentage = if (res.status) res.discountPercentage ?: "" else ""
                            it.discountValue = if (it.discountPercentage.isEmpty()) ""
                                else String.format(Locale.ENGLISH, "%.2f", it.price.toDouble() * (100 - it.discountPercentage.toDouble()) / 100)
                        }
                        subscriptionAdapter.notifyDataSetChanged()
                        // A rejected code clears the label, matching the cleared discounts.
                        txtCouponCode.text = if (res.status) "$code: ${res.message}" else ""
                        ToastUtil.showShortMessage(res.message, this@SubscriptionPlanActivity)
                    }

                    override fun onFailure(call: Call<CouponFinalResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }

    /** Pays for the plan through Razorpay Checkout; the answer comes to onPaymentSuccess / onPaymentError. */
    protected open fun buy(plan: Data) {
        val price = plan.discountValue.ifEmpty { plan.price }  // less the coupon, if one was applied
        // Kept in whole units by truncation. For example, "449.10" becomes 449.
        ProfileFragment.priceSubscription = price.toDouble().toInt()
        val options = JSONObject()
        options.put("name", "Virasat")
        options.put("description", plan.title)
        options.put("currency", plan.currency)
        // Razorpay takes the amount in the smallest currency unit. For example, 449.10 × 100 =
        // 44910. Rounding avoids a floating result such as 44909.999 being cut down.
        options.put("amount", Math.round(price.toDouble() * 100))
        options.put("prefill", JSONObject().put("email", preferenceManager.getString("email_id") ?: ""))
        // Notes are added only when a coupon is in force.
        if (couponCode != null) options.put("notes", JSONObject().put("coupon", couponCode))
        val checkout = Checkout()
        // The key must be set before open, which starts Razorpay's own payment screen on top of
        // this activity.
        checkout.setKeyID(RAZORPAY_KEY)
        checkout.open(this, options)
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        // The plan comes from the adapter's selection at callback time, not from a value stored by
        // buy.
        val plan = plans[subscriptionAdapter.selected]
        progressManager.showProgressDialog("")
        // The amount reported is worked out the same way as in buy: the discounted string when
        // set, otherwise the full price, for example "449.10".
        RetrofitManager.getInstance2()!!.create(ApiInterface::class.java).razorpayCheck(
            mToken,
            plan.id.toString(),
            preferenceManager.getString("email_id").toString(),
            razorpayPaymentId.toString(),
            plan.discountValue.ifEmpty { plan.price },
            "android",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        ).enqueue(object : Callback<RazorPayResponse> {
            override fun onResponse(call: Call<RazorPayResponse>, response: Response<RazorPayResponse>) {
                progressManager.dismissDialog()
                val res = response.body()
                // This reply's status is compared with the number 1, unlike the boolean status of
                // the other replies.
                if (res != null && res.status == 1) {
                    ProfileFragment.isRazorpay = true
                    ToastUtil.showShortMessage(res.message, this@SubscriptionPlanActivity)
                    finish()
                } else {
                    ToastUtil.showError(res?.message ?: response.message(), this@SubscriptionPlanActivity)
                }
            }

            // Only the dialog closes here. No message is shown and the screen stays open.
            override fun onFailure(call: Call<RazorPayResponse>, t: Throwable) {
                progressManager.dismissDialog()
            }
        })
    }

    override fun onPaymentError(code: Int, response: String?) {
        // Only a user cancel gets its own message. Every other code, and the response text, ends
        // in "Payment failed".
        ToastUtil.showError(if (code == Checkout.PAYMENT_CANCELED) "Payment cancelled" else "Payment failed", this)
    }
}
