/*
 * Holds one category's title together with its list of audio entries.
 */
package com.belmetix.virasat.models.newHomeDataResponse

data class SelfHelp(
    val audios: List<Audio>,
    val category_title: String
)
