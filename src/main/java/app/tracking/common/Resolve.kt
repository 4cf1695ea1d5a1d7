package app.tracking.common

import app.core.ContextHolder

/**
 * The event sink the analytics SDK reports through: each event is logged to Amplitude.
 */
fun ContextHolder.resolve(): (String) -> Unit = { name -> amplitudeHelper.logEvent(name) }
