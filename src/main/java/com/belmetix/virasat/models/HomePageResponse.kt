/*
 * Response envelope wrapping HomePageData with a status flag and message.
 */
package com.belmetix.virasat.models

data class HomePageResponse(
    val data: HomePageData,
    val message: String,
    val status: Boolean
)
