/*
 * Wraps the reset_password_token that VerifyOtpResponse carries in its data field.
 */
package com.belmetix.virasat.models

data class VerifyOtpData(
    val reset_password_token: String
)
