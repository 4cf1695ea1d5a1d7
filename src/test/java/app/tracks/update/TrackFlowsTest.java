/*
 * Runs the track flows on the application's real component against the stub server that the
 * StubServer rule starts before each test and stops after it. Trackers are created through
 * trackingUpdater, read and saved through the TrackRepository, and refreshed through
 * TracksRefresher. Progress on the server side is added with addEvent. The push and notification
 * tests feed the server's current JSON for a tracker into FCMPushListenerService or into a
 * MainActivity intent. Repository calls go through offMain. Push and intent handling store their
 * updates on the io scheduler, so those tests poll with awaitDetails instead of reading once.
 */
package app.tracks.update;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.messaging.RemoteMessage;
import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.ui.FCMPushListenerService;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.parcel.delivery.tracker.R;

import org.junit.Before;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.ads.identifier.TrackRepository;
import app.di.module.AppComponent;

/** Track creation, push messages, opening from a notification and refresh: the track flows against the stub server, on the graph the app builds. */
@RunWith(RobolectricTestRunner.class)
public class TrackFlowsTest {
    /**
     * As a JUnit rule, the server is running before setUp and is stopped even when a test fails.
     */
    @Rule
    public final StubServer stub = new StubServer();
    private AppComponent component;
    private TrackRepository repository;

    @Before
    public void setUp() {
        component = component();
        // One repository serves every read and write in a test.
        repository = component.trackServiceProvider.get();
    }

    @Test
    public void createTrackStoresTheServersTracker() throws Exception {
        // The count is read first so the assertion holds whatever count the settings already held.
        int before = component.settingsProvider.get().tracksCount();
        Tracker created = offMain(() -> component.trackingUpdater.get().createTrack("1Z999AA10123456784", null).blockingGet());

        Tracker stored = offMain(() -> repository.findTrackById(created.getId()));
        assertEquals("UPS", stored.getCarrier());
        assertEquals("1Z999AA10123456784", stored.getTrackingCode());
        // A create with no title stores an empty title.
        assertEquals("", stored.getTitle());
        assertEquals(ItemType.Track, stored.getItemType());
        assertTrue(stored.getUid() > 0);
        // A fresh tracker has one tracking detail; the other tests count up from it.
        assertEquals(1, stored.getTrackingDetails().size());
        assertEquals(before + 1, component.settingsProvider.get().tracksCount());
    }

    @Test
    public void refreshKeepsLocalFieldsAndTakesNewDetails() throws Exception {
        // Two trackers, so refreshAll2 is seen to update each of them, not only the first.
        Tracker first = create("1Z999AA10123456784");
        Tracker second = create("EA123456789GB");
        first.setTitle("Shoes");
        // The title is a local field the server never had. Saving it before the refresh shows that
        // the refresh keeps it.
        offMain(() -> repository.updateTrack(first).toSingleDefault(true).blockingGet());
        // The stored row's uid, kept to show that the refresh updates this row instead of
        // inserting another.
        long uid = offMain(() -> repository.findTrackById(first.getId())).getUid();
        stub.server.addEvent(first.getId(), "in_transit", "Arrived at facility", "Denver");
        stub.server.addEvent(second.getId(), "delivered", "Delivered", "London");

        TracksRefresher refresher = component.trackViewModelProvider.get();
        offMain(() -> refresher.refreshAll2().toSingleDefault(true).blockingGet());
        Tracker refreshed = offMain(() -> repository.findTrackById(first.getId()));
        // The detail from creation plus the added event gives 2, and the status follows the newest
        // event.
        assertEquals(2, refreshed.getTrackingDetails().size());
        assertEquals("in_transit", refreshed.getStatus());
        assertEquals("Shoes", refreshed.getTitle());
        assertEquals(uid, refreshed.getUid());
        assertEquals("delivered", offMain(() -> repository.findTrackById(second.getId())).getStatus());

        // A third event for the first tracker only. refreshTrackById returns the updated tracker,
        // and two stored tracks remain, so nothing was duplicated.
        stub.server.addEvent(first.getId(), "out_for_delivery", "Out for delivery", "Denver");
        Tracker byId = offMain(() -> refresher.refreshTrackById(first.getId()).blockingGet());
        assertEquals(3, byId.getTrackingDetails().size());
        assertEquals(2, offMain(repository::loadTracks).size());
    }

    @Test
    public void pushPostsNotificationAndUpdatesStoredTrack() throws Exception {
        Tracker tracker = create("EA123456789GB");
        stub.server.addEvent(tracker.getId(), "in_transit", "Left the depot", "Leeds");
        // Built through Robolectric so the service's onCreate has run before it receives a
        // message.
        FCMPushListenerService service = Robolectric.buildService(FCMPushListenerService.class).create().get();

        // The push carries the server's JSON for the tracker under "tracking" and the text to show
        // under "message".
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("tracking", serverJson(tracker))
                .addData("message", "Left the depot").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification: its title contains the tracking code and its text is the
        // "message" value.
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("EA123456789GB"));
        assertEquals("Left the depot", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Waits for the creation detail plus the new event. A single stored track shows that the
        // push updated the existing tracker rather than adding one.
        assertEquals(2, awaitDetails(tracker.getId(), 2).getTrackingDetails().size());
        assertEquals(1, offMain(repository::loadTracks).size());
    }

    @Test
    public void notificationExtraUpdatesTrackAndOpensDetails() throws Exception {
        Tracker tracker = create("1Z999AA10123456784");
        stub.server.addEvent(tracker.getId(), "in_transit", "Departed", "Louisville");
        // A tap on a notification reaches MainActivity as an intent with the same "tracking"
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tracking", serverJson(tracker));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(2, awaitDetails(tracker.getId(), 2).getTrackingDetails().size());
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // The activity stores the update and opens the detail screen, passing the tracker id as
        // its trackingId argument.
        assertEquals(R.id.detailedTrackFragment, nav.getCurrentDestination().getId());
        assertEquals(tracker.getId(), nav.getCurrentBackStackEntry().getArguments().getString("trackingId"));
    }

    private Tracker create(String code) throws Exception {
        // The same create path as the first test, for tests that only need a stored tracker.
        return offMain(() -> component.trackingUpdater.get().createTrack(code, null).blockingGet());
    }

    /** The tracker as the server has it now: the "tracking" value of a push message. */
    private String serverJson(Tracker tracker) throws Exception {
        // Reads the tracker from the stub server's own endpoint, so the JSON includes every event
        // added with addEvent.
        try (InputStream in = new URL(stub.server.baseUrl() + "/stub/trackers/" + tracker.getId()).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The stored tracker once it has {@code count} tracking details (updates run on the io scheduler). */
    private Tracker awaitDetails(String id, int count) throws Exception {
        // Up to 100 tries 50 ms apart, about five seconds in all. Each try idles the main looper
        // so work posted back to it can finish.
        for (int i = 0; i < 100; i++) {
            Tracker stored = offMain(() -> repository.findTrackById(id));
            if (stored.getTrackingDetails().size() == count) return stored;
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        throw new AssertionError("tracker " + id + " never got " + count + " details");
    }
}
