/*
 * Immutable holder for a notice board reply's message, title and two flags.
 */
package com.belmetix.virasat.models.noticeBoardFinalResponse

data class NoticeBoardFinalResponse(
    val message: String,
    val show_alert: Boolean,
    val success: Boolean,
    val title: String
)
