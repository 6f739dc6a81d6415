/*
 * Groups the subscription details and support contact with the nested user profile record, keeping
 * dates and statuses as raw strings.
 */
package com.belmetix.virasat.models.getprofileNew

data class NewProfileData(
    val expiry_date: String,
    val recurring_status: String,
    val subscription_id: Int,
    val subscription_status: String,
    val subscription_type: String,
    val support_mobile_no: String,
    val user_profile_base_url: String,
    val user_profile_data: UserProfileData
)
