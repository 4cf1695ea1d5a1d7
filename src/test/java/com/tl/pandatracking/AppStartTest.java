/*
 * Launches MainActivity from a launcher intent with no stored tracks and waits until navigation
 * reaches the welcome screen. It then checks that the start button is shown. Finally it draws the
 * window into a PNG under target and prints the destination's resource name and the file path.
 */
package com.tl.pandatracking;

import static com.tl.pandatracking.ui.ScreenFixtures.destination;
import static com.tl.pandatracking.ui.ScreenFixtures.startServer;
import static com.tl.pandatracking.ui.ScreenFixtures.stopServer;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.parcel.delivery.tracker.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import trackingserver.TrackingServer;

/** The app starts through BaseApplication and AppComponent; a first run shows the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunShowsWelcomeScreen() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The application's onCreate has already run when the test begins, so anal reports started
        // before any activity exists.
        assertTrue(app.anal.getStarted());
        // startServer also empties the tracks table, so the app starts as on a first run.
        TrackingServer server = startServer();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Navigation settles only after looper work, so the test waits for the welcome destination
        // before checking it.
        waitUntil(() -> destination(activity) == R.id.welcomeFragment);
        assertEquals(R.id.welcomeFragment, destination(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());

        // The README's start command: this screen, as drawn, goes to target/start-screen.png.
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        // mkdirs creates target if it is missing; its result is ignored because the directory may
        // already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + activity.getResources().getResourceEntryName(destination(activity))
                + " (screenshot: " + png.getAbsolutePath() + ")");
        stopServer(server);
    }
}
