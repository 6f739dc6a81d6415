/* The stand-in server's payment, gift, wishlist and history endpoints (see StubServer.kt). */
package com.belmetix.virasat.stub

internal fun StubServer.libraryEndpoints() {
    api("payment-history") { _, user -> ok(rowsOf("payments", user["id"].asInt)) }
    api("my-giftlist") { _, user -> ok(rowsOf("gifts", user["id"].asInt)) }
    api("add-to-wishlist") { request, user ->
        val bookId = request.int("id")
        when {
            book(bookId) == null -> refuse("Audio book not found")
            inWishlist(user["id"].asInt, bookId) -> refuse("Already in your wishlist")
            else -> {
                array("wishlists").add(com.google.gson.JsonObject().apply {
                    addProperty("user_id", user["id"].asInt)
                    addProperty("book_id", bookId)
                })
                done("Added to wishlist")
            }
        }
    }
    api("remove-from-wishlist") { request, user ->
        val bookId = request.int("id")
        if (removeWhere("wishlists") { it["user_id"].asInt == user["id"].asInt && it["book_id"].asInt == bookId } > 0)
            done("Removed from wishlist") else refuse("Not in your wishlist")
    }
    api("clear-wishlist") { _, user ->
        removeWhere("wishlists") { it["user_id"].asInt == user["id"].asInt }
        done("Wishlist cleared")
    }
}
