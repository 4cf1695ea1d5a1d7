/*
 * One-shot events the onboarding view model sends to open a track, the paywall or the scanner.
 */
package app.onboarding

sealed class OnboardingEvent {

    class TrackEvent(val trackId: String) : OnboardingEvent()
    object PaywallEvent : OnboardingEvent()
    class ScanEvent : OnboardingEvent()
    class TextEvent : OnboardingEvent() {
        var text: String? = null
    }
}
