/*
 * Pairs the ResetPassword data with a message and a boolean status.
 */
package com.belmetix.virasat.models

data class ResetPasswordResponse(
    val data: ResetPassword,
    val message: String,
    val status: Boolean
)
