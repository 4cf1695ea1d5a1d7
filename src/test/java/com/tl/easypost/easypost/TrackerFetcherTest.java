/*
 * Runs TrackerFetcher's create, retrieve, createList and all against the stub TrackingServer
 * through the EasyPost client. setUp replaces the process-wide default SSL socket factory with one
 * built from the server's SSLContext. It also points EasyPost's static API base and key at the
 * server. tearDown restores the factory and the base and clears the key, because these statics
 * outlive the test.
 */
package com.tl.easypost.easypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.easypost.EasyPost;
import com.easypost.exception.EasyPostException;
import com.easypost.model.TrackerCollection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import trackingserver.TrackingServer;

/** TrackerFetcher's calls go through the EasyPost client (HTTPS only) to the stub server. */
public class TrackerFetcherTest {

    private TrackingServer server;
    private SSLSocketFactory defaultSocketFactory;
    private String defaultApiBase;

    @Before
    public void setUp() throws Exception {
        server = TrackingServer.start(0);
        // The previous factory and API base are saved so tearDown can restore them for later
        // tests.
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(TrackingServer.sslContext().getSocketFactory());
        defaultApiBase = EasyPost.API_BASE;
        EasyPost.API_BASE = server.easyPostBase();
        EasyPost.apiKey = "test_key";
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        EasyPost.API_BASE = defaultApiBase;
        EasyPost.apiKey = null;
        server.stop();
    }

    @Test
    public void createRetrieveCreateListAndAll() throws Exception {
        Tracker created = TrackerFetcher.create(Collections.<String, Object>singletonMap("tracking_code", "1Z999AA10123456784"));
        assertEquals("1Z999AA10123456784", created.getTrackingCode());

        server.addEvent(created.getId(), "out_for_delivery", "Out for delivery", "Louisville");
        Tracker retrieved = TrackerFetcher.retrieve(created.getId());
        assertEquals("out_for_delivery", retrieved.getStatus());
        assertEquals("Louisville", retrieved.getTrackingDetails().get(1).getTrackingLocation().getCity());

        // The bulk create sends a list of tracker maps under "trackers" and reports success as a
        // boolean.
        assertTrue(TrackerFetcher.createList(Collections.<String, Object>singletonMap("trackers", Arrays.asList(
                Collections.singletonMap("tracking_code", "EA123456789GB"),
                Collections.singletonMap("tracking_code", "RR123456789CN")))));

        TrackerCollection all = TrackerFetcher.all(Collections.<String, Object>emptyMap());
        // One tracker created singly plus two in bulk gives three, and the one created first comes
        // last in the list.
        assertEquals(3, all.getTrackers().size());
        assertEquals(created.getId(), all.getTrackers().get(2).getId());

        try {
            TrackerFetcher.retrieve("trk_missing");
            fail();
        } catch (EasyPostException e) {
            // An unknown id surfaces as an EasyPostException whose message includes the HTTP
            // status and the server's error code.
            assertTrue(e.getMessage(), e.getMessage().contains("404") && e.getMessage().contains("NOT_FOUND"));
        }
    }
}
