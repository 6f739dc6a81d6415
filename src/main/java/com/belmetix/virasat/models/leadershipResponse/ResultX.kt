/*
 * Bundles a titled list of LeaderboardData rows with one separate ownLeaderboardData row.
 */
package com.belmetix.virasat.models.leadershipResponse

data class ResultX(
    val leaderboardData: List<LeaderboardData>,
    val title: String,
    val ownLeaderboardData: LeaderboardData
)
