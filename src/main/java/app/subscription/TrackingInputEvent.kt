/*
 * Outcome of a successful purchase, with or without a typed tracking number.
 */
package app.subscription

sealed class TrackingInputEvent {
    class TypedTrackingInput(var typedTrackingNumber: String) : TrackingInputEvent()
    object EmptyTrackingInput : TrackingInputEvent()
}
