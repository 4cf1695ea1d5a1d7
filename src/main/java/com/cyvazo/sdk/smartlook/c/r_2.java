/*
 * Finds where a web view's elements with the hide class, and its input fields other than buttons,
 * sit on screen. a posts work to the web view's thread, where a script returns the elements'
 * bounding boxes as a JSON string. The callback parses them into BoundingClientRect values, turns
 * each into a Rect, scales it by the lazily read display density and shifts it by the web view's
 * screen position. The caller's thread waits on a latch. The posted code releases it when
 * JavaScript is off, when parsing fails, or once the rectangles are stored. The caller then reads
 * the list that the callback left in a shared holder.
 */
package com.cyvazo.sdk.smartlook.c;

import android.graphics.Point;
import android.graphics.Rect;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvazo.sdk.smartlook.analytics.c.f.RectUtils;
import com.cyvazo.sdk.smartlook.analytics.c.f.ViewGeometry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class r_2 {

    /**
     * Single shared instance; the callback reads the density through it.
     */
    public static final r_2 INSTANCE = new r_2();

    public static final String TAG = r_2.class.getSimpleName();

    // Display density, read on first use
    public static final Lazy density = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // The density is read once, on the first getDensity call, and reused by every later
            // call of a.
            return ScreenMetrics.getDensity();
        }
    });

    /**
     * Collects the screen rectangles of the web view's hidden elements and input fields.
     * Blocks until the web view has reported them.
     */
    public final List<Rect> a(WebView webView) {
        // Holder that the callback writes and the calling thread reads after the latch; the
        // countDown/await pair makes the callback's write visible to the caller.
        Ref.ObjectRef result = new Ref.ObjectRef();
        result.element = CollectionsKt.emptyList(); // Stays empty when JavaScript is disabled

        // A count of one, so the first countDown lets await return.
        CountDownLatch latch = new CountDownLatch(1);

        // The settings check, position lookup and script call all run on the web view's UI thread.
        // Because a then blocks on the latch, calling a on that same thread would never let this
        // posted work run.
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebSettings webSettings = webView.getSettings();

                if (webSettings.getJavaScriptEnabled()) {
                    // The position is taken before the script runs and is reused for every rect,
                    // so the offset reflects where the web view was at this moment.
                    Point webViewGlobalOffset = ViewGeometry.getLocationOnScreen(webView);

                    // Selects elements carrying the hide class plus every input except button and
                    // submit types, and returns their getBoundingClientRect boxes as one JSON
                    // array string.
                    String webviewJavascript = ""
                            + "(function () {\n"
                            + "    return JSON.stringify(\n"
                            + "        Array.from(document.querySelectorAll('.smartlook-hide,"
                            + "input:not([type=\"button\"]):not([type=\"submit\"])')).map(function "
                            + "(element)"
                            + " {\n"
                            + "            return element.getBoundingClientRect()\n"
                            + "        })\n"
                            + "    )\n"
                            + "})()";

                    // The callback receives the script's value JSON-encoded, so the stringified
                    // array arrives wrapped in quotes with its inner quotes escaped.
                    webView.evaluateJavascript(
                            webviewJavascript,
                            new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String stringifyJson) {
                                    JSONArray jsonArray;
                                    try {
                                        // The result comes back as a quoted, escaped string
                                        String onlyStringJson = StringsKt.replace(StringsKt.replace(stringifyJson, "\\\"", "", false),
                                                "\"", "", false);
                                        // Removing the escaped quotes first and then the bare
                                        // quotes turns "[{\"x\":1}]" into [{x:1}], an array whose
                                        // keys are unquoted.
                                        jsonArray = new JSONArray(onlyStringJson);
                                    } catch (Exception e) {
                                        // A failed script answers null or a value that is no
                                        // array: logged, and the latch released with no rects.
                                        Logger.warn(TAG, e);
                                        latch.countDown();
                                        return;
                                    }

                                    List<BoundingClientRect> boundingClientRectList = new ArrayList<>();
                                    try {
                                        // Reads each array element as a JSONObject, then builds a
                                        // BoundingClientRect from each. If either step throws, the
                                        // warning is logged and the boxes built before the failure
                                        // are kept, so the result can be partial.
                                        Iterable indices = RangesKt.until(0, jsonArray.length());
                                        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                                        Iterator iterator = indices.iterator();
                                        while (iterator.hasNext()) {
                                            destination.add(jsonArray.getJSONObject(((IntIterator)
                                                    iterator).nextInt()));
                                        }
                                        for (JSONObject object : (List<JSONObject>) destination) {
                                            boundingClientRectList.add(new BoundingClientRect(object));
                                        }
                                    } catch (Exception e) {
                                        Logger.warn(TAG, e);
                                    }

                                    // Each box becomes an integer Rect; toRect shows how the
                                    // fractions are dropped.
                                    ArrayList rects = new ArrayList(CollectionsKt.collectionSizeOrDefault(boundingClientRectList, 10));
                                    for (BoundingClientRect boundingClientRect : boundingClientRectList) {
                                        rects.add(boundingClientRect.toRect());
                                    }
                                    // Adjusts each rectangle by the display density, then moves it by the web view's offset
                                    ArrayList scaledRects = new ArrayList(CollectionsKt.collectionSizeOrDefault(rects, 10));
                                    for (Rect rect : (List<Rect>) rects) {
                                        RectUtils.scale(rect, INSTANCE.getDensity());
                                        scaledRects.add(rect);
                                    }
                                    Collection offsetRects = new ArrayList(CollectionsKt.collectionSizeOrDefault(scaledRects, 10));
                                    for (Rect rect : (List<Rect>) scaledRects) {
                                        // Rect.offset adds to all four edges in place: Rect(10,
                                        // 20, 110, 60) shifted by (0, 150) becomes Rect(10, 170,
                                        // 110, 210).
                                        rect.offset(webViewGlobalOffset.x, webViewGlobalOffset.y);
                                        offsetRects.add(rect);
                                    }
                                    // Stored before countDown so that the waiting caller sees the
                                    // finished list.
                                    result.element = offsetRects;
                                    latch.countDown();
                                }
                            }
                    );

                } else {
                    // JavaScript is off: release the caller at once and leave the empty list.
                    latch.countDown();
                }
            }
        });

        try {
            // Blocks with no timeout until one of the three countDown calls runs.
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt is rethrown as the same InterruptedException, unwrapped, even though a
            // declares no checked exception.
            throw sneakyThrow(e);
        }

        // Either the empty list or the collection stored by the callback.
        return (List<Rect>) result.element;
    }

    private final float getDensity() {
        // Forces the lazy density on first use and unboxes it to a float.
        return ((Number) density.getValue()).floatValue();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so nothing is tested at runtime and the original Throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * The eight coordinates of one DOM bounding box, as the script serializes them, before any
     * density scaling or offset.
     */
    public static final class BoundingClientRect {

        public final double x;
        public final double y;
        public final double width;
        public final double height;
        public final double top;
        public final double right;
        public final double bottom;
        public final double left;

        public BoundingClientRect(double x, double y, double width, double height, double top, double right,
                double bottom, double left) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.left = left;
        }

        public final Rect toRect() {
            // Uses only the four edges and truncates each toward zero; x, y, width and height are
            // ignored. For example, left 17.5, top 123.59375, right 340.5 and bottom 156.59375
            // give Rect(17, 123, 340, 156).
            return new Rect((int) left, (int) top, (int) right, (int) bottom);
        }

        public final double getX() {
            return x;
        }

        public final double getY() {
            return y;
        }

        public final double getWidth() {
            return width;
        }

        public final double getHeight() {
            return height;
        }

        public final double getTop() {
            return top;
        }

        public final double getRight() {
            return right;
        }

        public final double getBottom() {
            return bottom;
        }

        public final double getLeft() {
            return left;
        }

        /**
         * BoundingClientRect's Javascript object has string representation:
         * "DOMRect {x: 17.5, y: 123.59375, width: 323, height: 33, top: 123.59375, right: 340.5, bottom: 156.59375, left: 17.5}
         */
        public BoundingClientRect(JSONObject jsonObject) throws JSONException {
            // getDouble throws JSONException when a key is missing or not numeric, and the second
            // try in a catches it.
            this(jsonObject.getDouble("x"),
                    jsonObject.getDouble("y"),
                    jsonObject.getDouble("width"),
                    jsonObject.getDouble("height"),
                    jsonObject.getDouble("top"),
                    jsonObject.getDouble("right"),
                    jsonObject.getDouble("bottom"),
                    jsonObject.getDouble("left"));
        }

        /**
         * Builds the copy from the arguments alone; no field of this object is read.
         */
        public final BoundingClientRect copy(double x, double y, double width, double height, double top,
                double right, double bottom, double left) {
            return new BoundingClientRect(x, y, width, height, top, right, bottom, left);
        }

        @Override
        public final boolean equals(Object o) {
            // Equal when it is the same object, or when all eight fields match under
            // Double.compare, which counts NaN as equal to NaN and 0.0 as different from -0.0.
            if (this != o) {
                if (o instanceof BoundingClientRect) {
                    BoundingClientRect other = (BoundingClientRect) o;
                    if (Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0
                            && Double.compare(width, other.width) == 0
                            && Double.compare(height, other.height) == 0
                            && Double.compare(top, other.top) == 0
                            && Double.compare(right, other.right) == 0
                            && Double.compare(bottom, other.bottom) == 0
                            && Double.compare(left, other.left) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            long xBits = Double.doubleToLongBits(x);
            long yBits = Double.doubleToLongBits(y);
            long widthBits = Double.doubleToLongBits(width);
            long heightBits = Double.doubleToLongBits(height);
            long topBits = Double.doubleToLongBits(top);
            long rightBits = Double.doubleToLongBits(right);
            long bottomBits = Double.doubleToLongBits(bottom);
            long leftBits = Double.doubleToLongBits(left);
            // Folds each field's 64 bits to an int and combines them in field order with a
            // multiplier of 31. Using doubleToLongBits matches the Double.compare test in equals,
            // so equal objects get equal hashes.
            return (((((((int) (xBits ^ xBits >>> 32) * 31
                    + (int) (yBits ^ yBits >>> 32)) * 31
                    + (int) (widthBits ^ widthBits >>> 32)) * 31
                    + (int) (heightBits ^ heightBits >>> 32)) * 31
                    + (int) (topBits ^ topBits >>> 32)) * 31
                    + (int) (rightBits ^ rightBits >>> 32)) * 31
                    + (int) (bottomBits ^ bottomBits >>> 32)) * 31
                    + (int) (leftBits ^ leftBits >>> 32);
        }

        /**
         * component1 to component8 return the fields in constructor order, from x through left.
         */
        public final double component1() {
            return x;
        }

        public final double component2() {
            return y;
        }

        public final double component3() {
            return width;
        }

        public final double component4() {
            return height;
        }

        public final double component5() {
            return top;
        }

        public final double component6() {
            return right;
        }

        public final double component7() {
            return bottom;
        }

        public final double component8() {
            return left;
        }

        @Override
        public final String toString() {
            return "BoundingClientRect(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
                    + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ", left=" + left + ")";
        }
    }
}
