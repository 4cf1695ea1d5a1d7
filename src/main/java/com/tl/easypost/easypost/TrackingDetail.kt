/*
 * Holds one tracking event with its status, message, optional time, location and status detail,
 * parsed by Gson and passed through Parcels. Tracker writes these records inline in its own
 * parcel, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.tl.easypost.easypost

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TrackingDetail(var status: String,
                          var message: String,
                          var datetime: Date?,
                          @SerializedName("tracking_location") var trackingLocation: TrackingLocation,
                          @SerializedName("status_detail") var statusDetail: String) : Parcelable {

    /**
     * The location is read inline between the date and the status detail; the String fields use
     * !!, so a null in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        TrackingLocation.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(message)
        dest.writeSerializable(datetime)
        trackingLocation.writeToParcel(dest, 0)
        dest.writeString(statusDetail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingDetail> {
        override fun createFromParcel(parcel: Parcel): TrackingDetail {
            return TrackingDetail(parcel)
        }

        override fun newArray(size: Int): Array<TrackingDetail?> {
            return arrayOfNulls(size)
        }
    }
}
