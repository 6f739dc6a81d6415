/*
 * Models one subscription plan as a data class, so equals, hashCode and copy cover every field.
 */
package com.belmetix.virasat.models.subscription

/**
 * The first eleven fields are read-only, but the discount and coupon fields are var and can be
 * reassigned.
 */
data class Data(
    val active: Int,
    val country: String,
    val currency: String,
    val description: String,
    val expired_on: String,
    val id: Int,
    val plan_duration: String,
    val plan_name: String,
    val price: String,
    val title: String,
    val razor_pay_id:String,


    var discountValue:String,
    var discountPercentage:String,
    var couponId:String

)
