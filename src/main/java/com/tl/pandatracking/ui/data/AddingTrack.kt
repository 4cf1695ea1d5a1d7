/*
 * Carries a track number with an optional title and carrier between Android components by writing
 * them into a Parcel and rebuilding them in CREATOR.
 */
package com.tl.pandatracking.ui.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AddingTrack(
    var trackNumber: String,
    var title: String? = "",
    var carrier: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the reads in createFromParcel, because a Parcel stores
        // values by position and not by name.
        parcel.writeString(trackNumber)
        parcel.writeString(title)
        parcel.writeString(carrier)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddingTrack> {
        /**
         * A null first string makes the !! throw, because trackNumber cannot be null.
         */
        override fun createFromParcel(parcel: Parcel): AddingTrack {
            return AddingTrack(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AddingTrack?> {
            return arrayOfNulls(size)
        }
    }


}
