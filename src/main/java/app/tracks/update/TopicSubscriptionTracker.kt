/*
 * Holds the repositories, preferences, context and analytics helpers that the topic listeners and
 * the free-track check reach through its properties, and logs each topic-subscription outcome as a
 * "user_subscribed_to_topic" event through amplitudeHelper.
 */
package app.tracks.update

import android.content.Context
import app.ads.identifier.TrackRepository
import app.billing.BillingRepository
import app.core.Prefs
import app.core.analytics.AmplitudeHelper
import app.core.analytics.AppEventLogger
import app.core.analytics.AppSettings
import app.core.analytics.AppTaskHandler

class TopicSubscriptionTracker(
    val tracksRepository: TrackRepository,
    val prefs: Prefs,
    val amplitudeHelper: AmplitudeHelper,
    val facebookEventsHelper: AppEventLogger,
    val appsFlyerHelper: AppTaskHandler,
    val firebaseEventsHelper: AppSettings,
    val billingRepository: BillingRepository,
    val appContext: Context
) {
    fun reportTopicSubscription(topic: String, success: Boolean, e: Exception?) {
        amplitudeHelper.logEvent("user_subscribed_to_topic") {
            put("topic", topic)
            put("success", success)
            // The error property is added only when an exception is passed, so success reports
            // carry just topic and success.
            e?.let { put("error", it.localizedMessage) }
        }
    }
}
