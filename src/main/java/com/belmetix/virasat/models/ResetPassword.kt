/*
 * Holds only the id carried inside a reset-password response's data.
 */
package com.belmetix.virasat.models

data class ResetPassword(
    val id: Int
)
