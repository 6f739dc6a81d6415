/*
 * Gson reads one track, with its id, title and audio file string, into this class for the track
 * list in Data.
 */
package com.belmetix.virasat.models.audiohistory

import com.google.gson.annotations.SerializedName

data class TrackData(
    @SerializedName("audio_file")
    val audioFile: String,
    @SerializedName("track_id")
    val trackId: Int,
    @SerializedName("track_title")
    val trackTitle: String
)
