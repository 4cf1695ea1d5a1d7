/*
 * Tests the track details screen for a track saved before launch. The track is built and stored
 * with timeline fixtures, then the details destination is opened by its id. The test waits for the
 * event list to fill and checks the code, title and event rows. It then edits the title and polls
 * storage off the main thread until the new title is saved, before going back.
 */
package com.tl.pandatracking.ui.detailedtrack;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;
import static app.tracking.timeline.TimelineFixtures.store;
import static com.tl.pandatracking.ui.ScreenFixtures.launch;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static app.tracking.timeline.TimelineFixtures.tracker;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.parcel.delivery.tracker.R;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailedTrackFragmentTest {
    @Rule
    public final StubServer stub = new StubServer();

    /**
     * Runs the lookup through offMain, keeping the storage read off the main thread. Returns the
     * title of the tracker with the given id, or null if none has that id.
     */
    private static String storedTitle(String id) throws Exception {
        return offMain(() -> {
            for (Tracker t : component().preferencesProvider.get().getAllTrackers()) {
                if (t.getId().equals(id)) return t.getTitle();
            }
            return null;
        });
    }

    @Test
    public void storedTrackOpensByIdShowsItsDetailsAndSavesAnEditedTitle() throws Exception {
        Tracker stored = tracker("screen-1", "EZ1000000001", "in_transit", 2);
        stored.setTitle("Books");
        store(stored);
        MainActivity activity = launch();
        NavController nav = nav(activity);
        Bundle args = new Bundle();
        args.putString("trackingId", "screen-1");
        nav.navigate(R.id.detailedTrackFragment, args);

        // The events load asynchronously, so the test waits for the list to exist and to hold at
        // least one row.
        waitUntil(() -> activity.findViewById(R.id.rvDetails) != null
                && ((RecyclerView) activity.findViewById(R.id.rvDetails)).getChildCount() > 0);
        RecyclerView details = activity.findViewById(R.id.rvDetails);
        assertEquals("EZ1000000001", ((TextView) activity.findViewById(R.id.tvTrackCode)).getText().toString());
        EditText title = activity.findViewById(R.id.tvTrackTitle);
        assertEquals("Books", title.getText().toString());
        // Rows follow the stored events' order: row 0 is "Event 0", dated on the first day of a
        // month.
        assertEquals("Event 0", ((TextView) details.getChildAt(0).findViewById(R.id.tvTrackStatusWhat)).getText().toString());
        assertEquals("01", ((TextView) details.getChildAt(0).findViewById(R.id.dateDayOfMonth)).getText().toString());
        assertEquals("City 1, US", ((TextView) details.getChildAt(1).findViewById(R.id.tvTrackLocation)).getText().toString());

        title.setText("Birthday books");
        // Saving is asynchronous, so this polls up to 100 times at 20 ms, about 2 seconds, before
        // the final assertion.
        for (int i = 0; i < 100 && !"Birthday books".equals(storedTitle("screen-1")); i++) Thread.sleep(20);
        assertEquals("Birthday books", storedTitle("screen-1"));

        // Back must leave the details screen, whichever destination lies below it.
        activity.onBackPressed();
        waitUntil(() -> nav.getCurrentDestination().getId() != R.id.detailedTrackFragment);
        assertNotEquals(R.id.detailedTrackFragment, nav.getCurrentDestination().getId());
    }
}
