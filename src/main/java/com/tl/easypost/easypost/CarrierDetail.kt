/*
 * Describes a shipment's carrier. Gson reads it from JSON through the snake_case names in
 * @SerializedName, and it is passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel handle the nine strings in one fixed order, so the two must stay in
 * step.
 */
package com.tl.easypost.easypost

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarrierDetail(var service: String = "",
                         @SerializedName("container_type") var containerType: String = "",
                         @SerializedName("est_delivery_date_local") var estDeliveryDateLocal: String = "",
                         @SerializedName("est_delivery_time_local") var estDeliveryTimeLocal: String = "",
                         @SerializedName("origin_location") var originLocation: String = "",
                         @SerializedName("destination_location") var destinationLocation: String = "",
                         @SerializedName("guaranteed_delivery_date") var guaranteedDeliveryDate: String = "",
                         @SerializedName("alternate_identifier") var alternateIdentifier: String = "",
                         @SerializedName("initial_delivery_attempt") var initialDeliveryAttempt: String = "") : Parcelable {

    /**
     * Writes each field as a string. createFromParcel reads them back in this same order, so
     * adding or moving a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service)
        parcel.writeString(containerType)
        parcel.writeString(estDeliveryDateLocal)
        parcel.writeString(estDeliveryTimeLocal)
        parcel.writeString(originLocation)
        parcel.writeString(destinationLocation)
        parcel.writeString(guaranteedDeliveryDate)
        parcel.writeString(alternateIdentifier)
        parcel.writeString(initialDeliveryAttempt)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CarrierDetail> {
        /**
         * Reads the strings by position into the constructor; !! throws if any slot reads back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = CarrierDetail(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

        override fun newArray(size: Int): Array<CarrierDetail?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarrierDetail> = Creator()
    }
}
