/*
 * Pairs one purchase record with a message and a boolean status.
 */
package com.belmetix.virasat.models

data class InappPurchageResponse(
    val data: InappPurchageData,
    val message: String,
    val status: Boolean
)
