/*
 * Has the same four fields as LeaderboardData but is a separate type, so the two cannot be used in
 * place of each other.
 */
package com.belmetix.virasat.models.leadershipResponse

data class Result(
    val base_url: String,
    val name: String,
    val profile: String,
    val total_listen_hours: Double
)
