/*
 * Holds one related audiobook's author, cover, id, wishlist value, integer rating and title.
 */
package com.belmetix.virasat.models

data class RelatedAudioBook(
    val author_name: String,
    val cover: String,
    val id: Int,
    val in_wishlist: Int,
    val ratings: Int,
    val title: String
)
