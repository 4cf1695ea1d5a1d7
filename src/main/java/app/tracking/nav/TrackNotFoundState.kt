/*
 * UI states for the track-not-found screen; each kind has its own LiveData in the view model.
 */
package app.tracking.nav

import app.core.BaseEvent

sealed class TrackNotFoundState : BaseEvent() {
    class ShowTrackingNumber(val trackingNumber: String) : TrackNotFoundState()
    class ShowCarrier(val carrier: String) : TrackNotFoundState()
    class Loading(val loading: Boolean) : TrackNotFoundState()
}
