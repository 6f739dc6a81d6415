/*
 * Accounts: e-mail OTP login, password reset by OTP, sign-up, social login and the device's push
 * token. The codes the server "mails" are kept in the user's row ("otp" for login, "reset_otp" for a
 * password reset), where tests read them.
 */
package com.belmetix.virasat.stub

import com.belmetix.virasat.stub.StubServer.Reply
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.random.Random

private fun code() = Random.nextInt(100000, 1000000).toString()

private fun secret(prefix: String) = prefix + "-" + List(16) { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")

private fun StubServer.userByEmail(email: String) =
    objects("users").firstOrNull { it["email"].asString.equals(email.trim(), ignoreCase = true) }

private fun StubServer.userWhere(key: String, value: String) =
    objects("users").firstOrNull { value.isNotEmpty() && it[key]?.asString == value }

internal fun StubServer.accountEndpoints() {
    open("send-login-otp") { request ->
        val user = userByEmail(request.field("email"))
            ?: return@open refuse("We can't find a user with that email address.")
        user.addProperty("otp", code())
        user.addProperty("otp_token", secret("otp"))
        Reply(200, message(true, "OTP sent to your email").apply { add("token", user["otp_token"]) })
    }

    open("verify-otp") { request ->
        val user = userWhere("otp_token", request.field("token"))
        if (user == null || user["otp"]?.asString != request.field("otp")) return@open refuse("Invalid OTP")
        user.remove("otp")
        user.remove("otp_token")
        Reply(200, message(true, "Login successfully").apply {
            add("token", user["token"])
            add("email", user["email"])
        })
    }

    api("update-device-token") { request, user ->
        user.addProperty("push_token", request.field("token"))
        user.addProperty("device_id", request.field("deviceId"))
        Reply(200, message(true, "Device token updated"))
    }

    open("request-reset-password") { request ->
        val user = userByEmail(request.field("email"))
            ?: return@open refuse("We can't find a user with that email address.")
        user.addProperty("reset_otp", code())
        ok(JsonObject().apply { add("id", user["id"]) }, "OTP sent to your email")
    }

    open("verify-reset-password-otp") { request ->
        val user = userWhere("id", request.field("id"))
        if (user == null || user["reset_otp"]?.asString != request.field("otp")) return@open refuse("Invalid OTP")
        user.remove("reset_otp")
        user.addProperty("reset_password_token", secret("reset"))
        ok(JsonObject().apply { add("reset_password_token", user["reset_password_token"]) }, "OTP verified")
    }

    open("reset-password") { request ->
        val user = userWhere("reset_password_token", request.field("reset_password_token"))
            ?: return@open refuse("This password reset token is invalid.")
        if (request.field("password").isEmpty()) return@open refuse("The password field is required.")
        user.addProperty("password", request.field("password"))
        user.remove("reset_password_token")
        done("Your password has been reset.")
    }

    open("register-new") { request ->
        val email = request.field("email").trim()
        if (request.field("name").isBlank() || email.isEmpty()) return@open refuse("The name and email fields are required.")
        if (userByEmail(email) != null) return@open refuse("The email has already been taken.")
        val user = JsonObject().apply {
            addProperty("id", nextId("users"))
            addProperty("name", request.field("name").trim())
            addProperty("email", email)
            addProperty("password", request.field("password"))
            addProperty("token", secret("tok"))
            for (key in listOf("city", "country", "suburb", "address", "mobile_number", "dob", "push_token", "device_id"))
                addProperty(key, request.field(key))
            addProperty("subscription_status", "not_subscribed")
            addProperty("listen_hours", 0.0)
        }
        array("users").add(user)
        Reply(200, message(true, "Registered successfully").apply {
            add("access_token", user["token"])
            addProperty("token_type", "Bearer")
            add("data", JsonObject().apply {
                for (key in listOf("id", "email", "name", "city", "country", "suburb", "address", "mobile_number", "subscription_status"))
                    add(key, user[key])
                addProperty("profile", "")
            })
        })
    }

    open("social-login") { request ->
        val user = userByEmail(request.field("email"))
            ?: return@open refuse("No account with this email: please sign up.")
        user.addProperty("social_id", request.field("social_id"))
        Reply(200, message(true, "Login successfully").apply {
            add("token", user["token"])
            add("email", user["email"])
            add("user_id", user["id"])
        })
    }
}

/** The app's web pages (StaticPageActivity): GET /pages/<screen>. */
internal fun StubServer.page(screen: String): Reply {
    val title = mapOf("terms" to "Terms & Conditions", "privacy" to "Privacy Policy", "chat" to "Chat with us", "about" to "About Us")[screen]
        ?: return Reply(404, JsonPrimitive("<html><body>Not found</body></html>"), "text/html")
    return Reply(200, JsonPrimitive("<html><head><title>$title</title></head><body><h1>$title</h1><p>Virasat</p></body></html>"), "text/html")
}
