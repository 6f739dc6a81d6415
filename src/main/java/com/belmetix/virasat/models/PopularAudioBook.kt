package com.belmetix.virasat.models

data class PopularAudioBook(
    val cover: String,
    val id: Int,
    val tag: String,
    val author_name: String,
    var in_wishlist: Int,
    val ratings: Int,
    val title: String
)
