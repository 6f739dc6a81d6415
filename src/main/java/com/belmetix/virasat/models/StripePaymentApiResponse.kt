/*
 * Holds a message, a boolean status and a data value that is a single string.
 */
package com.belmetix.virasat.models

data class StripePaymentApiResponse(
    val message: String,
    val status: Boolean,
    val data:String
)
