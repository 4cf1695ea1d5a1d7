package com.cyvazo.sdk.smartlook.analytics.c.f;

import android.graphics.Rect;

/**
 * Rectangle helpers.
 */
public final class RectUtils {

    /**
     * Scales the rectangle in place from CSS pixels to device pixels; each side is truncated
     * toward zero.
     */
    public static void scale(Rect rect, float density) {
        rect.set((int) (rect.left * density), (int) (rect.top * density),
                (int) (rect.right * density), (int) (rect.bottom * density));
    }
}
