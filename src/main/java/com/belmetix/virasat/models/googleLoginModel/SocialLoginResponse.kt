/*
 * Holds a social login reply: token, user_id, status flag, message, email and welcomeMail, all
 * non-null.
 */
package com.belmetix.virasat.models.googleLoginModel

data class SocialLoginResponse(
    val email: String,
    val message: String,
    val status: Boolean,
    val token: String,
    val user_id: Int,
    val welcomeMail: String
)
