/*
 * Server reply carrying a version string, with a status flag and message.
 */
package com.belmetix.virasat.models.checkVersion

data class CheckVersionResponse(
    val message: String,
    val status: Boolean,
    val version: String
)
