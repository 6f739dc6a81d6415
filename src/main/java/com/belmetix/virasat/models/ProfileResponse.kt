/*
 * Wraps a User with a status flag and message.
 */
package com.belmetix.virasat.models

data class ProfileResponse(
        val `data`: User,
        val message: String,
        val status: Boolean
)
