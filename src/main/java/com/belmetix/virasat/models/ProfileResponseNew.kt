/*
 * Wraps DataProfile data with a status flag and message.
 */
package com.belmetix.virasat.models

data class ProfileResponseNew(
    val `data`: DataProfile,
    val message: String,
    val status: Boolean
)
