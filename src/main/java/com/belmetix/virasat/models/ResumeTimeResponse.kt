/*
 * Gson maps the JSON keys message and status onto these two properties.
 */
package com.belmetix.virasat.models

import com.google.gson.annotations.SerializedName

data class ResumeTimeResponse(
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: Boolean
)
