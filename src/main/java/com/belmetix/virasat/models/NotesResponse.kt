/*
 * Wraps a list of notes with a server message and status flag.
 */
package com.belmetix.virasat.models

import java.util.ArrayList

data class NotesResponse(
    val data: ArrayList<NoteAudioBook>,
    val message: String,
    val status: Boolean
)
