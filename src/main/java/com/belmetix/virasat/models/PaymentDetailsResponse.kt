/*
 * Server reply listing PaymentDetailsData entries, with a status flag and message.
 */
package com.belmetix.virasat.models

data class PaymentDetailsResponse(
    val data: List<PaymentDetailsData>,
    val message: String,
    val status: Boolean
)
