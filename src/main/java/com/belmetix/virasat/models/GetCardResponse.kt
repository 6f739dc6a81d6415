/*
 * Response envelope pairing a status flag and message with one User payload.
 */
package com.belmetix.virasat.models

data class GetCardResponse(
    val data: User,
    val message: String,
    val status: Boolean
)
