/*
 * Wires analytics and the tracker use cases from the application component. If the activity was
 * launched from a push, it updates the tracker and navigates to its detail screen. Analytics
 * events are flushed on start and on stop. Back presses go first to the visible fragment, and the
 * keyboard is hidden whenever the activity pauses.
 */
package com.tl.pandatracking.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.tl.pandatracking.BaseApplication
import app.addtrack.ViewUtils
import app.ads.identifier.AdvertisingIdFetcher
import app.tracks.update.ParseTrackerFromStringUseCase
import app.tracks.update.UpdateTrackFromPushUseCase
import com.tl.pandatracking.core.BaseFragment
import com.tl.pandatracking.utils.ViewCompat
import app.core.analytics.AmplitudeHelper
import com.tl.parcel.delivery.tracker.R
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.nav_host_fragment

class MainActivity : AppCompatActivity() {
    lateinit var amplitude: AmplitudeHelper
    lateinit var updateTrackFromPushUseCase: UpdateTrackFromPushUseCase
    lateinit var parseTrackerFromStringUseCase: ParseTrackerFromStringUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (application as BaseApplication).appComponent
        amplitude = appComponent.amplitudeHelperProvider.get()
        updateTrackFromPushUseCase = appComponent.provideUpdateTrackFromPushUseCase()
        parseTrackerFromStringUseCase = ParseTrackerFromStringUseCase()
        // The layout must be set before findNavController below, which looks up the nav host
        // fragment inside it.
        setContentView(R.layout.activity_main)
        // Initialised before the force-notification event below is logged.
        amplitude.init()
        AdvertisingIdFetcher.deviceId = ViewCompat().get()
        val forceNotification: Boolean = if (intent != null) intent.getBooleanExtra("open_from_no_info_push", false) else false
        if (forceNotification) {
            amplitude.logEvent("parcel_no_info_force_notification_click")
        }
        val intentExtras = if (intent != null) intent.extras else null
        if (intentExtras != null) {
            // Only an extra whose key matches tracking, ignoring case, is acted on. For that key
            // the tracker is updated, and if parsing gave a tracker, the app opens its detail
            // screen with the tracker's id.
            intentExtras.keySet()?.forEach { key ->
                val extras = if (intent != null) intent.extras else null
                val value = extras?.getString(key)
                if (key.equals("tracking", ignoreCase = true)) {
                    val tracker = parseTrackerFromStringUseCase.parse(value)
                    updateTrackFromPushUseCase.parseAndUpdate(tracker)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe()
                    if (tracker != null) {
                        findNavController(R.id.nav_host_fragment).navigate(R.id.detailedTrackFragment, bundleOf("trackingId" to tracker.id))
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        amplitude.flush()
    }

    override fun onBackPressed() {
        val currentFragment = nav_host_fragment
                .childFragmentManager
                .fragments
                .first()
        // The first child of the nav host gets the back press; the activity's default back
        // handling runs only when that child's onBackPressed returns false.
        if (!(currentFragment as BaseFragment).onBackPressed()) super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        var view = currentFocus
        // hideKeyboard needs a view, so a throwaway one is used when nothing has focus.
        if (view == null) {
            view = View(this)
        }
        ViewUtils.hideKeyboard(this, view)
    }

    override fun onStop() {
        super.onStop()
        amplitude.flush()
    }
}
