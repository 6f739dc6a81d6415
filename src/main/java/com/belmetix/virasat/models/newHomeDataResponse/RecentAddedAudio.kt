/*
 * Carries the same fields as Audio, but here in_wishlist is a val and cannot change.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class RecentAddedAudio(
    val author_name: String,
    val cover: String,
    val id: Int,
    val in_wishlist: Int,
    val ratings: Int,
    val tag: String,
    val title: String
)
