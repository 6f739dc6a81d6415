/*
 * Home screen payload grouping languages, several audio book lists, category groups, push settings
 * and the base URL for cover images.
 */
package com.belmetix.virasat.models

data class HomePageData(
    val languages : ArrayList<Language>,
    val free_audio_books: ArrayList<PopularAudioBook>,
    val popular_audio_books: ArrayList<PopularAudioBook>,
    val recenty_added_audio_books: ArrayList<PopularAudioBook>,
    val categories_audio_books: ArrayList<CategoriesAudioBook>,
    val pushSetting: PushSetting,
    val cover_image_base_url: String
)
