/*
 * Data class holding one non-null Tip, with generated equals and copy.
 */
package com.belmetix.virasat.models

data class AmountDetails(
    val tip: Tip
)
