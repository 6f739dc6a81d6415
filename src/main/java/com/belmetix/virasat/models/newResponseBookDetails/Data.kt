/*
 * Holds the full details of one audiobook, including its cover, synopsis, narrator, sample audio
 * and the playlist files it plays.
 */
package com.belmetix.virasat.models.newResponseBookDetails

/**
 * The values last_track_id and publisher_name are typed Any, so callers must check the runtime
 * type before use, and free, most_popular and trending are Int rather than Boolean.
 */
data class Data(
    val author_id: Int,
    val can_play_audio: Boolean,
    val category_id: Int,
    val cover: String,
    val created_at: String,
    val free: Int,
    val gift_price: String,
    val id: Int,
    val language_id: Int,
    val last_track_id: Any,
    val length: String,
    val modified_at: String,
    val most_popular: Int,
    val narrator_name: String,
    val playlist_files: List<PlaylistFiles>,
    val publisher_id: Int,
    val publisher_name: Any,
    val sample_audio_file: String,
    val sample_audio_file_length: String,
    val status: String,
    val subscription_status: String,
    val synopsis: String,
    val tag: String,
    val title: String,
    val trending: Int
)
