/*
 * Immutable record pairing a book and chapter, by id and name, with stream URL, length, resume and
 * cover strings; equality compares every field.
 */
package com.belmetix.virasat.download

data class UserDownloadModel (
     val bookId:Int,
     val chapterId:Int,
     val bookName:String,
     val chapterName:String,
     val dbStreamUrl:String,
     val length: String,
     val resume: String,
     val bookCover:String
)
