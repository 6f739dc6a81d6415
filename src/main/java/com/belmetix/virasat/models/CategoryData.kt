/*
 * Holds a category's id, name and cover, with no status field.
 */
package com.belmetix.virasat.models

data class CategoryData(
    val id: Int,
    val name: String,
    val cover: String
)
