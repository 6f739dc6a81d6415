/*
 * Gson reads one rating entry, a numeric score with its comment text, into this class.
 */
package com.belmetix.virasat.models.audiohistory

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("comments")
    val comments: String,
    @SerializedName("rating")
    val rating: Int
)
