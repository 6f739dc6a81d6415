/*
 * Wraps a BookDataNew with its own message and status flag, and fills the result field of
 * AudioDetailFinalResponseNew.
 */
package com.belmetix.virasat.models.audiodetaiNewlResponse

data class Result(
    val data: BookDataNew,
    val message: String,
    val status: Boolean
)
