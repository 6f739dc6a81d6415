/*
 * Pairs a list of gift entries with a message and boolean status.
 */
package com.belmetix.virasat.models

data class MyGiftListResponse(
    val data: List<MyGiftListData>,
    val message: String,
    val status: Boolean
)
