/*
 * Tests the carriers list screen, which opens with a tracking number and the candidate carrier
 * codes the entering screen would pass. Each test launches the activity, navigates to the list
 * with these arguments and taps rows by adapter position: headers count as rows, so position 1 is
 * the first suggested carrier. The tests check the row texts, search filtering, where a tap leads
 * (the new track's details, track-not-found or back to entering) and the private stats the
 * add-track view model keeps, read by reflection. The offline test changes the shadow
 * ConnectivityManager and then restores the saved network, so the order of its steps matters.
 */
package com.tl.pandatracking.ui.carrierslist;

import static com.tl.pandatracking.ui.ScreenFixtures.currentArguments;
import static com.tl.pandatracking.ui.ScreenFixtures.currentFragment;
import static com.tl.pandatracking.ui.ScreenFixtures.destination;
import static com.tl.pandatracking.ui.ScreenFixtures.goOffline;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static com.tl.pandatracking.ui.ScreenFixtures.rowTexts;
import static com.tl.pandatracking.ui.ScreenFixtures.storedTrack;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.addtrack.AddTrackViewModel;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.pandatracking.ui.data.AddingTrack;
import com.tl.parcel.delivery.tracker.R;
import java.lang.reflect.Field;
import java.util.Arrays;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The carriers list, and the carrier view model's rules. */
@RunWith(RobolectricTestRunner.class)
public class CarriersListFragmentTest {
    @Rule
    public final StubServer stub = new StubServer();

    /**
     * Reassigned by every open call. Only the first test uses it, to take the activity through the
     * background and back.
     */
    private static ActivityController<MainActivity> controller;

    /** The carriers list for [number], with FedEx and Japan Post as the candidates. */
    private static MainActivity open(String number) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the nav host exists
        // before navigation.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Bundle args = new Bundle();
        args.putParcelable("addingTrack", new AddingTrack(number, "", null));
        // Codes, not display names: "JapanPost" is listed as "Japan Post", and stats report the
        // code.
        args.putStringArray("carriersToSelect", new String[]{"FedEx", "JapanPost"});
        nav(activity).navigate(R.id.carriersListFragment, args);
        // The fragment's views appear only after the navigation has run, so this waits for the
        // list before any test reads it.
        waitUntil(() -> activity.findViewById(R.id.recyclerView) != null);
        return activity;
    }

    private static void tapRow(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        rowTexts(list, R.id.carriersTextView);
        // Position includes the header rows. In the full list, 1 is suggested FedEx, 2 is
        // suggested Japan Post, 4 is USPS and 5 is UPS. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The stats the view model keeps for its next "no data" event (private: read by reflection). */
    private static AddTrackViewModel.TrackingStats stats(AddTrackViewModel viewModel) throws Exception {
        // Looked up by name at run time, so renaming the field breaks this only when the test
        // runs.
        Field field = AddTrackViewModel.class.getDeclaredField("trackStats");
        field.setAccessible(true);
        return (AddTrackViewModel.TrackingStats) field.get(viewModel);
    }

    @Test
    public void suggestedAndAllCarriersAreListedFilteredAndTheTappedOneCreatesTheTrack() throws Exception {
        MainActivity activity = open("123456789012");
        assertEquals("123456789012", ((TextView) activity.findViewById(R.id.tvNumber)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two headed sections: the candidates in the order given, then the full list, so FedEx and
        // Japan Post each appear twice.
        assertEquals(Arrays.asList("Suggested carriers", "FedEx", "Japan Post", "All carriers", "USPS", "UPS", "FedEx",
                "DHL Express", "Royal Mail", "Canada Post", "China Post", "Australia Post", "Japan Post", "PostNL",
                "La Poste", "Deutsche Post"), rowTexts(list, R.id.carriersTextView));
        // Back from the background, the list keeps its one divider.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, list.getItemDecorationCount());

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("fed");
        // The filter keeps both headers and matches in each section: "fed" leaves FedEx once under
        // each header.
        assertEquals(Arrays.asList("Suggested carriers", "FedEx", "All carriers", "FedEx"), rowTexts(list, R.id.carriersTextView));

        // After the "fed" filter, position 1 is the suggested FedEx.
        tapRow(activity, 1);
        waitUntil(() -> destination(activity) == R.id.detailedTrackFragment);
        // The details screen gets the new track's id, which is used to read the stored track back.
        String id = currentArguments(activity).getString("trackingId");
        assertEquals("FedEx", storedTrack(id).getCarrier());
        assertEquals("123456789012", storedTrack(id).getTrackingCode());
    }

    @Test
    public void onlyOnlineChoicesCountAsAttemptsAndSearchMatchesCodes() throws Exception {
        // "12AB" is rejected by every carrier, so each online tap ends in a wrong-format toast
        // rather than a track.
        MainActivity activity = open("12AB");
        AddTrackViewModel viewModel = ((CarriersListFragment) currentFragment(activity)).viewModel;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the offline tap.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        goOffline();
        tapRow(activity, 1);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        // An offline tap shows no-network and leaves the attempt count at 0.
        assertEquals(0, stats(viewModel).getAttempts());

        // Online, the number (too short) fails on each carrier: a suggested one, then another.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Position 2 is suggested Japan Post, which becomes the first carrier. The toast count is
        // cumulative, so the no-network toast already counts as 1.
        tapRow(activity, 2);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // Position 5 is UPS in the all-carriers section. Two attempts, one of them suggested,
        // against two suggested candidates.
        tapRow(activity, 5);
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(activity.getString(R.string.error_wrong_format), ShadowToast.getTextOfLatestToast());
        AddTrackViewModel.TrackingStats stats = stats(viewModel);
        assertEquals(2, stats.getSuggestedCurrCount());
        assertEquals(2, stats.getAttempts());
        assertEquals(1, stats.getSuggestedAttempts());
        assertEquals("JapanPost", stats.getFirstCarrier());
        assertTrue(stats.isChurn());

        EditText search = activity.findViewById(R.id.searchEditText);
        // "dhlexpress" has no space yet matches "DHL Express". The suggested section is empty but
        // keeps its header.
        search.setText("dhlexpress");
        assertEquals(Arrays.asList("Suggested carriers", "All carriers", "DHL Express"),
                rowTexts(activity.findViewById(R.id.recyclerView), R.id.carriersTextView));
        // Each search filters the whole list, not the rows the last one left.
        search.setText("");
        // Clearing first, then "roy", would have failed if filtering ran on the rows left by the
        // previous search.
        search.setText("roy");
        assertEquals(Arrays.asList("Suggested carriers", "All carriers", "Royal Mail"),
                rowTexts(activity.findViewById(R.id.recyclerView), R.id.carriersTextView));

        // Leaving the screen sends the stats once and clears them.
        activity.findViewById(R.id.btnBack).performClick();
        waitUntil(() -> destination(activity) != R.id.carriersListFragment);
        // A null field is how the test sees that the stats were sent and cleared on leaving.
        assertNull(stats(viewModel));
    }

    @Test
    public void aCarrierThatDoesNotUseTheNumberOpensTrackNotFound() throws Exception {
        MainActivity activity = open("123456789012");
        // Position 4 is USPS, which does not use this number, so the screen opens track-not-found.
        tapRow(activity, 4);
        waitUntil(() -> destination(activity) == R.id.trackNotFoundFragment);

        assertEquals("123456789012", currentArguments(activity).getString("trackingNumber"));
        // The carrier goes on as the display name "USPS", while the number keeps its original
        // form.
        assertEquals("USPS", currentArguments(activity).getString("carrierName"));
    }

    @Test
    public void editReturnsToTheEnteringScreenWithTheNumber() throws Exception {
        MainActivity activity = open("123456789012");
        // Edit goes back to entering, and the number is carried back into its text field.
        activity.findViewById(R.id.btnEdit).performClick();
        waitUntil(() -> destination(activity) == R.id.enteringFragment);

        assertEquals(R.id.enteringFragment, destination(activity));
        assertEquals("123456789012", ((EditText) activity.findViewById(R.id.etTrackNumber)).getText().toString());
    }
}
