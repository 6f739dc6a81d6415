/*
 * Pairs a message with a flat list of Result rows.
 */
package com.belmetix.virasat.models.leadershipResponse

data class LeaderShipFinalResponse(
    val message: String,
    val result: List<Result>
)
