/*
 * Holds the token, message and boolean status of an OTP-send reply.
 */
package com.belmetix.virasat.models

data class SendOtpResponse(
    val token: String,
    val message:String,
    val status: Boolean
)
