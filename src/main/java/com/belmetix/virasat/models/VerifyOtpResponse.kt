/*
 * Pairs a status flag and message with the nested VerifyOtpData token.
 */
package com.belmetix.virasat.models

data class VerifyOtpResponse(
    val data: VerifyOtpData,
    val message: String,
    val status: Boolean
)
