/*
 * Checks the tracker model in three forms. JSON is parsed by ParseTrackerFromStringUseCase.
 * Tracker, Carriers and CarriersToSelect go through Android parcels. A detail list goes through
 * the string column that TrackDetailsConverter writes. Round trips are compared with assertEquals
 * on whole objects, so they depend on the model's equals. details() supplies two details with the
 * later time listed first; the parcel, converter and timestamp tests all use it.
 */
package com.tl.easypost.easypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tl.pandatracking.data.Carriers;
import com.tl.pandatracking.data.CarriersToSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.tracks.update.ParseTrackerFromStringUseCase;

/** The tracker's JSON, parcel and column forms. */
@RunWith(RobolectricTestRunner.class)
public class TrackerDataTest {
    /**
     * Snake-case keys as the server sends them, ISO-8601 instants for dates, and two details in
     * time order.
     */
    private static final String SERVER_JSON = "{\"id\":\"trk_1\",\"tracking_code\":\"EA123456789GB\",\"status\":\"in_transit\","
            + "\"carrier\":\"RoyalMail\",\"estDeliveryDate\":\"2024-05-02T00:00:00Z\",\"public_url\":\"http://127.0.0.1/stub/trackers/trk_1\","
            + "\"tracking_details\":[{\"status\":\"pre_transit\",\"status_detail\":\"pre_transit\",\"message\":\"Info sent\","
            + "\"datetime\":\"2024-04-28T10:00:00Z\",\"tracking_location\":{\"city\":\"Leeds\"}},"
            + "{\"status\":\"in_transit\",\"status_detail\":\"in_transit\",\"message\":\"Arrived\","
            + "\"datetime\":\"2024-04-29T08:30:00Z\",\"tracking_location\":{\"city\":\"London\"}}]}";

    private final ParseTrackerFromStringUseCase parser = new ParseTrackerFromStringUseCase();

    @Test
    public void pushJsonParsesAndRoundTrips() {
        Tracker tracker = parser.parse(SERVER_JSON);
        assertEquals("trk_1", tracker.getId());
        assertEquals("EA123456789GB", tracker.getTrackingCode());
        // The ISO instant parses to a Date at that exact moment in UTC.
        assertEquals(Date.from(Instant.parse("2024-05-02T00:00:00Z")), tracker.getEstDeliveryDate());
        TrackingDetail last = tracker.getTrackingDetails().get(1);
        assertEquals("London", last.getTrackingLocation().getCity());
        assertEquals(Instant.parse("2024-04-29T08:30:00Z").toEpochMilli(), last.getDatetime().getTime());
        // Serializing the parsed tracker with a plain Gson and parsing the result must give an
        // equal tracker.
        assertEquals(tracker, parser.parse(new Gson().toJson(tracker)));

        // Null, blank and non-JSON input each give null instead of an exception.
        assertNull(parser.parse(null));
        assertNull(parser.parse("  "));
        assertNull(parser.parse("not a tracker"));
    }

    @Test
    public void parcelRoundTrips() {
        // Every constructor argument is non-null, so each value must survive the parcel for equals
        // to hold.
        Tracker tracker = new Tracker(7L, "trk_1", "test", "Shoes", "EA123456789GB", "in_transit", "shp_1", "RoyalMail",
                details(), 1.5f, new Date(1714608000000L), "J. Doe", new CarrierDetail("Express", "box", "", "", "Leeds", "London", "", "", ""),
                "http://127.0.0.1/p", "arrived", ItemType.Track);
        assertEquals(tracker, roundTrip(tracker, Tracker.CREATOR));
        Carriers carriers = new Carriers("Royal Mail", "RoyalMail", "royal_mail.png");
        assertEquals(carriers, roundTrip(carriers, Carriers.CREATOR));
        // A LinkedHashMap keeps insertion order, so the map written to the parcel has a fixed
        // order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("FedEx", "FedEx");
        map.put("JapanPost", "Japan Post");
        CarriersToSelect toSelect = new CarriersToSelect(map);
        assertEquals(toSelect, roundTrip(toSelect, CarriersToSelect.CREATOR));
    }

    @Test
    public void detailsConverterStoresEpochMillisAndReadsBothKeyStyles() {
        TrackDetailsConverter converter = new TrackDetailsConverter();
        List<TrackingDetail> details = details();
        String column = converter.toString(details);
        // Dates are stored as epoch milliseconds; this value is the first detail's time.
        assertTrue(column, column.contains("\"datetime\":1714384800000"));
        // Reading the converter's own output gives back an equal list.
        assertEquals(details, converter.fromString(column));

        // The column is also read when it uses camelCase keys for the location and status detail.
        List<TrackingDetail> camel = converter.fromString("[{\"status\":\"delivered\",\"message\":\"Done\",\"datetime\":5,"
                + "\"trackingLocation\":{\"city\":\"Oslo\"},\"statusDetail\":\"left_at_door\"}]");
        assertEquals("Oslo", camel.get(0).getTrackingLocation().getCity());
        assertEquals("left_at_door", camel.get(0).getStatusDetail());
        // A malformed column gives an empty list instead of throwing.
        assertEquals(Collections.emptyList(), converter.fromString("{broken"));
    }

    @Test
    public void modifyTimestampIsTheNewestDetailTime() {
        Tracker tracker = new Tracker(1L, "trk_1", null, "", "EA123456789GB", "in_transit", null, null,
                details(), null, null, null, null, null, null, ItemType.Track);
        // The result equals the later of the two detail times, which details() lists first.
        assertEquals(1714384800000L, TrackerKt.getModifyTimestamp(tracker));
        tracker.setTrackingDetails(Collections.emptyList());
        // With no details the timestamp is 0.
        assertEquals(0L, TrackerKt.getModifyTimestamp(tracker));
    }

    private static List<TrackingDetail> details() {
        return Arrays.asList(
                new TrackingDetail("in_transit", "Arrived", new Date(1714384800000L), new TrackingLocation("London", null, "GB", "EC1"), "arrived"),
                new TrackingDetail("pre_transit", "Info sent", new Date(1714298400000L), new TrackingLocation("Leeds", null, "GB", null), "info"));
    }

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel even if reading fails.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
