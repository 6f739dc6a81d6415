/*
 * Hands a playlist, start position, cover, author and resume time on, and can also stop the music
 * or go home.
 */
package com.belmetix.virasat.utils

import com.belmetix.virasat.models.PlaylistFiles

interface OnDataPass {
    fun onDataPass(
        position: Int,
        isSubscribed: Boolean,
        cover: String,
        author_name: String,
        resumeTime: String,
        playlist_files: ArrayList<PlaylistFiles>
    )

    fun onStopMusic()

    fun onHomeNavigation()
}
