// Stand-in for the parcel-tracking server (the app's /api/v2 API and the EasyPost-style /v2/trackers API): neither can be had here.
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Keeps the trackers it creates in memory for its lifetime; every answer is computed from what it was sent and stored.
 * <ul>
 * <li>{@code POST /api/v2/track} (TrackerCreateRequest JSON), {@code POST /api/v2/retrieve} (TrackerRetrieveRequest JSON):
 * the app's API, answering Tracker JSON.</li>
 * <li>{@code POST /v2/trackers} ({@code tracker[tracking_code]}, {@code tracker[carrier]}), {@code GET /v2/trackers}
 * ({@code tracking_code}, {@code carrier}, {@code page_size}, {@code before_id}), {@code POST /v2/trackers/create_list}
 * ({@code trackers[i][...]}), {@code GET /v2/trackers/{id}}: the EasyPost client's form API. That client only speaks
 * HTTPS, so {@link #easyPostBase()} also serves every route over HTTPS with a self-signed certificate ({@link #sslContext()}).</li>
 * <li>{@code POST /stub/trackers/{id}/events} with JSON {@code {"status","message","city"}}: adds a tracking event, as
 * {@link #addEvent}; {@code GET /stub/trackers/{id}} (the public_url) shows the tracker.</li>
 * </ul>
 * Errors are {@code {"error":{"code","message","errors":[]}}}: 404 NOT_FOUND (unknown id, or a code no carrier's pattern
 * accepts), 422 CARRIER_UNKNOWN (several carriers fit and none is given, or the given one does not fit; with
 * {@code "couriers":{code:name}}, the carriers that fit), 402 LIMIT_REACHED (a free user, whose subscriptionId is none of
 * {@code -Dtrackingserver.paidProducts}, past {@code -Dtrackingserver.freeLimit}, default 10 trackers), 400 BAD_REQUEST.
 * The carrier list is read from {@code -Dtrackingserver.couriers} (default src/main/res/raw/couriers.json).
 */
public final class TrackingServer {

    /** Tracking-code shape (upper-cased code) and days to the estimated delivery, per carrier code of couriers.json. */
    private static final Map<String, Object[]> CARRIER_RULES = new HashMap<>();

    static {
        // Carrier and estimated delivery come only from the code's shape and these fixed day
        // counts; no carrier is ever asked, whereas EasyPost fills its trackers from the carriers'
        // own scans.
        rule("USPS", "9[1-5]\\d{20}|\\d{20}|[A-Z]{2}\\d{9}US", 4);
        rule("UPS", "1Z[0-9A-Z]{16}|T\\d{10}", 3);
        rule("FedEx", "\\d{12}|\\d{15}|\\d{20}", 3);
        rule("DHLExpress", "\\d{10}|JD\\d{18}", 4);
        rule("RoyalMail", "[A-Z]{2}\\d{9}GB", 3);
        rule("CanadaPost", "\\d{16}|[A-Z]{2}\\d{9}CA", 5);
        rule("ChinaPost", "[A-Z]{2}\\d{9}CN", 20);
        rule("AustraliaPost", "[A-Z]{2}\\d{9}AU", 10);
        rule("JapanPost", "\\d{12}|[A-Z]{2}\\d{9}JP", 7);
        rule("PostNL", "3S[0-9A-Z]{13}|[A-Z]{2}\\d{9}NL", 4);
        rule("LaPoste", "\\d[A-Z]\\d{11}|[A-Z]{2}\\d{9}FR", 5);
        rule("DeutschePost", "\\d{20}|[A-Z]{2}\\d{9}DE", 5);
    }

    private static final String TLS_PASSWORD = "trackingserver";
    private static SSLContext tls;

    private final Gson gson = new Gson();
    private final Map<String, String> couriers = new LinkedHashMap<>();
    private final Map<String, Trk> trackers = new LinkedHashMap<>();
    private final Map<String, Set<String>> trackersByUser = new HashMap<>();
    private final int freeLimit = Integer.getInteger("trackingserver.freeLimit", 10);
    /** Product ids that make a request paid; the default lists the plans of app/plan/SubscriptionPlan.kt. */
    private final List<String> paidProducts = Arrays.asList(System.getProperty("trackingserver.paidProducts",
            "weekly_0.99,monthly_0.99,monthly_3.99,yearly_4.99,yearly_4.99_3day_trial,monthly_1.99_3day_trial,"
                    + "yearlypro_19.99,monthly_1.99,3months_4.99,yearly_9.99_7day_trial").split(","));
    private HttpServer http;
    private volatile HttpsServer https;

    private static void rule(String carrier, String pattern, int days) {
        CARRIER_RULES.put(carrier, new Object[]{Pattern.compile(pattern), days});
    }

    /** Starts on 127.0.0.1:{@code port} (0 = a free port). */
    public static TrackingServer start(int port) throws IOException {
        TrackingServer server = new TrackingServer();
        try (InputStream in = new FileInputStream(System.getProperty("trackingserver.couriers", "src/main/res/raw/couriers.json"))) {
            List<Map<String, String>> list = server.gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            for (Map<String, String> courier : list) server.couriers.put(courier.get("code"), courier.get("name"));
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** Usage: {@code java -cp <classes>:<gson.jar> trackingserver.TrackingServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        TrackingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        System.out.println("EasyPost-style API (HTTPS, self-signed): " + server.easyPostBase());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Value for {@code com.easypost.EasyPost.API_BASE}; starts the HTTPS listener (on a free port) on first use. */
    public synchronized String easyPostBase() throws IOException {
        if (https == null) {
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::handle);
            https.start();
        }
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/v2";
    }

    /** TLS context holding the stub's self-signed certificate; a client using its socket factory trusts the stub. */
    public static synchronized SSLContext sslContext() throws IOException {
        if (tls != null) return tls;
        File file = File.createTempFile("trackingserver", ".p12");
        try {
            file.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", TLS_PASSWORD, "-alias", "stub",
                    "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650")
                    .redirectErrorStream(true).start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed with " + keytool.exitValue());
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, TLS_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, TLS_PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls = context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    /** Adds a tracking detail dated now and makes {@code status} the tracker's status. */
    public synchronized void addEvent(String trackerId, String status, String message, String city) {
        Trk tracker = find(trackerId);
        tracker.details.add(new Detail(status, message == null ? "" : message, city, Instant.now().truncatedTo(ChronoUnit.MILLIS)));
        tracker.status = status;
    }

    private synchronized Trk create(String code, String carrier, String subscriptionId, String userId) {
        if (code == null || code.trim().isEmpty()) throw new Failure(400, "BAD_REQUEST", "tracking_code is required");
        code = code.trim();
        String resolved = resolveCarrier(code, carrier);
        String key = code.toUpperCase(Locale.ROOT) + "|" + resolved;
        Trk tracker = null;
        for (Trk stored : trackers.values()) if (stored.key.equals(key)) tracker = stored;
        Set<String> owned = trackersByUser.computeIfAbsent(userId == null ? "" : userId, u -> new HashSet<>());
        if ((tracker == null || !owned.contains(tracker.id)) && !paidProducts.contains(subscriptionId) && owned.size() >= freeLimit) {
            throw new Failure(402, "LIMIT_REACHED", "A free subscription may track " + freeLimit + " parcels");
        }
        if (tracker == null) {
            tracker = new Trk(key, code, resolved);
            tracker.details.add(new Detail("pre_transit", "Shipment information sent to " + couriers.getOrDefault(resolved, resolved), null, tracker.created));
            trackers.put(tracker.id, tracker);
        }
        owned.add(tracker.id);
        return tracker;
    }

    /** The carrier given (matched to couriers.json ignoring case) when its pattern fits, else the one couriers.json carrier whose pattern fits. */
    private String resolveCarrier(String code, String carrier) {
        Map<String, String> fits = new LinkedHashMap<>();
        for (Map.Entry<String, String> courier : couriers.entrySet()) {
            Object[] rule = CARRIER_RULES.get(courier.getKey());
            if (rule != null && ((Pattern) rule[0]).matcher(code.toUpperCase(Locale.ROOT)).matches()) fits.put(courier.getKey(), courier.getValue());
        }
        for (String known : fits.keySet()) if (known.equalsIgnoreCase(carrier)) return known;
        if (fits.isEmpty()) throw new Failure(404, "NOT_FOUND", "No carrier uses tracking codes like " + code);
        if (fits.size() == 1 && (carrier == null || carrier.isEmpty())) return fits.keySet().iterator().next();
        Failure failure = new Failure(422, "CARRIER_UNKNOWN", (carrier == null || carrier.isEmpty()
                ? "Several carriers use tracking codes like " : "Carrier " + carrier + " does not use tracking codes like ") + code);
        failure.couriers = fits;
        throw failure;
    }

    private synchronized Trk find(String id) {
        Trk tracker = trackers.get(id);
        if (tracker == null) throw new Failure(404, "NOT_FOUND", "No tracker " + id);
        return tracker;
    }

    /**
     * No Authorization header or API key is read, so every request is answered, while EasyPost's
     * API rejects a request without a valid key with 401.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange);
        } catch (Failure failure) {
            status = failure.status;
            answer = error(failure.code, failure.getMessage(), failure.couriers);
        } catch (RuntimeException e) {
            status = 400;
            answer = error("BAD_REQUEST", String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String method, String path, HttpExchange exchange) throws IOException {
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("/api/v2/track")) {
            JsonObject body = jsonBody(exchange);
            return toJson(create(string(body, "trackingCode"), string(body, "carrier"), string(body, "subscriptionId"), string(body, "userId")), false);
        }
        if (method.equals("POST") && path.equals("/api/v2/retrieve")) {
            return toJson(find(string(jsonBody(exchange), "trackingId")), false);
        }
        if (path.startsWith("/stub/trackers/") && parts.length == 5 && parts[4].equals("events") && method.equals("POST")) {
            JsonObject body = jsonBody(exchange);
            if (string(body, "status").isEmpty()) throw new Failure(400, "BAD_REQUEST", "status is required");
            addEvent(parts[3], string(body, "status"), string(body, "message"), string(body, "city"));
            return toJson(find(parts[3]), false);
        }
        if (path.startsWith("/stub/trackers/") && parts.length == 4 && method.equals("GET")) {
            return toJson(find(parts[3]), false);
        }
        if (path.equals("/v2/trackers") && method.equals("POST")) {
            Map<String, Object> tracker = map(form(read(exchange)).get("tracker"));
            return toJson(create((String) tracker.get("tracking_code"), (String) tracker.get("carrier"), null, null), true);
        }
        if (path.equals("/v2/trackers") && method.equals("GET")) {
            return list(form(exchange.getRequestURI().getRawQuery()));
        }
        if (path.equals("/v2/trackers/create_list") && method.equals("POST")) {
            List<Object> created = new ArrayList<>();
            for (Object entry : map(form(read(exchange)).get("trackers")).values()) {
                created.add(toJson(create((String) map(entry).get("tracking_code"), (String) map(entry).get("carrier"), null, null), true));
            }
            return Collections.singletonMap("trackers", created);
        }
        if (path.startsWith("/v2/trackers/") && parts.length == 4 && method.equals("GET")) {
            return toJson(find(parts[3]), true);
        }
        throw new Failure(404, "NOT_FOUND", "No route " + method + " " + path);
    }

    /** Newest first, filtered by tracking_code and carrier, paged by page_size (default 20) and before_id. */
    private synchronized Map<String, Object> list(Map<String, Object> query) {
        List<Trk> newestFirst = new ArrayList<>(trackers.values());
        Collections.reverse(newestFirst);
        int pageSize = query.containsKey("page_size") ? Integer.parseInt((String) query.get("page_size")) : 20;
        boolean seenBefore = !query.containsKey("before_id");
        List<Object> page = new ArrayList<>();
        boolean hasMore = false;
        for (Trk tracker : newestFirst) {
            if (!seenBefore) {
                seenBefore = tracker.id.equals(query.get("before_id"));
                continue;
            }
            if (query.containsKey("tracking_code") && !tracker.code.equalsIgnoreCase((String) query.get("tracking_code"))) continue;
            if (query.containsKey("carrier") && !tracker.carrier.equalsIgnoreCase((String) query.get("carrier"))) continue;
            if (page.size() == pageSize) {
                hasMore = true;
                break;
            }
            page.add(toJson(tracker, true));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("trackers", page);
        answer.put("has_more", hasMore);
        return answer;
    }

    /** Tracker JSON: the app reads it with plain Gson (camelCase where Tracker has no @SerializedName), the EasyPost client in snake_case. */
    private synchronized Map<String, Object> toJson(Trk tracker, boolean easyPost) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", tracker.id);
        if (easyPost) json.put("object", "Tracker");
        json.put("tracking_code", tracker.code);
        json.put("status", tracker.status);
        // status_detail is the latest detail's status copied as is, so it holds the same word as
        // status when no event has been added; EasyPost's status_detail carries a separate,
        // finer-grained reason.
        json.put("status_detail", tracker.details.get(tracker.details.size() - 1).status);
        json.put("carrier", tracker.carrier);
        json.put(easyPost ? "est_delivery_date" : "estDeliveryDate", tracker.estDelivery.toString());
        // public_url points back at this server's /stub/trackers page rather than a carrier or
        // EasyPost tracking page, so it only works while this process runs.
        json.put("public_url", baseUrl() + "/stub/trackers/" + tracker.id);
        List<Object> details = new ArrayList<>();
        for (Detail detail : tracker.details) {
            Map<String, Object> item = new LinkedHashMap<>();
            if (easyPost) item.put("object", "TrackingDetail");
            item.put("status", detail.status);
            item.put("status_detail", detail.status);
            item.put("message", detail.message);
            item.put("datetime", detail.at.toString());
            item.put("tracking_location", Collections.singletonMap("city", detail.city));
            details.add(item);
        }
        json.put("tracking_details", details);
        if (easyPost) {
            json.put("created_at", tracker.created.toString());
            json.put("updated_at", tracker.details.get(tracker.details.size() - 1).at.toString());
        }
        return json;
    }

    private static Map<String, Object> error(String code, String message, Map<String, String> couriers) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("errors", new ArrayList<>());
        if (couriers != null) error.put("couriers", couriers);
        return Collections.singletonMap("error", error);
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseString(read(exchange));
        if (!body.isJsonObject()) throw new Failure(400, "BAD_REQUEST", "A JSON object is required");
        return body.getAsJsonObject();
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Form/query parameters with bracketed keys ({@code tracker[carrier]=X}) as nested maps, indices in number order. */
    private static Map<String, Object> form(String encoded) {
        Map<String, Object> root = new TreeMap<>(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        if (encoded == null || encoded.isEmpty()) return root;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String[] path = decode(eq < 0 ? pair : pair.substring(0, eq)).replace("]", "").split("\\[");
            Map<String, Object> node = root;
            for (int i = 0; i < path.length - 1; i++) {
                node = map(node.computeIfAbsent(path[i], k -> new TreeMap<>(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()))));
            }
            node.put(path[path.length - 1], eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return root;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        if (!(value instanceof Map)) throw new Failure(400, "BAD_REQUEST", "Missing parameters");
        return (Map<String, Object>) value;
    }

    private static final class Trk {
        final String id = "trk_" + UUID.randomUUID().toString().replace("-", "");
        final String key;
        final String code;
        final String carrier;
        final Instant created = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        final Instant estDelivery;
        final List<Detail> details = new ArrayList<>();
        String status = "pre_transit";

        Trk(String key, String code, String carrier) {
            this.key = key;
            this.code = code;
            this.carrier = carrier;
            Object[] rule = CARRIER_RULES.get(carrier);
            // Days come from CARRIER_RULES, or 7 for a carrier without a rule, and the sum is cut
            // to the start of its UTC day; a UPS tracker thus gets creation time plus 3 days at
            // midnight UTC, a fixed guess rather than a carrier's estimate.
            estDelivery = created.plus(rule == null ? 7 : (Integer) rule[1], ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS);
        }
    }

    private static final class Detail {
        final String status;
        final String message;
        final String city;
        final Instant at;

        Detail(String status, String message, String city, Instant at) {
            this.status = status;
            this.message = message;
            this.city = city;
            this.at = at;
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;
        final String code;
        Map<String, String> couriers;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
