/*
 * One-shot events that the track-not-found view model posts on its actions stream for the screen
 * to act on.
 */
package app.tracking.nav

sealed class TrackNotFoundEvent {
    class ChangeCarrier(val trackingNumber: String, usedCarrierName: String) : TrackNotFoundEvent()
    class ChangeTrackNumber(val trackingNumber: String) : TrackNotFoundEvent()
    class TryAnother() : TrackNotFoundEvent()
    class Found(val trackingId: String) : TrackNotFoundEvent()
}
