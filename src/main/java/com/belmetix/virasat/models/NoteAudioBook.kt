/*
 * Holds a note attached to a book and chapter, and lets it pass between Android components as a
 * Parcelable. Writing and reading must handle the fields in one identical order.
 */
package com.belmetix.virasat.models

import android.os.Parcel
import android.os.Parcelable

data class NoteAudioBook(
    val id: Int,
    val author_name: String,
    val notes: String,
    val narrator_name: String,
    var book_id: Int,
    val title: String,
    val created_at:String,
    val chapter_name:String,
    val chapter_id: Int

) : Parcelable {

    /**
     * Writes fields in constructor order, and createFromParcel reads them back in that same
     * sequence, so any reordered or added field must change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(author_name)
        parcel.writeString(notes)
        parcel.writeString(narrator_name)
        parcel.writeInt(book_id)
        parcel.writeString(title)
        parcel.writeString(created_at)
        parcel.writeString(chapter_name)
        parcel.writeInt(chapter_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteAudioBook> {
        /**
         * Each readString uses !! because every string property is non-null, so a null string in
         * the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): NoteAudioBook {
            return NoteAudioBook(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NoteAudioBook?> {
            return arrayOfNulls(size)
        }
    }
}
