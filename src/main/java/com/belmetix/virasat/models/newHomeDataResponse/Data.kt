/*
 * Groups five audio book sections with a cover image base URL, which is the only nullable field.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class Data(
    val cover_image_base_url: String?,
    val free_audio_books: FreeAudioBooks,
    val just_30: Just30,
    val popular_audio_books: PopularAudioBooks,
    val recenty_added_audio_books: RecentyAddedAudioBooks,
    val self_help: SelfHelp
)
