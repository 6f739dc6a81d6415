/*
 * Holds a card's address and CVC check results, each typed Any.
 */
package com.belmetix.virasat.models

data class Checks(
    val address_line1_check: Any,
    val address_postal_code_check: Any,
    val cvc_check: Any
)
