/*
 * Reuses all of SubscriptionPlanActivity: the screen, plan loading, selection and coupon handling.
 * It overrides only the country and the purchase step. The plans and the coupon check are
 * therefore asked for "Australia". Buying sends the plan id and any accepted coupon code to
 * purchaseSubscriptionStripe instead of opening Razorpay. A true status sets
 * ProfileFragment.isStripe and closes the screen.
 */
package com.belmetix.virasat.activities

import com.belmetix.virasat.fragments.ProfileFragment
import com.belmetix.virasat.models.StripePaymentApiResponse
import com.belmetix.virasat.models.subscription.Data
import com.belmetix.virasat.utils.ApiInterface
import com.belmetix.virasat.utils.RetrofitManager
import com.belmetix.virasat.utils.ToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The same plans as SubscriptionPlanActivity (those sold in Australian dollars), bought with
 * stripe-purchase-subscription: the server charges the user's default saved card (AddCardActivity).
 */
class StripeSubscriptionPlanActivity : SubscriptionPlanActivity() {

    /**
     * The parent reads country both when loading plans and in the coupon request body, so this one
     * override changes both calls.
     */
    override val country = "Australia"

    override fun buy(plan: Data) {
        if (utilsManager.isNetworkConnected()) {
            progressManager.showProgressDialog("")
            RetrofitManager.getInstance()!!.create(ApiInterface::class.java)
                .purchaseSubscriptionStripe(mToken, plan.id.toString(), couponCode)
                .enqueue(object : Callback<StripePaymentApiResponse> {
                    override fun onResponse(call: Call<StripePaymentApiResponse>, response: Response<StripePaymentApiResponse>) {
                        progressManager.dismissDialog()
                        val res = response.body()
                        if (res != null && res.status) {
                            // A static flag on ProfileFragment, set before this screen closes.
                            ProfileFragment.isStripe = true
                            ToastUtil.showShortMessage(res.message, this@StripeSubscriptionPlanActivity)
                            finish()
                        } else {
                            ToastUtil.showError(res?.message ?: response.message(), this@StripeSubscriptionPlanActivity)
                        }
                    }

                    // On a network failure only the dialog closes. No message is shown and the
                    // screen stays open.
                    override fun onFailure(call: Call<StripePaymentApiResponse>, t: Throwable) {
                        progressManager.dismissDialog()
                    }
                })
        } else {
            utilsManager.showAlertConnectionError()
        }
    }
}
