/*
 * One comment: its audiobook id, commenter's name, email, text and rating.
 */
package com.belmetix.virasat.models.commentlist

data class Data(
    val audioBookId: Int,
    val comments: String,
    val email: String,
    val name: String,
    val rating: Int
)
