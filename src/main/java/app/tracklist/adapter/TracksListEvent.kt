package app.tracklist.adapter

/**
 * One-shot events of the tracks list, delivered through a SingleLiveEvent.
 */
sealed class TracksListEvent {
	class Error(val throwable: Throwable) : TracksListEvent()
	object ShowPaywall : TracksListEvent()
	class OpenAddTrack(val typedNumber: String? = null) : TracksListEvent()
	class OpenTrackDetails(val trackingId: String) : TracksListEvent()
}
