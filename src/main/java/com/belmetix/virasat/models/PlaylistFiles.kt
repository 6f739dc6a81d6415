/*
 * Holds one playlist track's file, length, title, resume point and ids, and makes it Parcelable so
 * Android can pass it between components as fields written and read in one fixed order.
 */
package com.belmetix.virasat.models

import android.os.Parcel
import android.os.Parcelable

data class PlaylistFiles(
    val id: Int,
    var audio_file: String,
    val length: String,
    val title: String,
    var resumeTime: String,
    var trackId: Int,
    var audioId: Int,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, because a parcel stores
     * values by position with no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(audio_file)
        parcel.writeString(length)
        parcel.writeString(title)
        parcel.writeString(resumeTime)
        parcel.writeInt(trackId)
        parcel.writeInt(audioId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistFiles> {
        /**
         * Each readString result is forced non-null, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): PlaylistFiles {
            return PlaylistFiles(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PlaylistFiles?> {
            return arrayOfNulls(size)
        }
    }
}
