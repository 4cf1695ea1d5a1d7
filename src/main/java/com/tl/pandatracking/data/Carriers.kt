/*
 * Carrier entry whose name, code and picture are all non-null, made parcelable so it can travel in
 * Intents or Bundles.
 */
package com.tl.pandatracking.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Carriers(
        val name: String,
        val code: String,
        val picture: String
) : Parcelable {

    class Creator : Parcelable.Creator<Carriers> {
        /**
         * Reads in write order. Each !! throws if a null string arrives, and writeToParcel never
         * writes one because every field is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Carriers(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )
        override fun newArray(size: Int): Array<Carriers?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(code)
        out.writeString(picture)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
