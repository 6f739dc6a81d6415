/*
 * Describes one book record read with Gson, whose SerializedName annotations map each snake_case
 * JSON key onto a camelCase Kotlin property, so renaming a property leaves the JSON mapping
 * unchanged.
 */
package com.belmetix.virasat.models

import com.google.gson.annotations.SerializedName

/**
 * free, mostPopular and trending are Int, while giftPrice, length and sampleAudioFileLength are
 * String; publisherName is Any, so Gson fills it with whatever JSON type arrives.
 */
data class Book(
    @SerializedName("author_id")
    val authorId: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("free")
    val free: Int,
    @SerializedName("gift_price")
    val giftPrice: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("language_id")
    val languageId: Int,
    @SerializedName("length")
    val length: String,
    @SerializedName("most_popular")
    val mostPopular: Int,
    @SerializedName("narrator_name")
    val narratorName: String,
    @SerializedName("publisher_name")
    val publisherName: Any,
    @SerializedName("sample_audio_file")
    val sampleAudioFile: String,
    @SerializedName("sample_audio_file_length")
    val sampleAudioFileLength: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("synopsis")
    val synopsis: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("trending")
    val trending: Int
)
