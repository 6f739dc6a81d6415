/*
 * Holds one gift-list entry, joining audio book details with user, share and text fields, all
 * non-null.
 */
package com.belmetix.virasat.models

data class MyGiftListData(
    val audio_book_id: Int,
    val audio_book_title: String,
    val author_name: String,
    val cover: String,
    val date: String,
    val email: String,
    val id: Int,
    val share_user_id: String,
    val text: String,
    val type: String,
    val user_id: Int,
    val username: String
)
