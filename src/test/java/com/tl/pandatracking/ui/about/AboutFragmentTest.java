/*
 * Checks the about screen end to end under Robolectric, with a stub server held by a test rule.
 * The main activity is launched and navigated to the about destination, and the main looper is
 * drained after each step so that the fragment is on screen before its views are read. The test
 * checks three things in order: the version label built from the package info, the feedback
 * chooser that wraps a mailto SENDTO intent, and the back button leading to the tracks list.
 */
package com.tl.pandatracking.ui.about;

import static android.os.Looper.getMainLooper;
import static com.tl.pandatracking.ui.ScreenFixtures.launch;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import androidx.navigation.NavController;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.List;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Rule
    public final StubServer stub = new StubServer();

    @Test
    public void showsVersionSendsFeedbackAndGoesBackToMain() throws Exception {
        MainActivity activity = launch();
        NavController nav = nav(activity);
        // Drains pending main-thread work, such as the start destination's fragment transaction,
        // before navigating on.
        shadowOf(getMainLooper()).idle();
        nav.navigate(R.id.aboutFragment);
        shadowOf(getMainLooper()).idle();

        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // The expected label is built from the same PackageInfo the app reads, so a version bump
        // needs no test change, but any format change does.
        assertEquals("Version " + info.versionName + " (" + info.versionCode + ")",
                ((TextView) activity.findViewById(R.id.aboutVersion)).getText().toString());

        activity.findViewById(R.id.buttonFeedback).performClick();
        // The started activity is the chooser itself, and the mail intent it offers sits in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());

        List<String> visited = new ArrayList<>();
        // NavController calls a newly added listener at once with the current destination, so the
        // first entry is aboutFragment and the back press adds the second.
        nav.addOnDestinationChangedListener((controller, destination, arguments) ->
                visited.add(activity.getResources().getResourceEntryName(destination.getId())));
        activity.findViewById(R.id.backButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("aboutFragment", visited.get(0));
        assertEquals("tracksListFragment", visited.get(1));
        assertTrue(nav.getCurrentDestination().getId() != R.id.aboutFragment);
    }
}
