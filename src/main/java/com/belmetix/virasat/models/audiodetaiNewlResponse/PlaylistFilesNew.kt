/*
 * Describes one playlist track. audio_file is its only mutable property, and resumeTime is stored
 * as a String.
 */
package com.belmetix.virasat.models.audiodetaiNewlResponse

data class PlaylistFilesNew(
    var audio_file: String,
    val id: Int,
    val length: String,
    val title: String,
    val resumeTime:String
)
