/*
 * Holds a list of Audio items with status, message, total audio count and cover image base URL.
 */
package com.belmetix.virasat.models

import com.belmetix.virasat.models.newHomeDataResponse.Audio

import java.util.ArrayList

data class RecentlyPageData(
        val data: ArrayList<Audio>,
        val message: String,
        val status: Boolean,
        val totalAudio: Int,
        val coverImageBaseUrl: String
)
