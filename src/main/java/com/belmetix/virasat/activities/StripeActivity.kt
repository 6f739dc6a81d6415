/*
 * Turns the card typed into the widget into a Stripe token and returns it to the caller. The
 * amount extra only labels the screen. Submitting reads the widget's card params, asks Stripe for
 * a card token with the publishable key, and on success returns RESULT_OK with the token id. An
 * error shows its message and keeps the screen open for another try.
 */
package com.belmetix.virasat.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belmetix.virasat.databinding.ActivityStripeBinding
import com.belmetix.virasat.utils.ProgressManager
import com.belmetix.virasat.utils.ToastUtil
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token

/**
 * Takes a card (CardMultilineWidget) for a payment of the extra "amount" and turns it into a Stripe
 * card token, handed back as the extra "stripe_token". Nothing is charged here: the server charges the token.
 */
class StripeActivity : AppCompatActivity() {

    companion object {
        /**
         * The publishable key used to build the Stripe client in createToken.
         */
        const val PUBLISHABLE_KEY = "pk_live_virasat"
    }

    private lateinit var binding: ActivityStripeBinding
    private lateinit var progressManager: ProgressManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStripeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressManager = ProgressManager(this)
        // Used only as a label. A missing amount shows "Pay A$" with no number.
        binding.textCarttitle.text = "Pay A$" + (intent.getStringExtra("amount") ?: "")
        binding.imageback.setOnClickListener { onBackPressed() }
        binding.submitButton.setOnClickListener { createToken() }
    }

    private fun createToken() {
        // The widget gives null while the card input is incomplete or invalid, so no request is
        // made in that case.
        val cardParams = binding.cardInputWidget.cardParams
        if (cardParams == null) {
            ToastUtil.showError("Please enter valid card details", this)
            return
        }
        progressManager.showProgressDialog("")
        Stripe(this, PUBLISHABLE_KEY).createCardToken(cardParams, callback = object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                progressManager.dismissDialog()
                // The caller reads the token id from "stripe_token". Leaving with Back gives the
                // default RESULT_CANCELED, with no data.
                setResult(RESULT_OK, Intent().putExtra("stripe_token", result.id))
                finish()
            }

            override fun onError(e: Exception) {
                progressManager.dismissDialog()
                // The dialog closes and the activity stays open, so the user can correct the card
                // and submit again.
                ToastUtil.showError(e.localizedMessage, this@StripeActivity)
            }
        })
    }
}
