package app.tracks.update

import com.google.android.gms.tasks.OnFailureListener
import com.tl.easypost.easypost.Tracker
import java.util.Locale

/**
 * [OnFailureListener] that reports to Analytics a failed attempt to subscribe to the PN Topic.
 *
 * @property tracker [Tracker] that was attempted to subscribe.
 */
class TopicSubscribeFailureListener(
    val subscriptionTracker: TopicSubscriptionTracker,
    val tracker: Tracker
) : OnFailureListener {

    override fun onFailure(ex: Exception) {
        // The exception is passed along so its localized message is logged under "error", with
        // success set to false.
        subscriptionTracker.reportTopicSubscription(tracker.trackingCode.uppercase(Locale.getDefault()), false, ex)
    }
}
