/*
 * Describes one audio book; only in_wishlist is a var, so it can change after creation.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class Audio(
    val cover: String,
    val id: Int,
    val tag: String,
    val author_name: String,
    var in_wishlist: Int,
    val ratings: Int,
    val title: String
)
