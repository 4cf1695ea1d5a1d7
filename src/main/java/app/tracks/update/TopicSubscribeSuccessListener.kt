package app.tracks.update

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.tl.easypost.easypost.Tracker
import java.util.Locale

/**
 * [OnCompleteListener] that reports to Analytics a successful subscription to the PN Topic.
 *
 * @property tracker [Tracker] that was attempted to subscribe.
 */
class TopicSubscribeSuccessListener(
    val subscriptionTracker: TopicSubscriptionTracker,
    val tracker: Tracker
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // The topic is the tracking code upper-cased with the default locale, the same as in the
        // failure listener.
        subscriptionTracker.reportTopicSubscription(tracker.trackingCode.uppercase(Locale.getDefault()), true, null)
    }
}
