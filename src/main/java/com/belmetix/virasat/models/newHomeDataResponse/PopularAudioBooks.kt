/*
 * Holds a category title and the Audio entries listed under it.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class PopularAudioBooks(
    val audios: List<Audio>,
    val category_title: String
)
