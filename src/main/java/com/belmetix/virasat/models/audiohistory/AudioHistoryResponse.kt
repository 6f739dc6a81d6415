/*
 * Gson maps the audio-history reply's JSON status flag, message and list of Data entries into this
 * envelope.
 */
package com.belmetix.virasat.models.audiohistory

import com.google.gson.annotations.SerializedName

data class AudioHistoryResponse(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Boolean
)
