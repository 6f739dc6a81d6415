/*
 * Gson fills status from the JSON key success, alongside message.
 */
package com.belmetix.virasat.models

import com.google.gson.annotations.SerializedName

data class RazorPayResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val status: Int
)
