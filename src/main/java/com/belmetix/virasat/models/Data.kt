/*
 * Holds an id, a numeric one-time code and a user email.
 */
package com.belmetix.virasat.models

data class Data(
    val id: Int,
    val otp: Int,
    val user_email: String
)
