package com.cyvazo.sdk.smartlook.analytics.c.f;

import android.graphics.Point;
import android.view.View;

/**
 * View geometry helpers.
 */
public final class ViewGeometry {

    /**
     * The view's top-left corner in screen coordinates.
     */
    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }
}
