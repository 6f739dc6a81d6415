/*
 * Carries one recently added audiobook and implements Parcelable so it can pass through an Android
 * Parcel. writeToParcel flattens the ten fields in a fixed order, and CREATOR rebuilds an instance
 * through the secondary constructor, which reads them back in that same order.
 */
package com.belmetix.virasat.models

import android.os.Parcel
import android.os.Parcelable

data class RecentyAddedAudioBook(val author_name:String, val cover:String, val tag:String, val id:Int,
                                 var in_wishlist:Int, val ratings:Double, val title: String,
                                 val book_title: String, val createdAt:String, val updatedAt:String):Parcelable {
    /**
     * Reads the fields in writeToParcel's order: three strings, two ints, a double, then four
     * strings. If any string slot held null, the !! throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(author_name)
        parcel.writeString(cover)
        parcel.writeString(tag)
        parcel.writeInt(id)
        parcel.writeInt(in_wishlist)
        parcel.writeDouble(ratings)
        parcel.writeString(title)
        parcel.writeString(book_title)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract looks up CREATOR to unparcel this type, and newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<RecentyAddedAudioBook> {
        override fun createFromParcel(parcel: Parcel): RecentyAddedAudioBook {
            return RecentyAddedAudioBook(parcel)
        }

        override fun newArray(size: Int): Array<RecentyAddedAudioBook?> {
            return arrayOfNulls(size)
        }
    }
}
