/*
 * Holds an audiobook's details, including its playlist files and a list of related audiobooks.
 * Only in_wishlist is a var, so it is the one field that can change after construction, and
 * narrator_name is the only nullable field.
 */
package com.belmetix.virasat.models

data class AudioBookDetailsData(

    val author_id: Int,
    val author_name: String,
    val gift_price: String,
    val category_id: Int,
    val category_name: String,
    val cover: String,
    val id: Int,
    val last_track_id: Int,
    val free: Int,
    var in_wishlist: Int,
    val language_id: Int,
    val language_name: String,
    val length: String,
    val playlist_files: ArrayList<PlaylistFiles>,
    val ratings: Double,
    val relatedAudioBooks: List<PopularAudioBook>,
    val sample_audio_file: String,
    val sample_audio_file_length: String,
    val synopsis: String,
    val narrator_name: String?,
    val subscription_status:String,
    val can_play_audio: Boolean,
    val title: String,
    val share_url: String,
    val tag: String

)
