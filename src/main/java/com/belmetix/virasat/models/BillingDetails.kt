/*
 * Pairs an Address with email, name and phone, all typed Any.
 */
package com.belmetix.virasat.models

data class BillingDetails(
    val address: Address,
    val email: Any,
    val name: Any,
    val phone: Any
)
