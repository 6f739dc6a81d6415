/*
 * Plain user record with contact, location and notification fields.
 */
package com.belmetix.virasat.models.getprofileNew

data class UserProfileData(
    val address: Any,
    val city: String,
    val country: String,
    val email: String,
    val email_notification: Int,
    val id: Int,
    val mobile_number: String,
    val name: String,
    val profile: String,
    val suburb: Any
)
