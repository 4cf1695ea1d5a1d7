package com.cyvazo.sdk.smartlook.c;

import android.content.res.Resources;

/**
 * Display metrics read for the masking code.
 */
public final class ScreenMetrics {

    /**
     * The display density (device pixels per CSS/dp pixel), e.g. 2.0 on an xhdpi screen.
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
