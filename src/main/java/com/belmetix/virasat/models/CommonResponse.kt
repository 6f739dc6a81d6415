/*
 * Carries a generic reply made of a message, a status flag and a string result.
 */
package com.belmetix.virasat.models

data class CommonResponse(
    val message: String,
    val status: Boolean,
    val result: String
)
