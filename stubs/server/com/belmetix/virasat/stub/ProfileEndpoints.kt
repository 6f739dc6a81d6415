/* The stand-in server's profile, subscription, payment and saved-card endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

import com.belmetix.virasat.stub.StubServer.Reply
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val SUPPORT_MOBILE_NO = "919800000000"
private const val DAY = 24L * 60 * 60 * 1000

private fun date(ms: Long) = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(ms))

private fun JsonObject.str(key: String, default: String = "") = get(key)?.takeIf { !it.isJsonNull }?.asString ?: default

/** The user's running (newest "active") payment, if any. */
private fun StubServer.activePayment(userId: Int) =
    objects("payments").filter { it["user_id"].asInt == userId && it.str("status") == "active" }
        .maxByOrNull { it.str("purchase_time").toLong() }

private fun StubServer.profileUrl(user: JsonObject) = user.str("profile").let { if (it.isEmpty()) "" else "${url}profiles/$it" }

/** The user as ProfileResponse.data (models/User.kt); in_app_purchase only for a subscriber. */
private fun StubServer.profile(user: JsonObject) = JsonObject().apply {
    for (key in listOf("id", "email", "name", "city", "country", "suburb", "address", "mobile_number")) add(key, user[key])
    addProperty("profile", profileUrl(user))
    addProperty("support_mobile_no", SUPPORT_MOBILE_NO)
    addProperty("email_notification", user.str("email_notification", "1"))
    val status = user.str("subscription_status", "not_subscribed")
    addProperty("subscription_status", status)
    addProperty("payment_gateway_type", user.str("payment_gateway_type", "razorpay"))
    addProperty("isSubscribedStatus", user.str("isSubscribedStatus", if (status == "not_subscribed") "no" else "yes"))
    // A free user gets an empty one: ProfileFragment reads in_app_purchase.expires_on before its null check.
    if (status == "not_subscribed") add("in_app_purchase", JsonObject())
    else {
        val payment = activePayment(user["id"].asInt)
        add("in_app_purchase", JsonObject().apply {
            val time = payment?.str("purchase_time")?.toLong()
            val days = payment?.get("duration_days")?.asInt ?: 0
            addProperty("duration_month", days / 30)
            addProperty("expires_on", if (time == null) "" else date(time + days * DAY))
            for (key in listOf("order_id", "package_name", "product_id", "purchase_time", "purchase_token", "product_name"))
                addProperty(key, payment?.str(key) ?: "")
            addProperty("status", if (time != null && time + days * DAY < System.currentTimeMillis()) "expired" else "valid")
        })
    }
}

private fun days(plan: JsonObject) = if (plan.str("plan_duration") == "year") 365 else 30

/** Records a paid plan: earlier running payments end, the user becomes a subscriber through that gateway. */
private fun StubServer.subscribe(user: JsonObject, plan: JsonObject, gateway: String, orderId: String, deviceId: String, amount: String) {
    val userId = user["id"].asInt
    objects("payments").filter { it["user_id"].asInt == userId && it.str("status") == "active" }
        .forEach { it.addProperty("status", "expired") }
    val now = System.currentTimeMillis()
    array("payments").add(JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("device_id", deviceId)
        addProperty("device_type", "android")
        addProperty("duration_days", days(plan))
        addProperty("order_id", orderId)
        addProperty("package_name", "com.belmetix.virasat")
        addProperty("product_id", plan.str("plan_name"))
        addProperty("product_name", plan.str("title"))
        addProperty("purchase_time", now.toString())
        addProperty("purchase_time_formatted", date(now))
        addProperty("purchase_token", orderId)
        addProperty("amount", amount)
        addProperty("status", "active")
    })
    user.addProperty("subscription_status", "active")
    user.addProperty("payment_gateway_type", gateway)
    user.addProperty("isSubscribedStatus", "yes")
}

private fun StubServer.plan(id: String) = objects("plans").firstOrNull { it["id"].asString == id && it["active"].asInt == 1 }

private fun StubServer.coupon(code: String?) = objects("coupons").firstOrNull { it.str("code").equals(code, true) && it["active"].asInt == 1 }

private fun StubServer.cardsOf(userId: Int) = objects("cards").filter { it["user_id"].asInt == userId }

internal fun StubServer.profileEndpoints() {
    api("user-profile-test") { _, user -> ok(profile(user)) }

    api("get-user-profile-info") { _, user ->
        val payment = activePayment(user["id"].asInt)
        val status = user.str("subscription_status", "not_subscribed")
        ok(JsonObject().apply {
            addProperty("expiry_date", payment?.let { date(it.str("purchase_time").toLong() + it["duration_days"].asInt * DAY) } ?: "")
            addProperty("recurring_status", if (user.str("isSubscribedStatus", if (status == "not_subscribed") "no" else "yes") == "yes") "1" else "0")
            addProperty("subscription_id", objects("plans").firstOrNull { it.str("plan_name") == payment?.str("product_id") }?.get("id")?.asInt ?: 0)
            addProperty("subscription_status", status)
            addProperty("subscription_type", payment?.str("product_id") ?: "")
            addProperty("support_mobile_no", SUPPORT_MOBILE_NO)
            addProperty("user_profile_base_url", "${url}profiles/")
            add("user_profile_data", JsonObject().apply {
                for (key in listOf("address", "city", "country", "email", "id", "mobile_number", "name", "suburb")) add(key, user[key])
                addProperty("email_notification", user.str("email_notification", "1").toInt())
                addProperty("profile", user.str("profile"))
            })
        })
    }

    api("update-profile") { request, user ->
        val required = listOf("name", "city", "country", "mobile_number")
        if (required.any { request.field(it).isBlank() }) refuse("Name, city, country and mobile number are required")
        else {
            for (key in required + listOf("suburb", "address")) user.addProperty(key, request.field(key))
            ok(profile(user), "Profile updated successfully")
        }
    }

    api("update-user-pic") { request, user ->
        val file = request.field("profile")
        if (file.isBlank()) refuse("Please choose an image")
        else {
            user.addProperty("profile", "${user["id"].asInt}-$file")
            ok(profile(user), "Profile picture updated")
        }
    }

    api("update-password") { request, user ->
        when {
            request.field("current_password") != user.str("password") -> refuse("Current password is incorrect")
            request.field("new_password").length < 6 -> refuse("The new password must be at least 6 characters")
            else -> {
                user.addProperty("password", request.field("new_password"))
                done("Password changed successfully")
            }
        }
    }

    api("contact-message") { request, user ->
        if (request.field("subject").isBlank() || request.field("message").isBlank()) refuse("Subject and message are required")
        else {
            array("messages").add(JsonObject().apply {
                addProperty("id", nextId("messages"))
                addProperty("user_id", user["id"].asInt)
                addProperty("subject", request.field("subject"))
                addProperty("message", request.field("message"))
            })
            done("Your message has been sent")
        }
    }

    api("update-notification-setting") { request, user ->
        val value = request.field("email_notification")
        if (value != "0" && value != "1") refuse("Invalid setting")
        else {
            user.addProperty("email_notification", value)
            done(if (value == "1") "Email notifications turned on" else "Email notifications turned off")
        }
    }

    api("get-subscriptions") { request, _ ->
        val country = request.field("country")
        val plans = objects("plans").filter { it["active"].asInt == 1 && (country.isEmpty() || it.str("country") == country) }
        Reply(200, message(true, "Success").apply {
            addProperty("payment_token", "")
            add("data", JsonArray().apply {
                plans.forEach { add(it.deepCopy().apply { addProperty("discountValue", ""); addProperty("discountPercentage", ""); addProperty("couponId", "") }) }
            })
        })
    }

    aws("get-coupon-discount") { json ->
        val coupon = coupon(json["coupon_code"]?.asString)
        if (coupon == null) message(false, "Invalid coupon code")
        else message(true, "${coupon["percent"].asInt}% off applied").apply { addProperty("discountPercentage", coupon["percent"].asString) }
    }

    // Razorpay's payment host: the app reports a payment Razorpay Checkout answered as paid ("pay_..." id).
    api("success.php") { request, user ->
        val plan = plan(request.field("subscribe_id"))
        val paymentId = request.field("razorpay_token")
        fun answer(success: Int, message: String) = Reply(200, JsonObject().apply { addProperty("success", success); addProperty("message", message) })
        when {
            plan == null -> answer(0, "Unknown plan")
            !paid || !paymentId.startsWith("pay_") -> answer(0, "Payment not completed")
            objects("payments").any { it.str("order_id") == paymentId } -> answer(0, "Payment already used")
            else -> {
                subscribe(user, plan, "razorpay", paymentId, request.field("device_id"), request.field("amount"))
                answer(1, "Subscription activated")
            }
        }
    }

    // Charges the user's default saved card (a Stripe card token) for the plan, less a valid coupon; declined unless [paid].
    api("stripe-purchase-subscription") { request, user ->
        val plan = plan(request.field("subscription_id"))
        val card = cardsOf(user["id"].asInt).firstOrNull { it["is_default"].asInt == 1 }
        val coupon = coupon(request.field("coupon_id"))
        fun answer(status: Boolean, message: String) = Reply(200, message(status, message).apply { addProperty("data", "") })
        when {
            plan == null -> answer(false, "Unknown plan")
            request.field("coupon_id").isNotEmpty() && coupon == null -> answer(false, "Invalid coupon code")
            card == null -> answer(false, "Please add a card first")
            !paid -> answer(false, "Your card was declined")
            else -> {
                val price = plan.str("price").toDouble() * (100 - (coupon?.get("percent")?.asInt ?: 0)) / 100
                val orderId = "STRIPE-${objects("payments").count { it.str("order_id").startsWith("STRIPE-") } + 1}"
                subscribe(user, plan, "stripe", orderId, "", String.format(Locale.ENGLISH, "%.2f", price))
                answer(true, "Subscription activated")
            }
        }
    }

    api("unsubscribe-stripe-user") { _, user ->
        if (user.str("payment_gateway_type") != "stripe" || user.str("isSubscribedStatus") != "yes") refuse("No Stripe subscription to cancel")
        else {
            user.addProperty("isSubscribedStatus", "no")
            done("Your subscription will not renew")
        }
    }

    api("get-users-cards") { _, user -> ok(rowsOf("cards", user["id"].asInt)) }

    api("save-user-card") { request, user ->
        val userId = user["id"].asInt
        if (!request.field("card_token").startsWith("tok_")) refuse("Invalid card")
        else {
            array("cards").add(JsonObject().apply {
                addProperty("id", nextId("cards"))
                addProperty("user_id", userId)
                addProperty("card_holder_name", request.field("name"))
                addProperty("card_token", request.field("card_token"))
                addProperty("expiry", request.field("expiry"))
                addProperty("last4_char", request.field("last4_char"))
                addProperty("is_default", if (cardsOf(userId).isEmpty()) 1 else 0)
                addProperty("stripe_customer_id", "cus_$userId")
                addProperty("created_at", date(System.currentTimeMillis()))
                addProperty("updated_at", date(System.currentTimeMillis()))
            })
            done("Card saved")
        }
    }

    api("delete-user-card") { request, user ->
        val userId = user["id"].asInt
        val id = request.int("deleteid")
        val wasDefault = cardsOf(userId).any { it["id"].asInt == id && it["is_default"].asInt == 1 }
        if (removeWhere("cards") { it["user_id"].asInt == userId && it["id"].asInt == id } == 0) refuse("Card not found")
        else {
            if (wasDefault) cardsOf(userId).firstOrNull()?.addProperty("is_default", 1)
            done("Card deleted")
        }
    }

    api("set-card-default") { request, user ->
        val cards = cardsOf(user["id"].asInt)
        val id = request.int("cardid")
        if (cards.none { it["id"].asInt == id }) refuse("Card not found")
        else {
            cards.forEach { it.addProperty("is_default", if (it["id"].asInt == id) 1 else 0) }
            done("Default card updated")
        }
    }
}
