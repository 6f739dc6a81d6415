/*
 * Wraps an ArrayList of PopularAudioBook entries with a message and status.
 */
package com.belmetix.virasat.models

import java.util.ArrayList

data class TrendingResponse(
    val data: ArrayList<PopularAudioBook>,
    val message:String,
    val status:Boolean
)
