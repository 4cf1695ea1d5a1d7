package trackingserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;

/** The stub server's rules that track creation, the carriers list, the paywall and refresh rest on, through HTTP. */
public class TrackingServerRulesTest {

    private TrackingServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("trackingserver.freeLimit");
    }

    @Test
    public void carrierInferenceLimitAndEvents() throws Exception {
        System.setProperty("trackingserver.freeLimit", "2");
        server = TrackingServer.start(0);

        // One carrier's pattern fits: created with it; asking again gives the stored tracker.
        JsonObject ups = post("/api/v2/track", create("1z999aa10123456784", "", "free", "user-1"), 200);
        assertEquals("UPS", ups.get("carrier").getAsString());
        assertEquals("pre_transit", ups.get("status").getAsString());
        assertEquals(1, ups.getAsJsonArray("tracking_details").size());
        assertEquals(ups.get("id"), post("/api/v2/track", create("1Z999AA10123456784", "UPS", "free", "user-1"), 200).get("id"));

        // Several fit: 422 with the candidates; the carrier the user then picks is taken as given.
        JsonObject several = post("/api/v2/track", create("123456789012", "", "free", "user-1"), 422).getAsJsonObject("error");
        assertEquals("CARRIER_UNKNOWN", several.get("code").getAsString());
        assertEquals(Arrays.asList("FedEx", "JapanPost"), new ArrayList<>(several.getAsJsonObject("couriers").keySet()));
        assertEquals("Japan Post", several.getAsJsonObject("couriers").get("JapanPost").getAsString());
        JsonObject fedEx = post("/api/v2/track", create("123456789012", "fedex", "free", "user-1"), 200);
        assertEquals("FedEx", fedEx.get("carrier").getAsString());

        // None fits: not found.
        assertEquals("NOT_FOUND", post("/api/v2/track", create("ZZ12345", "", "free", "user-1"), 404)
                .getAsJsonObject("error").get("code").getAsString());

        // A free user's third tracker is refused; a paid one is not counted.
        assertEquals("LIMIT_REACHED", post("/api/v2/track", create("EA123456789GB", "", "free", "user-1"), 402)
                .getAsJsonObject("error").get("code").getAsString());
        assertEquals("RoyalMail", post("/api/v2/track", create("EA123456789GB", "", "monthly", "user-1"), 200)
                .get("carrier").getAsString());

        // An event becomes the newest detail and the tracker's status, seen by retrieve.
        String id = fedEx.get("id").getAsString();
        post("/stub/trackers/" + id + "/events", "{\"status\":\"in_transit\",\"message\":\"Arrived\",\"city\":\"Memphis\"}", 200);
        JsonObject retrieved = post("/api/v2/retrieve", "{\"trackingId\":\"" + id + "\",\"userId\":\"user-1\"}", 200);
        assertEquals("in_transit", retrieved.get("status").getAsString());
        JsonObject newest = retrieved.getAsJsonArray("tracking_details").get(1).getAsJsonObject();
        assertEquals("Arrived", newest.get("message").getAsString());
        assertEquals("Memphis", newest.getAsJsonObject("tracking_location").get("city").getAsString());
        assertEquals("NOT_FOUND", post("/api/v2/retrieve", "{\"trackingId\":\"trk_missing\"}", 404)
                .getAsJsonObject("error").get("code").getAsString());
    }

    private static String create(String code, String carrier, String subscription, String user) {
        return "{\"accessToken\":\"a\",\"purchaseToken\":\"\",\"subscriptionId\":\"" + subscription + "\",\"trackingCode\":\""
                + code + "\",\"carrier\":\"" + carrier + "\",\"userId\":\"" + user + "\"}";
    }

    private JsonObject post(String path, String json, int expectedStatus) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(expectedStatus, connection.getResponseCode());
        try (InputStream in = expectedStatus < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
