/*
 * Four item kinds, each carrying the integer code ItemTypeConverter stores.
 */
package com.tl.easypost.easypost

enum class ItemType(val type: Int) {
  Track(0), PASTE(1), ADD(2), ADVERTISEMENT(3)
}
