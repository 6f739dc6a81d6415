/*
 * Describes one audiobook category; each @SerializedName binds a property to the same-named JSON
 * key.
 */
package com.belmetix.virasat.models

import com.google.gson.annotations.SerializedName

data class CategoriesAudioBook(
     @SerializedName("name")
     val name: String,
    @SerializedName("id")
     val id: Int,
    @SerializedName("status")
     val status: String,
    @SerializedName("cover")
     val cover: String
)
