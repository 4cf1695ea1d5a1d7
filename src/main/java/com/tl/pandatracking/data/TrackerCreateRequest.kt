/*
 * Request body that pairs the four base identifiers with a tracking code and a carrier. @Keep
 * stops code shrinking from removing or renaming its fields.
 */
package com.tl.pandatracking.data

import androidx.annotation.Keep

@Keep
class TrackerCreateRequest(
        val accessToken: String,
        val purchaseToken: String,
        val subscriptionId: String,
        val trackingCode: String,
        val carrier: String,
        val userId: String
) {
    /**
     * Copies every field of a TrackerBaseRequest and adds the tracking code and carrier.
     */
    constructor(trackerBaseRequest: TrackerBaseRequest,
                trackingCode: String,
                carrier: String) : this(
            accessToken = trackerBaseRequest.accessToken,
            purchaseToken = trackerBaseRequest.purchaseToken,
            subscriptionId = trackerBaseRequest.subscriptionId,
            trackingCode = trackingCode,
            carrier = carrier,
            userId = trackerBaseRequest.userId
    )
}
