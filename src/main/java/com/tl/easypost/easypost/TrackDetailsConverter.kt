/*
 * Lets Room store a TrackingDetail list as one JSON string and read it back. One lazily built Gson
 * serves both directions, writing each Date as epoch milliseconds and reading it back from that
 * number.
 */
package com.tl.easypost.easypost

import androidx.room.TypeConverter

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

class TrackDetailsConverter {

  /**
   * Lazy because the adapter fields below initialize after this one; building eagerly would see
   * them still unset.
   */
  private val gson by lazy {
    GsonBuilder().also {
      it.registerTypeAdapter(Date::class.java, ser)
      it.registerTypeAdapter(Date::class.java, deser)
    }.create()
  }

  val deser = object : JsonDeserializer<Date> {
      override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?) =
          if (json == null) {
            null
          } else {
            // For example, 1000 becomes one second past the epoch.
            Date(json.asLong)
          }
    }

  val ser = object : JsonSerializer<Date> {
    override fun serialize(date: Date?, type: Type?, context: JsonSerializationContext?) = if (date == null) {
      null
    } else {
      JsonPrimitive(date.time)
    }
  }

  // Stored JSON may use camelCase keys; map them to the snake_case names before parsing
  @TypeConverter
  fun fromString(value: String) = try {
    gson.fromJson(
        value.replace("\"trackingLocation\"", "\"tracking_location\"")
            .replace("\"statusDetail\"", "\"status_detail\""),
        Array<TrackingDetail>::class.java
    ).let { array ->
      when (array.size) {
        0 -> listOf<TrackingDetail>()
        1 -> listOf(array[0])
        else -> array.toList()
      }
    }
  } catch (t: Throwable) {
    // Malformed JSON, or input that parses to null so the size check throws, yields an empty list.
    listOf<TrackingDetail>()
  }

  @TypeConverter
  fun toString(list: List<TrackingDetail>): String = gson.toJson(list)

}
