package app.tracking.timeline

/**
 * One-off events of the detailed-track screen, handed out once through [DashboardViewModel.singleEvents].
 */
sealed class DetailedTrackEvent {
    object PlayAnimation : DetailedTrackEvent()
    object ShowRateDialog : DetailedTrackEvent()
    object NavigateUp : DetailedTrackEvent()
    class ShareText(val text: String) : DetailedTrackEvent()
    object LoadNativeAd : DetailedTrackEvent()
    object RemoveNativeAd : DetailedTrackEvent()
}
