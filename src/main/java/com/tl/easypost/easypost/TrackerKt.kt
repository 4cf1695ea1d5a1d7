package com.tl.easypost.easypost

/**
 * Underscores become spaces and matching ignores case, so "return_to_sender" counts as DELIVERED;
 * any other status, even empty, is PROGRESS.
 */
fun Tracker.getItemStatus(): ItemStatus {
    val status = this.status.replace("_", " ").capitalize()
    return when {
        (status.equals("Delivered", true) || status.equals("Return to sender", true)) -> { ItemStatus.DELIVERED }
        (status.equals("Cancelled", true) || status.equals("Error", true)
                        || status.equals("Failure", true)  || status.equals("Unknown", true)) -> { ItemStatus.FAILED }
        else -> { ItemStatus.PROGRESS }
    }
}

/**
 * Callable on null; a missing tracker counts as empty.
 */
fun Tracker?.isStatusesEmpty(): Boolean {
    return this == null || this.trackingDetails.isNullOrEmpty()
}

/**
 * Time of the newest tracking detail in millis; 0 when no detail carries a time.
 */
val Tracker.modifyTimestamp: Long
    get() = trackingDetails.mapNotNull { it.datetime?.time }.maxOrNull() ?: 0L
