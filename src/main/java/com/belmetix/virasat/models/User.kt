/*
 * Holds one user's account, contact and subscription details as an immutable value, with in-app
 * purchase details nested as an InappPurchageData.
 */
package com.belmetix.virasat.models

/**
 * Six string fields accept null; all other fields, including in_app_purchase, need a value.
 */
data class User(
    val id: Int,
    val email: String,
    val name: String,
    val profile: String,
    val city: String,
    val country: String,
    val suburb: String,
    val address: String,
    val support_mobile_no: String?,
    val mobile_number: String?,
    val email_notification: String?,
    val subscription_status: String?,
    val payment_gateway_type: String?,
    val isSubscribedStatus: String?,
    val in_app_purchase: InappPurchageData,
)
