/*
 * Holds a coupon result: a message, a success flag and a nullable discount percentage stored as
 * text.
 */
package com.belmetix.virasat.models.coupons

data class CouponFinalResponse(
    val message: String,
    val status: Boolean,
    val discountPercentage: String?
)
