/*
 * Holds a tracking location's city, state, country and zip as nullable strings, and lets Android
 * pass it between components as a Parcelable.
 */
package com.tl.easypost.easypost

import android.os.Parcel
import android.os.Parcelable

data class TrackingLocation(
        var city: String?,
        var state: String?,
        var country: String?,
        var zip: String?
) : Parcelable {

    class Creator : Parcelable.Creator<TrackingLocation> {
        /**
         * Reads the four strings in the same order that writeToParcel writes them, and a field
         * written as null comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = TrackingLocation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )
        override fun newArray(size: Int): Array<TrackingLocation?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(city)
        out.writeString(state)
        out.writeString(country)
        out.writeString(zip)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
