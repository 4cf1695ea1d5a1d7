package app.tracks.update

import com.google.android.gms.tasks.OnSuccessListener
import com.tl.easypost.easypost.Tracker
import java.util.Locale

/**
 * [OnSuccessListener] that reports to Analytics a successful subscription to the PN Topic.
 *
 * @property tracker [Tracker] that was attempted to subscribe.
 */
class TopicSubscribeSuccessListener(
    val subscriptionTracker: TopicSubscriptionTracker,
    val tracker: Tracker
) : OnSuccessListener<Void> {

    override fun onSuccess(result: Void?) {
        // The topic is the tracking code upper-cased with the default locale, the same as in the
        // failure listener.
        subscriptionTracker.reportTopicSubscription(tracker.trackingCode.uppercase(Locale.getDefault()), true, null)
    }
}
