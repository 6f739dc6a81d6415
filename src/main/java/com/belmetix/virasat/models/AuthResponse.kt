/*
 * Holds an authentication reply: access token, token type, user, status, message and error.
 */
package com.belmetix.virasat.models

data class AuthResponse(
    val access_token: String,
    val data: User,
    val message: String,
    val status: Boolean,
    val error: String,
    val token_type: String
)
