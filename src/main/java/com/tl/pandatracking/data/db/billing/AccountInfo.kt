package com.tl.pandatracking.data.db.billing

import app.data.sku.AugmentedSkuDetails

/**
 * The subscribed account as the server knows it: [email] carries the subscription's purchase token
 * (sent as the purchase token), [description] its order id and [product] the subscribed product.
 */
data class AccountInfo(
    val email: String?,
    val description: String?,
    val product: AugmentedSkuDetails?
)
