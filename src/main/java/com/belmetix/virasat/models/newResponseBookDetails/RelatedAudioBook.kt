/*
 * Immutable data class with the ids, cover, prices, sample audio and text fields of one related
 * audiobook.
 */
package com.belmetix.virasat.models.newResponseBookDetails

/**
 * length and gift_price are Strings while free, most_popular and trending are Ints; publisher_name
 * is Any, so callers must check its type before use.
 */
data class RelatedAudioBook(
    val author_id: Int,
    val category_id: Int,
    val cover: String,
    val created_at: String,
    val free: Int,
    val gift_price: String,
    val id: Int,
    val language_id: Int,
    val length: String,
    val modified_at: String,
    val most_popular: Int,
    val narrator_name: String,
    val publisher_id: Int,
    val publisher_name: Any,
    val sample_audio_file: String,
    val sample_audio_file_length: String,
    val status: String,
    val synopsis: String,
    val tag: String,
    val title: String,
    val trending: Int
)
