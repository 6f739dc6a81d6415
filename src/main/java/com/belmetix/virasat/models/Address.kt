/*
 * Immutable address record; city, line1, line2 and state are typed Any.
 */
package com.belmetix.virasat.models

data class Address(
    val city: Any,
    val country: String,
    val line1: Any,
    val line2: Any,
    val postal_code: String,
    val state: Any
)
