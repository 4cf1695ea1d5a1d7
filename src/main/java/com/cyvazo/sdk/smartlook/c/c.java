package com.cyvazo.sdk.smartlook.c;

import android.content.res.Resources;

/**
 * Display metrics read for the masking code.
 */
public final class c {

    /**
     * The display density (device pixels per CSS/dp pixel), e.g. 2.0 on an xhdpi screen.
     */
    public static float f() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
