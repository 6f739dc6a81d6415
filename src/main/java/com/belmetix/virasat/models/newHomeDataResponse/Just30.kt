/*
 * Pairs a category title with its list of Audio entries, same shape as FreeAudioBooks.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class Just30(
    val audios: List<Audio>,
    val category_title: String
)
