/*
 * Pairs a message string with a Result value in one immutable record.
 */
package com.belmetix.virasat.models.lipiadsModel

data class LipiAdsFinalResponse(
    val message: String,
    val result: Result
)
