package com.tl.pandatracking.utils

import com.amplitude.api.Amplitude

/**
 * Reads this install's analytics device id, kept by Amplitude across launches; empty until
 * Amplitude has made one.
 */
class ViewCompat {

    fun get(): String = Amplitude.getInstance().deviceId ?: ""
}
