/*
 * Wraps a categories reply: message, status flag, and data holding audiobook categories plus a
 * cover base URL.
 */
package com.belmetix.virasat.models

data class CategoryResponse(
    val data: NewCategoryData,
    val message: String,
    val status: Boolean,
){
    class NewCategoryData(
        val categories_audio_books: List<CategoriesAudioBook>,
        val cover_image_base_url: String,
    )
}
