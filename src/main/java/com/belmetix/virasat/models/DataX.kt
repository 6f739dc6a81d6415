/*
 * Describes one stored payment card: holder, token, last four characters, expiry, default flag and
 * owning user.
 */
package com.belmetix.virasat.models

data class DataX(
    val card_holder_name: String,
    val card_token: String,
    val created_at: String,
    val expiry: String,
    val id: Int,
    val is_default: Int,
    val last4_char: String,
    val stripe_customer_id: String,
    val updated_at: String,
    val user_id: Int
)
