/*
 * Pairs a category title with the list of audios shown under it.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class RecentyAddedAudioBooks(
    val audios: List<Audio>,
    val category_title: String
)
