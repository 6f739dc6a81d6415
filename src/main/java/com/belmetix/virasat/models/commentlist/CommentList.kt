/*
 * Server reply wrapping a list of comments, with status and message.
 */
package com.belmetix.virasat.models.commentlist

data class CommentList(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
