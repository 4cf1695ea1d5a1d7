/*
 * Three item statuses, each tied to a fixed integer code from zero.
 */
package com.tl.easypost.easypost

enum class ItemStatus(val type: Int) {
  FAILED(0), PROGRESS(1), DELIVERED(2)
}
