/*
 * Builds tracks and timeline details for the detailed-track tests, and stores a track off the main
 * thread through the app's preferences provider.
 */
package app.tracking.timeline;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;

import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.Tracker;
import com.tl.easypost.easypost.TrackingDetail;
import com.tl.easypost.easypost.TrackingLocation;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Tracks and details shared by the detailed-track tests. */
public final class TimelineFixtures {
    private TimelineFixtures() {
    }

    /** Detail i happened on 2024-03-(i+1), in city "City i", country "US". */
    public static List<TrackingDetail> details(int count) {
        List<TrackingDetail> details = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The deprecated Date constructor takes years since 1900 and a zero-based month; the
            // day here is i + 1, at noon.
            details.add(new TrackingDetail("in_transit", "Event " + i, new Date(124, 2, i + 1, 12, 0),
                    new TrackingLocation("City " + i, null, "US", null), ""));
        }
        return details;
    }

    public static Tracker tracker(String id, String code, String status, int detailCount) {
        // A track with an empty title, the given id, code and status, and detailCount details; its
        // other optional fields are null and its row type is Track.
        return new Tracker(0L, id, "test", "", code, status, null, "USPS", details(detailCount),
                null, null, null, null, null, null, ItemType.Track);
    }

    public static void store(Tracker tracker) throws Exception {
        offMain(() -> {
            component().preferencesProvider.get().insertTracker(tracker);
            return null;
        });
    }
}
