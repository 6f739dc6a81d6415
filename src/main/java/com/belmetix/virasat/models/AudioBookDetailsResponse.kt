/*
 * Wraps AudioBookDetailsData with message and status, plus its own RelatedAudioBook list, separate
 * from the data's.
 */
package com.belmetix.virasat.models

data class AudioBookDetailsResponse(
    val data: AudioBookDetailsData,
    val message: String,
    val status: Boolean,
    val relatedAudioBooks: List<RelatedAudioBook>
)
