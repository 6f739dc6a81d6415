/*
 * Top-level profile reply holding a status flag, a message and the profile payload.
 */
package com.belmetix.virasat.models.getprofileNew

data class NewProfileApiFinalResponse(
    val `data`: NewProfileData,
    val message: String,
    val status: Boolean
)
