package app.tracks.update

import java.util.concurrent.Callable

/**
 * [Callable] that reports to Analytics that the free track was used when the account info carries no email.
 *
 * Reported event: 'free_track_used'.
 */
class FreeTrackUsedCheck(val subscriptionTracker: TopicSubscriptionTracker) : Callable<Any?> {

    override fun call(): Any? {
        val id = subscriptionTracker.billingRepository.accountInfo()?.email
        // A null account info and an empty email both count as having no email, so either one logs
        // the event to all three helpers.
        if (id.isNullOrEmpty()) {
            subscriptionTracker.facebookEventsHelper.logEvent("free_track_used")
            subscriptionTracker.appsFlyerHelper.logEvent("free_track_used")
            subscriptionTracker.firebaseEventsHelper.logEvent("free_track_used")
        }
        return Unit
    }
}
