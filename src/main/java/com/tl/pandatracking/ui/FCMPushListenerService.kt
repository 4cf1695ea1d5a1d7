/*
 * Turns incoming Firebase push messages about a parcel into a local notification and a stored
 * tracker update. Android calls onCreate before any message arrives; it pulls the update use case
 * from the application component and creates the parser. onMessageReceived then reads the tracking
 * payload and builds a notification that deep-links to the tracker's detail screen. After that it
 * runs the update on the IO scheduler. Token refreshes are forwarded to AppsFlyer.
 */
package com.tl.pandatracking.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tl.pandatracking.BaseApplication
import app.tracks.update.ParseTrackerFromStringUseCase
import app.tracks.update.UpdateTrackFromPushUseCase
import com.tl.parcel.delivery.tracker.R
import io.reactivex.schedulers.Schedulers

class FCMPushListenerService : FirebaseMessagingService() {

    lateinit var parseTrackerFromStringUseCase: ParseTrackerFromStringUseCase
    lateinit var updateTrackFromPushUseCase: UpdateTrackFromPushUseCase

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val tracker = parseTrackerFromStringUseCase.parse(remoteMessage.data["tracking"])
        // When parse returns null, the message is dropped with no notification and no update.
        if (tracker != null) {
            val notificationTitle =
                String.format(getString(R.string.push_loc_title), tracker.trackingCode)
            // The push's own message text is used first; the string resource is used only when the
            // data has no message key.
            val notificationText: String = remoteMessage.data["message"]
                ?: resources.getString(R.string.notification_message)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("pandatracking://detailed_by_id/" + tracker.id)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this pending intent fire only once, so a tap opens the detail
            // screen a single time.
            val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT
            )
            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(Color.BLACK)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O on. Creating a channel that already
            // exists changes nothing, so this runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, resources.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }
            // A fixed ID of 0 makes each new push replace the previous notification instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
            // The update runs on the IO scheduler, and its outcome is not observed here.
            updateTrackFromPushUseCase.parseAndUpdate(tracker)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe()
        }
    }

    override fun onCreate() {
        super.onCreate()
        updateTrackFromPushUseCase = (application as BaseApplication).appComponent.provideUpdateTrackFromPushUseCase()
        parseTrackerFromStringUseCase = ParseTrackerFromStringUseCase()
    }

    /*
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the
     * FCM registration token is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(token: String /*The token used for sending messages to this application instance*/) {
        // Hands the new token to AppsFlyer for uninstall tracking, then calls the
        // onPushTokenUpdated hook.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        onPushTokenUpdated()
    }

    fun onPushTokenUpdated() {}
}
