/*
 * Immutable data class holding one playlist track's file, id, length, title and resume time.
 */
package com.belmetix.virasat.models.newResponseBookDetails

data class PlaylistFiles(
    val audio_file: String,
    val id: Int,
    val length: Int,
    val resumeTime: Any,
    val title: String
)
