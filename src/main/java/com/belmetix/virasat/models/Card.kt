/*
 * Holds one payment card's details, reusing Stripe's PaymentMethod.Card types for networks and 3-D
 * Secure usage.
 */
package com.belmetix.virasat.models

import com.stripe.android.model.PaymentMethod

data class Card(
    val brand: String,
    val checks: Checks,
    val country: String,
    val exp_month: Int,
    val exp_year: Int,
    val funding: String,
    val generated_from: Any,
    val last4: String,
    val networks: PaymentMethod.Card.Networks,
    val three_d_secure_usage: PaymentMethod.Card.ThreeDSecureUsage,
    val wallet: Any
)
