/*
 * Response envelope carrying a status flag, a message and a list of DataX entries.
 */
package com.belmetix.virasat.models

data class GetUserCardResponse(
    val data: List<DataX>,
    val message: String,
    val status: Boolean
)
