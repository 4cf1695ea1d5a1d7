/*
 * Wraps an optional map of string pairs and parcels it by hand: a presence flag, then an entry
 * count, then key and value strings in iteration order.
 */
package com.tl.pandatracking.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CarriersToSelect(
        val carriers: Map<String, String>?
) : Parcelable {

    class Creator : Parcelable.Creator<CarriersToSelect> {
        override fun createFromParcel(parcel: Parcel): CarriersToSelect {
            var map: Map<String, String>? = null
            // A flag of 0 restores null, so null and an empty map stay distinct. For example,
            // {a=b} is written as 1, 1, "a", "b" and read back as the same map.
            if (parcel.readInt() != 0) {
                var mapSize = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, and a negative count
                // makes this constructor throw.
                map = LinkedHashMap<String, String>(mapSize)
                while (mapSize != 0) {
                    map[parcel.readString()!!] = parcel.readString()!!
                    mapSize--
                }
            }
            return CarriersToSelect(map)
        }
        override fun newArray(size: Int): Array<CarriersToSelect?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (carriers != null) {
            out.writeInt(1)
            out.writeInt(carriers.size)
            for (entry in carriers) {
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
