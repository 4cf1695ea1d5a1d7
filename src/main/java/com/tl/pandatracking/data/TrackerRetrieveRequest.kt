/*
 * Request that pairs the four base identifiers with a tracking id.
 */
package com.tl.pandatracking.data

import androidx.annotation.Keep

@Keep
class TrackerRetrieveRequest(
        val accessToken: String,
        val purchaseToken: String,
        val subscriptionId: String,
        val trackingId: String,
        val userId: String
) {
    /**
     * Builds from a TrackerBaseRequest, storing id as trackingId and copying the other four
     * fields.
     */
    constructor(trackerBaseRequest: TrackerBaseRequest, id: String) : this(
            accessToken = trackerBaseRequest.accessToken,
            purchaseToken = trackerBaseRequest.purchaseToken,
            subscriptionId = trackerBaseRequest.subscriptionId,
            trackingId = id,
            userId = trackerBaseRequest.userId
    )
}
