package app.core

import app.core.analytics.AmplitudeHelper

/**
 * Hands the analytics SDK the [AmplitudeHelper] its events are forwarded to.
 */
class ContextHolder(val amplitudeHelper: AmplitudeHelper)
