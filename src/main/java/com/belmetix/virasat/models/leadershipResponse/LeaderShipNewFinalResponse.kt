/*
 * Pairs a message with one ResultX holding a titled list of LeaderboardData rows.
 */
package com.belmetix.virasat.models.leadershipResponse

data class LeaderShipNewFinalResponse(
    val message: String,
    val result: ResultX
)
