/*
 * Describes a tracked shipment as a Room entity that Gson fills from JSON through the snake_case
 * SerializedName keys, and that Android components can pass to each other as a Parcelable. The
 * named TypeConverters store the details list, dates, carrier detail and item type. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, with TrackingDetail
 * and CarrierDetail records written inline. The extensions below derive a coarse ItemStatus, an
 * emptiness check and the newest event time from the tracking details.
 */
package com.tl.easypost.easypost

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Because of autoGenerate, Room assigns uid on insert when it is 0.
 */
@Entity
@Keep
data class Tracker(@PrimaryKey(autoGenerate = true) val uid: Long,
                   var id: String = "",
                   var mode: String? = "",
                   var title: String = "",
                   @SerializedName("tracking_code") var trackingCode: String = "",
                   var status: String = "",
                   @SerializedName("shipment_id") var shipmentId: String? = "",
                   var carrier: String? = "",
                   @TypeConverters(TrackDetailsConverter::class) @SerializedName("tracking_details") var trackingDetails: List<TrackingDetail> = listOf(),
                   var weight: Float? = 0f,
                   @TypeConverters(DateConverter::class) var estDeliveryDate: Date? = Date(),
                   @SerializedName("signed_by") var signedBy: String? = "",
                   @TypeConverters(CarrierDetailConverter::class) var carrierDetail: CarrierDetail? = CarrierDetail(),
                   @SerializedName("public_url") var publicUrl: String? = null,
                   @SerializedName("status_detail") var statusDetail: String? = null,
                   @TypeConverters(ItemTypeConverter::class) var itemType: ItemType = ItemType.Track) : Parcelable {

    /**
     * Rebuilds a Tracker in writeToParcel's order; the non-null String fields are asserted with
     * !!, so a parcel holding null for them throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        ArrayList<TrackingDetail>().apply {
            // The count written first tells how many inline TrackingDetail records follow.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(TrackingDetail.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        if (parcel.readInt() != 0) CarrierDetail.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        ItemType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(id)
        dest.writeString(mode)
        dest.writeString(title)
        dest.writeString(trackingCode)
        dest.writeString(status)
        dest.writeString(shipmentId)
        dest.writeString(carrier)
        dest.writeInt(trackingDetails.size)
        for(t in trackingDetails) {
            t.writeToParcel(dest, 0)
        }
        // A nullable value is prefixed with a 1 when present and a 0 when absent: weight 2.5f
        // writes 1 then 2.5f, and a null weight writes only 0.
        weight?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeSerializable(estDeliveryDate)
        dest.writeString(signedBy)
        carrierDetail?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(publicUrl)
        dest.writeString(statusDetail)
        // The enum is stored by name and read back with valueOf, so renaming a constant makes
        // older parcels fail to read.
        dest.writeString(itemType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tracker> {
        override fun createFromParcel(parcel: Parcel): Tracker {
            return Tracker(parcel)
        }

        override fun newArray(size: Int): Array<Tracker?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Underscores become spaces before matching, and matching ignores case: "return_to_sender" becomes
 * "Return to sender" and maps to DELIVERED, while "in_transit" falls through to PROGRESS.
 */
fun Tracker.getItemStatus(): ItemStatus {
    val status = this.status.replace("_", " ").capitalize()
    return when {
        (status.equals("Delivered", true) || status.equals("Return to sender", true)) -> { ItemStatus.DELIVERED }
        (status.equals("Cancelled", true) || status.equals("Error", true)
                        || status.equals("Failure", true)  || status.equals("Unknown", true)) -> { ItemStatus.FAILED }
        else -> { ItemStatus.PROGRESS }
    }
}

/**
 * Declared on a nullable receiver so callers can test a possibly missing tracker; returns true for
 * a null tracker or one with no tracking details.
 */
fun Tracker?.isStatusesEmpty(): Boolean {
    return this == null || this.trackingDetails.isNullOrEmpty()
}

/**
 * Time of the newest tracking detail in millis; 0 when no detail carries a time.
 */
val Tracker.modifyTimestamp: Long
    get() = trackingDetails.mapNotNull { it.datetime?.time }.maxOrNull() ?: 0L
