/*
 * Checks the list of rectangles that r_2.INSTANCE.a returns for a WebView placed inside padded
 * frames in a visible activity. There are three cases: a script result with one element,
 * JavaScript turned off, and a result of "null". maskOffMainThread makes the call on a worker
 * thread. Meanwhile the test thread idles the main looper and answers the recorded
 * evaluateJavascript callback with the result the test chose.
 */
package com.cyvazo.sdk.smartlook.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** A Robolectric WebView runs no JavaScript: the test answers the script the way evaluateJavascript would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WebViewMaskingTest {

    private WebView webView;

    @Before
    public void setUp() {
        // Only create() runs here, so the content view is set before start, resume and visible
        // attach and show it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // Robolectric does not lay out a WebView itself, so the frame holding it carries the offset.
        FrameLayout root = new FrameLayout(activity);
        // Padding of 30 left and 200 top moves the web view right and down, so the expected
        // rectangle must include that offset.
        root.setPadding(30, 200, 0, 0);
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView);
        root.addView(frame);
        activity.setContentView(root);
        controller.start().resume().visible();
        // Runs pending main-looper tasks so attaching and layout finish before a test reads
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elementRectsAreScaledAndShiftedToTheScreen() throws Exception {
        // With JavaScript on, a script is handed to evaluateJavascript, which gives the test a
        // callback to answer.
        webView.getSettings().setJavaScriptEnabled(true);
        // One element's bounds in CSS pixels, in the form of the JSON the script reports.
        String page = "[{\"x\":10.5,\"y\":20.75,\"width\":100,\"height\":30,\"top\":20.75,\"right\":110.5,\"bottom\":50.75,\"left\":10.5}]";

        // evaluateJavascript hands back a JSON-encoded value, so the array arrives as a quoted
        // string with its inner quotes escaped.
        List<Rect> rects = maskOffMainThread("\"" + page.replace("\"", "\\\"") + "\"");

        int[] screen = new int[2];
        webView.getLocationOnScreen(screen);
        // The screen position is at least the root padding. The exact value depends on the window,
        // so it is read rather than fixed.
        assertTrue(screen[0] >= 30 && screen[1] >= 200);
        // (10, 20, 110, 50) CSS px, times density 2, moved by the web view's screen position.
        assertEquals(Collections.singletonList(new Rect(20 + screen[0], 40 + screen[1], 220 + screen[0], 100 + screen[1])), rects);
    }

    @Test
    public void javaScriptOffGivesNoRects() throws Exception {
        // With JavaScript off no script is evaluated, so no callback is ever recorded and the list
        // is empty.
        assertTrue(maskOffMainThread(null).isEmpty());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aFailedScriptGivesNoRects() throws Exception {
        webView.getSettings().setJavaScriptEnabled(true);
        // A script result of "null" also gives an empty list.
        assertTrue(maskOffMainThread("null").isEmpty());
    }

    /** r_2 blocks until the web view's thread has answered, so it runs on a worker while this thread runs the looper. */
    private List<Rect> maskOffMainThread(String scriptResult) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Submitted before any answer exists; the loop below supplies the answer once the callback
        // is recorded.
        Future<List<Rect>> rects = worker.submit(() -> r_2.INSTANCE.a(webView));
        while (!rects.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            ValueCallback<String> callback = shadowOf(webView).getLastEvaluatedJavascriptCallback();
            // The result is delivered once and then cleared, so later passes do not call back
            // again. A null result is never delivered.
            if (callback != null && scriptResult != null) {
                callback.onReceiveValue(scriptResult);
                scriptResult = null;
            }
            Thread.sleep(10);
        }
        worker.shutdown();
        // get rethrows any failure from the worker as an ExecutionException.
        return rects.get();
    }
}
