/*
 * Checks that each way a create-track request can be refused reaches the caller as its own
 * exception type. The first test runs the stub TrackingServer with a free limit of one track. It
 * sends codes that are refused for their format, for an unclear or mismatched carrier, for an
 * unknown package and for the limit. The second test uses a bare HttpServer that answers every
 * request with a 500, then stops it, so the same call yields Unhandled and then
 * NoNetworkConnection. Both tests set tracker.api.url before taking the use case from the app
 * graph.
 */
package app.tracks.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.tl.pandatracking.BaseApplication;
import com.tl.pandatracking.data.LimitReached;
import com.tl.pandatracking.data.NoCarrier;
import com.tl.pandatracking.data.NoNetworkConnection;
import com.tl.pandatracking.data.NoPackageFound;
import com.tl.pandatracking.data.Unhandled;
import com.tl.pandatracking.data.WrongFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.reactivex.schedulers.Schedulers;
import com.tl.pandatracking.ui.ScreenFixtures;
import trackingserver.TrackingServer;

/** How CreateTrackUseCase turns a rejected request into the errors the screens act on. */
@RunWith(RobolectricTestRunner.class)
public class CreateTrackErrorsTest {

    @Before
    public void setUp() throws Exception {
        // Sets an Android id and fetches the app's ids before each test, so requests from the use
        // case have ids to send.
        ScreenFixtures.withAndroidId();
    }

    @After
    public void tearDown() {
        // Both properties are process-wide, so clearing them keeps later tests from reaching a
        // stopped server or inheriting the limit of one.
        System.clearProperty("tracker.api.url");
        System.clearProperty("trackingserver.freeLimit");
    }

    @Test
    public void serverRefusalsBecomeTypedErrors() throws Exception {
        // With a limit of 1, the single successful create below uses the whole allowance, so the
        // next create is refused with LimitReached.
        System.setProperty("trackingserver.freeLimit", "1");
        TrackingServer server = TrackingServer.start(0);
        System.setProperty("tracker.api.url", server.baseUrl());
        CreateTrackUseCase useCase = useCase();
        try {
            // "12ab" is only four characters long, like the codes TrackerValidatorTest shows being
            // rejected as WrongFormat.
            assertTrue(error(useCase, "12ab", null) instanceof WrongFormat);

            // With no carrier given, the server names two possible carriers in this order. The
            // error keeps the number so the screen can ask again, and it has no name because none
            // was chosen.
            NoCarrier ambiguous = (NoCarrier) error(useCase, "123456789012", null);
            assertEquals(Arrays.asList("FedEx", "JapanPost"), ambiguous.getCarriers());
            assertEquals("123456789012", ambiguous.getTrackNumber());
            assertNull(ambiguous.getName());

            // Naming a carrier the server does not match gives the same type, with the requested
            // carrier echoed as both code and name.
            NoCarrier mismatch = (NoCarrier) error(useCase, "123456789012", "Nowhere");
            assertEquals("Nowhere", mismatch.getCode());
            assertEquals("Nowhere", mismatch.getName());

            assertTrue(error(useCase, "ZZ12345", null) instanceof NoPackageFound);

            // This valid create must succeed, since blockingGet would throw otherwise; it uses up
            // the one free track.
            useCase.createTrack("EA123456789GB", null).subscribeOn(Schedulers.io()).blockingGet();
            assertTrue(error(useCase, "1Z999AA10123456784", null) instanceof LimitReached);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void otherFailuresAreUnhandledOrNoNetwork() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() below.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // An error body whose code matches none of the typed errors above; the assertions show
            // its message carried by Unhandled.
            byte[] body = "{\"error\":{\"code\":\"INTERNAL\",\"message\":\"Database offline\",\"errors\":[]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        System.setProperty("tracker.api.url", "http://127.0.0.1:" + broken.getAddress().getPort());
        CreateTrackUseCase useCase = useCase();

        Throwable unhandled = error(useCase, "EA123456789GB", null);
        assertTrue(unhandled instanceof Unhandled);
        assertEquals("Database offline", unhandled.getMessage());

        // Once the server is stopped its port refuses connections, and the use case reports that
        // as NoNetworkConnection rather than Unhandled.
        broken.stop(0);
        assertTrue(error(useCase, "EA123456789GB", null) instanceof NoNetworkConnection);
    }

    private static CreateTrackUseCase useCase() {
        // Taken from the application's own component, so the test runs the same wiring the app
        // uses.
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent().trackingUpdater.get();
    }

    /**
     * Runs one create to completion on the io scheduler and returns the error it ended with. A
     * successful create fails the test.
     */
    private static Throwable error(CreateTrackUseCase useCase, String number, String carrier) {
        try {
            useCase.createTrack(number, carrier).subscribeOn(Schedulers.io()).blockingGet();
        } catch (RuntimeException e) {
            // blockingGet wraps the checked errors the use case raises.
            return e.getCause();
        }
        fail("created " + number);
        return null;
    }
}
