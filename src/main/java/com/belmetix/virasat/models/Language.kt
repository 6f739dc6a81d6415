/*
 * Holds a language's numeric id and name; equality compares both.
 */
package com.belmetix.virasat.models

data class Language(
    val id: Int,
    val name: String
)
