/*
 * Payment intent as the server returns it, including its client secret.
 */
package com.belmetix.virasat.models

data class PaymentIntentResponse(
    val id: String,
    val client_secret: String,
    val amount: Int,
    val currency: String,
    val status: String
)
