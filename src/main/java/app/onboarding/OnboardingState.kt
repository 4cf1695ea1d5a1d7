/*
 * UI state values the onboarding view model pushes through its LiveData fields: clipboard tracking
 * suggestion, track button enabling, hint, loading, visibility and text to fill in.
 */
package app.onboarding

import app.core.BaseEvent

sealed class OnboardingState : BaseEvent() {

    class TrackingState(val success: Boolean = false, val trackingCode: String? = null) : OnboardingState()
    class ButtonState(val enabled: Boolean) : OnboardingState()
    class VisibilityState(val visible: Boolean) : OnboardingState()
    class LoadingState(val loading: Boolean) : OnboardingState()
    class HintState(val hasInput: Boolean) : OnboardingState()
    class TextState(val value: String) : OnboardingState()
}
