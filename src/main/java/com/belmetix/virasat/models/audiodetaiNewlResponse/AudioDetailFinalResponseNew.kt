/*
 * Pairs a top-level message string with a nested Result that carries the book details.
 */
package com.belmetix.virasat.models.audiodetaiNewlResponse

data class AudioDetailFinalResponseNew(
    val message: String,
    val result: Result
)
