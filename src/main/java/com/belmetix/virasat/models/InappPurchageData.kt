/*
 * Holds one in-app purchase record as non-null values; purchase time and expiry stay plain
 * strings.
 */
package com.belmetix.virasat.models

data class InappPurchageData(
    val duration_month: Int,
    val expires_on: String,
    val order_id: String,
    val package_name: String,
    val product_id: String,
    val purchase_time: String,
    val purchase_token: String,
    val product_name: String,
    val status: String
)
