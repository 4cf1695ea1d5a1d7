package com.tl.pandatracking.data.db.billing

/**
 * Whether the user holds one of the subscription products.
 */
data class GoldStatus(val subscribed: Boolean)
