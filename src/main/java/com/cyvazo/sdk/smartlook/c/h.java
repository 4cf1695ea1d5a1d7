package com.cyvazo.sdk.smartlook.c;

import android.util.Log;

/**
 * Logging for the masking code.
 */
public final class h {

    /**
     * Logs the throwable as a warning under the tag.
     */
    public static void a(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
