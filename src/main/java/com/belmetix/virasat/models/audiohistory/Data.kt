/*
 * Holds one audio-history entry as Gson reads it, including its nested Rating and TrackData lists,
 * string timestamps and a resume time kept as text.
 */
package com.belmetix.virasat.models.audiohistory

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("audio_id")
    val audioId: Int,
    @SerializedName("authorName")
    val authorName: String,
    @SerializedName("book_title")
    val bookTitle: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("rating")
    val rating: List<Rating>,
    @SerializedName("resumeTime")
    val resumeTime: String,
    @SerializedName("track_data")
    val trackData: List<TrackData>,
    @SerializedName("track_id")
    val trackId: Int,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("in_wishlist")
    var inWishList: Int,
)
