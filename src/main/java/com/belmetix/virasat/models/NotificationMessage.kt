/*
 * Carries one notification's text, image, channel, type and creation time, all as strings, for
 * Gson to build from JSON.
 */
package com.belmetix.virasat.models

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case JSON keys like channel_id onto camelCase properties.
 */
data class NotificationMessage(
    @SerializedName("body")
    val body: String,
    @SerializedName("channel_id")
    val channelId: String,
    @SerializedName("channel_name")
    val channelName: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("time_created")
    val timeCreated: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("description")
    val description:String,
    @SerializedName("type")
    val type:String


)
