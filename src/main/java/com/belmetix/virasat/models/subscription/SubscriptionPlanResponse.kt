/*
 * Wraps a status flag, message, payment token and a list of Data plans.
 */
package com.belmetix.virasat.models.subscription

data class SubscriptionPlanResponse(
    val data: List<Data>,
    val message: String,
    val payment_token: String,
    val status: Boolean
)
