/*
 * Wraps one book's details with a status flag, a message and its related audiobooks.
 */
package com.belmetix.virasat.models.newResponseBookDetails

data class NewResponseBookDetails(
    val data: Data,
    val message: String,
    val relatedAudioBooks: List<RelatedAudioBook>,
    val status: Boolean
)
