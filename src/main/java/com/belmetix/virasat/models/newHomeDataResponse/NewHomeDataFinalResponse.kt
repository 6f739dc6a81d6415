/*
 * Wraps Data with a message and status; all three are nullable and need checks before use.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class NewHomeDataFinalResponse(
    val `data`: Data?,
    val message: String?,
    val status: Boolean?
)
