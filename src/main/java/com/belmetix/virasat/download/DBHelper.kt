/*
 * Stores downloaded chapters in one SQLite table, one row per chapter, with the book id repeated
 * on each row of its book. addChapter writes a row from a UserDownloadModel, and
 * viewDownloadedBooks turns every row back into a model. deleteBook and deleteAllData share one
 * private delete, which removes the files named in each row's stream URL column before it removes
 * the rows. The schema is written only in onCreate, from the companion's column constants.
 */
package com.belmetix.virasat.download

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

/** The books downloaded to the device: one row per chapter (UserDownloadModel). */
class DBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_DOWNLOADS (" +
                    "$KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "$KEY_BOOK_ID INTEGER, $KEY_CHAPTER_ID INTEGER, $KEY_BOOK_NAME TEXT, $KEY_CHAPTER_NAME TEXT, " +
                    "$KEY_STREAM_URL TEXT, $KEY_LENGTH TEXT, $KEY_RESUME TEXT, $KEY_BOOK_COVER TEXT)"
        )
    }

    /**
     * Any version change drops the table and recreates it empty, so every stored row is lost on
     * upgrade.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_DOWNLOADS")
        onCreate(db)
    }

    /** Stores one downloaded chapter of a book. */
    fun addChapter(model: UserDownloadModel): Long {
        // The id column is left out so that SQLite assigns the next one.
        val values = ContentValues().apply {
            put(KEY_BOOK_ID, model.bookId)
            put(KEY_CHAPTER_ID, model.chapterId)
            put(KEY_BOOK_NAME, model.bookName)
            put(KEY_CHAPTER_NAME, model.chapterName)
            put(KEY_STREAM_URL, model.dbStreamUrl)
            put(KEY_LENGTH, model.length)
            put(KEY_RESUME, model.resume)
            put(KEY_BOOK_COVER, model.bookCover)
        }
        // Returns the new row id, or -1 if the insert fails.
        return writableDatabase.insert(TABLE_DOWNLOADS, null, values)
    }

    /** Every downloaded chapter, in the order they were stored. */
    fun viewDownloadedBooks(): ArrayList<UserDownloadModel> {
        val list = ArrayList<UserDownloadModel>()
        // Ordering by the autoincrement id gives the order in which rows were stored; use closes
        // the cursor even if a read throws.
        readableDatabase.rawQuery("SELECT * FROM $TABLE_DOWNLOADS ORDER BY $KEY_ID", null).use { c ->
            while (c.moveToNext()) {
                // The arguments are positional, so their order must match UserDownloadModel's
                // constructor.
                list.add(
                    UserDownloadModel(
                        c.getInt(c.getColumnIndexOrThrow(KEY_BOOK_ID)),
                        c.getInt(c.getColumnIndexOrThrow(KEY_CHAPTER_ID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_BOOK_NAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_CHAPTER_NAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_STREAM_URL)),
                        c.getString(c.getColumnIndexOrThrow(KEY_LENGTH)),
                        c.getString(c.getColumnIndexOrThrow(KEY_RESUME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_BOOK_COVER))
                    )
                )
            }
        }
        return list
    }

    /** Removes every chapter of a book, with its file. */
    fun deleteBook(bookId: Int) = delete("$KEY_BOOK_ID = ?", arrayOf(bookId.toString()))

    /**
     * A null selection matches every row, so all chapter files and rows are removed.
     */
    fun deleteAllData() = delete(null, null)

    /** Removes the rows [where] selects and the chapter files they name. */
    private fun delete(where: String?, args: Array<String>?) {
        // The files go first, while their paths can still be read; for a missing file, File.delete
        // returns false and does not throw.
        writableDatabase.query(TABLE_DOWNLOADS, arrayOf(KEY_STREAM_URL), where, args, null, null, null).use { c ->
            while (c.moveToNext()) File(c.getString(0)).delete()
        }
        // This uses the same selection as the query, so it removes exactly the rows whose files
        // were just deleted.
        writableDatabase.delete(TABLE_DOWNLOADS, where, args)
    }

    companion object {
        private const val DATABASE_NAME = "virasat_downloads.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_DOWNLOADS = "downloads"
        private const val KEY_ID = "id"
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_CHAPTER_ID = "chapter_id"
        private const val KEY_BOOK_NAME = "book_name"
        private const val KEY_CHAPTER_NAME = "chapter_name"
        private const val KEY_STREAM_URL = "stream_url"
        private const val KEY_LENGTH = "length"
        private const val KEY_RESUME = "resume"
        private const val KEY_BOOK_COVER = "book_cover"
    }
}
