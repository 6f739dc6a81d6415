/*
 * Carries one playlist entry's queue position, subscription flag, cover, author name and resume
 * time through an Android Parcel, writing and reading the fields in one fixed order.
 */
package com.belmetix.virasat.models

import android.os.Parcel
import android.os.Parcelable

data class CurrentPlayListDataSaveModel(
    val dbQueuePosition: Int,
    val dbIsSubscribed: Boolean,
    val dbCover: String,
    var dbAuthorName: String,
    var dbResumeTime: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CurrentPlayListDataSaveModel> {
        override fun createFromParcel(parcel: Parcel): CurrentPlayListDataSaveModel {
            return CurrentPlayListDataSaveModel(parcel)
        }

        override fun newArray(size: Int): Array<CurrentPlayListDataSaveModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the flag returns as true for
     * any nonzero int, and a null string throws at the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dbQueuePosition)
        // Stores the flag as 1 or 0, matching the != 0 check on read.
        parcel.writeInt(if (dbIsSubscribed) 1 else 0)
        parcel.writeString(dbCover)
        parcel.writeString(dbAuthorName)
        parcel.writeString(dbResumeTime)
    }

    override fun describeContents(): Int {
        return 0
    }

}
