/*
 * Carries token, message, status and email at the top level rather than in a nested data object.
 */
package com.belmetix.virasat.models

data class VerifyOtpResponseNew(
    val token: String,
    val message: String,
    val status: Boolean,
    val email: String
)
