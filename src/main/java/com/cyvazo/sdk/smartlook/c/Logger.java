package com.cyvazo.sdk.smartlook.c;

import android.util.Log;

/**
 * Logging for the masking code.
 */
public final class Logger {

    /**
     * Logs the throwable as a warning under the tag.
     */
    public static void warn(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
