/*
 * Describes one purchase: device, order, product, token, status, duration in days, and the
 * purchase time as strings.
 */
package com.belmetix.virasat.models

data class PaymentDetailsData(
    val device_id: String,
    val device_type: String,
    val duration_days: Int,
    val order_id: String,
    val package_name: String,
    val product_id: String,
    val product_name: String,
    val purchase_time: String,
    val purchase_time_formatted: String,
    val purchase_token: String,
    val status: String
)
