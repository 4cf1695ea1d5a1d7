/*
 * Room type converter that stores a CarrierDetail as Gson JSON text and rebuilds it on read; null
 * passes through in both directions.
 */
package com.tl.easypost.easypost

import androidx.room.TypeConverter
import com.google.gson.Gson

class CarrierDetailConverter {

    @TypeConverter
    fun fromString(value: String?): CarrierDetail? {
        return value?.let {
            Gson().fromJson(it, CarrierDetail::class.java) as CarrierDetail
        }
    }

    @TypeConverter
    fun toString(carrierDetail: CarrierDetail?): String? {
        return carrierDetail?.let {
            Gson().toJson(it)
        }
    }
}
