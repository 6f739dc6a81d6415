/*
 * Wraps a single Boolean saying whether automatic payment methods are enabled.
 */
package com.belmetix.virasat.models

data class AutomaticPaymentMethods(
    val enabled: Boolean
)
