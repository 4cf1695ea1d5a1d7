/*
 * Lets Room store an ItemType column as its integer code.
 */
package com.tl.easypost.easypost

import androidx.room.TypeConverter

class ItemTypeConverter {

  @TypeConverter
  fun fromItemType(itemType: ItemType) = itemType.type

  // Unknown codes fall back to Track
  @TypeConverter
  fun toItemType(type: Int): ItemType {
    // Rebuilds the code map each call; for example, 3 maps to ADVERTISEMENT.
    return ItemType.values().associate { Pair(it.type, it) }[type] ?: ItemType.Track
  }

}
