/*
 * Open holder of the access, purchase, subscription and user identifiers that the request classes
 * copy.
 */
package com.tl.pandatracking.data

import androidx.annotation.Keep

@Keep
open class TrackerBaseRequest(
        val accessToken: String,
        val purchaseToken: String,
        val subscriptionId: String,
        val userId: String
)
