/*
 * Pairs a Language list with a message and a boolean status.
 */
package com.belmetix.virasat.models

data class LanguageResponse(
    val data: List<Language>,
    val message: String,
    val status: Boolean
)
