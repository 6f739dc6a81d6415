/*
 * A title and a message pair, both plain strings, from the reply.
 */
package com.belmetix.virasat.models.lipiadsModel

data class Result(
    val message: String,
    val title: String
)
