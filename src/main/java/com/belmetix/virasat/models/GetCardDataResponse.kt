/*
 * Plain data holder for one payment card's details, reusing Stripe's Networks and
 * ThreeDSecureUsage types; generated_from and wallet are typed Any, so readers must cast them.
 */
package com.belmetix.virasat.models

import com.stripe.android.model.PaymentMethod.Card.Networks
import com.stripe.android.model.PaymentMethod.Card.ThreeDSecureUsage

data class GetCardDataResponse(
    val brand: String,
    val checks: Checks,
    val country: String,
    val exp_month: Int,
    val exp_year: Int,
    val funding: String,
    val generated_from: Any,
    val last4: String,
    val networks: Networks,
    val three_d_secure_usage: ThreeDSecureUsage,
    val wallet: Any
)
