package com.tl.pandatracking.data.db.billing

/**
 * A purchase the store reported, as cached: [id] is its purchase token, [type] the product id
 * (sku) bought and [orderId] the store's order id.
 */
data class PurchaseEntity(
    val id: String,
    val type: String,
    val orderId: String?
)
