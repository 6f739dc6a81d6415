/*
 * Pairs a category title with the list of Audio entries under it.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class FreeAudioBooks(
    val audios: List<Audio>,
    val category_title: String
)
