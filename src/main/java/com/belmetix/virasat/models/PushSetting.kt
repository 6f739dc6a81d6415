/*
 * Holds one push notification setting as four strings and makes it Parcelable, so it can cross
 * Android components.
 */
package com.belmetix.virasat.models

import android.os.Parcel
import android.os.Parcelable

data class PushSetting(
    val id: String,
    val title: String,
    val message: String,
    val is_notify: String
) : Parcelable {

    /**
     * Writes the four strings in the same order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(is_notify)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushSetting> {
        /**
         * Every field is forced non-null, so a null string read here throws.
         */
        override fun createFromParcel(parcel: Parcel): PushSetting {
            return PushSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PushSetting?> {
            return arrayOfNulls(size)
        }
    }
}
