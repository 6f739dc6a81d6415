/*
 * Carries a reply's Data payload, with a server message and status flag.
 */
package com.belmetix.virasat.models

data class OtpResponse(
    val data: Data,
    val message: String,
    val status: Boolean
)
