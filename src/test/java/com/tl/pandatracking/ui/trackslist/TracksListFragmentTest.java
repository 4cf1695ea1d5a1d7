/*
 * Robolectric tests of the tracks list screen: its rows, sort sheet, search bar, swipe refresh,
 * first-open paywall and drawer. Tracks are created through the app's own tracking updater, and
 * the StubServer's server is fed events that set their statuses. Each test then builds
 * MainActivity and waits through openList until track rows show. The helpers read the adapter's
 * display items through shown() and read laid-out rows through row(). Tests call
 * incrementScreenOpenCount before launching, because otherwise the first launch goes to the
 * subscription screen, as paywallShowsOnTheFirstOpenOnly checks. Loading, refresh and navigation
 * finish asynchronously, hence the waitUntil calls.
 */
package com.tl.pandatracking.ui.trackslist;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.currentFragment;
import static com.tl.pandatracking.ui.ScreenFixtures.destination;
import static com.tl.pandatracking.ui.ScreenFixtures.goOffline;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;
import static com.tl.pandatracking.ui.ScreenFixtures.storedTrack;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.daltevan.simplesearchview.SearchViewWithFilters;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.pandatracking.ui.ScreenFixtures;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.List;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The tracks list and its search view, on the app's own graph and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TracksListFragmentTest {
    /**
     * A fresh StubServer for each test instance. The first test adds events to its server directly
     * by track id.
     */
    @Rule
    public final StubServer stub = new StubServer();

    /** Created on the stub server and stored through the app's DAO. */
    private static Tracker create(String code) throws Exception {
        // createTrack is awaited with blockingGet inside offMain, and the created Tracker is
        // returned to the caller. The null second argument is passed through as given.
        return offMain(() -> component().trackingUpdater.get().createTrack(code, null).blockingGet());
    }

    private static TracksListFragment openList(MainActivity activity) throws Exception {
        // Polls until the current fragment is the tracks list and it shows at least one track row.
        // Callers therefore get the fragment with its stored tracks loaded, though statuses may
        // still be refreshing.
        waitUntil(() -> currentFragment(activity) instanceof TracksListFragment
                && !shown((TracksListFragment) currentFragment(activity)).isEmpty());
        return (TracksListFragment) currentFragment(activity);
    }

    /** Titles (or codes) of the track rows on screen, top to bottom. */
    private static List<String> shown(TracksListFragment list) {
        // Only items of type Track are kept, so the paste and add rows that share the adapter are
        // left out. That is why these lists keep their track counts while the search is open. A
        // track with an empty title is named by its tracking code, so the unnamed tracks in the
        // first test show their codes.
        List<String> titles = new ArrayList<>();
        for (Tracker t : list.viewModel.tracksListAdapter.getDisplayItems()) {
            if (t.getItemType() == ItemType.Track) titles.add(t.getTitle().isEmpty() ? t.getTrackingCode() : t.getTitle());
        }
        return titles;
    }

    /** The laid-out row at an adapter position. */
    private static View row(TracksListFragment list, int position) {
        // Measures and lays out the recycler at a fixed 1080 by 20000 pixels so the rows of these
        // short lists get bound. Without a layout pass, findViewHolderForAdapterPosition finds no
        // holder and the itemView call throws.
        RecyclerView recycler = list.requireView().findViewById(R.id.tracksListRecycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        // Positions are adapter positions, not track indexes. The paste row sits at position 0
        // even while collapsed, so the first track is at position 1. With shown order Shoes,
        // EA123456789GB, LZ123456789CN, position 2 is the book.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void storedTracksAreShownSortedDeletedAndAdded() throws Exception {
        // Three tracks, with shoes renamed to Shoes. The book gets a delivered event and the lamp
        // a failure event, and the 5 ms sleep between them gives the two events different times.
        Tracker shoes = create("1Z999AA10123456784");
        Tracker book = create("EA123456789GB");
        Tracker lamp = create("LZ123456789CN");
        offMain(() -> {
            component().preferencesProvider.get().updateTitle(shoes.getId(), "Shoes");
            return null;
        });
        stub.server.addEvent(book.getId(), "delivered", "Delivered", "London");
        Thread.sleep(5);
        stub.server.addEvent(lamp.getId(), "failure", "Lost", "Shanghai");
        component().settingsProvider.get().incrementScreenOpenCount(); // past the first open's paywall

        // Opening refreshes every track from the server, so the new statuses show.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TracksListFragment list = openList(controller.get());
        // openList only waits for rows. The statuses arrive with the refresh that opening starts,
        // so the test waits again until row 2, the book, shows Delivered.
        waitUntil(() -> "Delivered".equals(text(row(list, 2), R.id.trackStatus)));
        // Before any sort, the order matches the creation order, and the renamed track shows its
        // title instead of its code.
        assertEquals(asList("Shoes", "EA123456789GB", "LZ123456789CN"), shown(list));
        TextView status = row(list, 2).findViewById(R.id.trackStatus);
        // The book's delivered status uses the delivered colour. The lamp at row 3 shows its
        // failure status capitalised. The book's location cell shows the not-available text and
        // its estimated day-of-month cell holds two characters.
        assertEquals(ContextCompat.getColor(list.requireContext(), R.color.colorPackageStatusDelivered), status.getCurrentTextColor());
        assertEquals("Failure", text(row(list, 3), R.id.trackStatus));
        assertEquals(list.getString(R.string.info_not_available), text(row(list, 2), R.id.tvTrackLocation));
        assertEquals(2, text(row(list, 2), R.id.trackEstDayOfMonth).length());

        // The sort sheet, opened from its chip, orders the list by status.
        SearchViewWithFilters bar = list.requireView().findViewById(R.id.searchBar);
        // The chip opens the bottom sheet, and selecting tab index 2 then applying re-sorts the
        // list. In this data that puts the delivered book first, the untouched Shoes second and
        // the failed lamp last.
        bar.sortByChip.performClick();
        assertTrue(list.bottomSheetSortDialog.isShowing());
        ((SwitchMultiButton) list.sortDialogView.findViewById(R.id.switchButtons)).setSelectedTab(2);
        list.sortDialogView.findViewById(R.id.applyButton).performClick();
        assertEquals(asList("EA123456789GB", "Shoes", "LZ123456789CN"), shown(list));

        // The sort survives the screen being recreated.
        controller.recreate();
        // Recreating replaces the fragment, so it is looked up again. The kept order and the
        // still-checked chip show that the sort choice survived.
        TracksListFragment recreated = openList(controller.get());
        assertEquals(asList("EA123456789GB", "Shoes", "LZ123456789CN"), shown(recreated));
        SearchViewWithFilters recreatedBar = recreated.requireView().findViewById(R.id.searchBar);
        assertTrue(recreatedBar.sortByChip.isChecked());

        // A swiped row is deleted by its position on screen, here in the status-sorted list.
        recreated.viewModel.deleteTrack(2);
        // deleteTrack(2) is a display position. In the status-sorted list with the paste row at 0,
        // position 2 is Shoes, the second track. After the wait, the list keeps the other two in
        // order and storedTrack returns null for the deleted id.
        waitUntil(() -> shown(recreated).size() == 2);
        assertEquals(asList("EA123456789GB", "LZ123456789CN"), shown(recreated));
        assertNull(storedTrack(shoes.getId()));

        // While searching, the paste row offers the clipboard and the add row the typed text.
        ((ClipboardManager) recreated.requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "  RR987654321GB "));
        // The clipboard text was set with surrounding spaces, and the paste row at position 0
        // shows it trimmed. The add row is the adapter's last item and quotes the typed query.
        recreatedBar.openSearch();
        recreatedBar.searchEditText.setText("RR123456789GB");
        assertEquals("RR987654321GB", text(row(recreated, 0), R.id.addOrPasteBtn));
        int last = recreated.viewModel.tracksListAdapter.getItemCount() - 1;
        assertEquals("Add 'RR123456789GB'", text(row(recreated, last), R.id.addOrPasteBtn));
        // Tapping the add row creates a track from the query and opens its details. The test reads
        // the trackingId from that back-stack entry's arguments and finds the stored track's code
        // equal to the query.
        row(recreated, last).performClick();
        waitUntil(() -> destination(controller.get()) == R.id.detailedTrackFragment);
        String openedId = ScreenFixtures.nav(controller.get()).getBackStackEntry(R.id.detailedTrackFragment)
                .getArguments().getString("trackingId");
        assertEquals("RR123456789GB", storedTrack(openedId).getTrackingCode());
    }

    @Test
    public void searchViewCallbacksDriveTheList() throws Exception {
        // Two tracks so a search can narrow the list to one. An activity is registered to resolve
        // the speech-recognition intent, so the package manager reports a recognizer as installed.
        create("1Z999AA10123456784");
        create("EA123456789GB");
        component().settingsProvider.get().incrementScreenOpenCount();
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TracksListFragment list = openList(activity);
        SearchViewWithFilters bar = list.requireView().findViewById(R.id.searchBar);
        View addButton = list.requireView().findViewById(R.id.addBtn);
        // Index of the add row, taken before the search opens. The item count is the same either
        // way: the paste and add rows stay in the adapter while closed, with zero height, as the
        // checks after closing show.
        int last = list.viewModel.tracksListAdapter.getItemCount() - 1;

        // Opening shows the paste and add rows, hides the add button and resets the search.
        ((ClipboardManager) list.requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "EA000000000GB"));
        bar.openSearch();
        assertTrue(bar.isOpen());
        assertEquals(View.GONE, addButton.getVisibility());
        assertEquals("EA000000000GB", text(row(list, 0), R.id.addOrPasteBtn));
        assertEquals("Add new tracking number", text(row(list, last), R.id.addOrPasteBtn));
        // The paste row has a real height only while the search is open.
        assertTrue(row(list, 0).findViewById(R.id.addOrPasteContainer).getHeight() > 0);

        // Typing searches and shows the clear button; clearing empties the field and the search.
        bar.searchEditText.setText("1z999");
        // The lower-case query still matches the upper-case code, and only one of the two tracks
        // is left.
        assertEquals(asList("1Z999AA10123456784"), shown(list));
        assertEquals(View.VISIBLE, bar.clearButton.getVisibility());
        bar.clearButton.performClick();
        assertEquals("", bar.searchEditText.getText().toString());
        assertEquals(View.GONE, bar.clearButton.getVisibility());
        assertEquals(2, shown(list).size());

        // A blank submit adds nothing and keeps the search open.
        bar.setQuery("   ", true);
        assertTrue(bar.isOpen());

        // Closing hides the paste and add rows again and brings the add button back.
        bar.backButton.performClick();
        assertFalse(bar.isOpen());
        assertEquals(View.VISIBLE, addButton.getVisibility());
        assertEquals(0, row(list, 0).findViewById(R.id.addOrPasteContainer).getHeight());
        assertEquals(0, row(list, last).findViewById(R.id.addOrPasteContainer).getHeight());

        // A search restored open hides the tabs, and closing it shows them again.
        TabLayout tabs = new TabLayout(activity);
        // A separate zero-height TabLayout is attached only so its visibility can be checked.
        // Saving the state while open, closing, then restoring that saved state leaves the tabs
        // gone. Closing through the back button afterwards shows them.
        tabs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        bar.setTabLayout(tabs);
        bar.openSearch();
        Parcelable open = bar.onSaveInstanceState();
        bar.closeSearch();
        bar.onRestoreInstanceState(open);
        assertEquals(View.GONE, tabs.getVisibility());
        bar.backButton.performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // A system font named in the layout is the search text's typeface.
        SearchViewWithFilters serif = new SearchViewWithFilters(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.fontFamily, "serif").build());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), serif.searchEditText.getTypeface());

        // The scan button starts the scanner; a scanned code is added and its details open.
        bar.scanButton.performClick();
        // The scan button is checked only by the started intent naming the scanner's
        // CaptureActivity. The scan result is then fed to onActivityResult with the scanner's
        // request code and result extras. That adds the code as a track and opens its details.
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "RR123456789GB").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        waitUntil(() -> destination(activity) == R.id.detailedTrackFragment);
        String openedId = ScreenFixtures.nav(activity).getBackStackEntry(R.id.detailedTrackFragment)
                .getArguments().getString("trackingId");
        assertEquals("RR123456789GB", storedTrack(openedId).getTrackingCode());
    }

    @Test
    public void offlineRefreshShowsTheErrorAndStopsTheSpinner() throws Exception {
        create("1Z999AA10123456784");
        component().settingsProvider.get().incrementScreenOpenCount();
        TracksListFragment list = openList(Robolectric.buildActivity(MainActivity.class).setup().get());
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeContainer);
        // This first wait lets the refresh that opening starts finish, so the spinner checked
        // after going offline belongs only to the manual refresh.
        waitUntil(() -> !swipe.isRefreshing());

        goOffline();
        swipe.setRefreshing(true); // as a pull does, before it calls the refresh listener
        // refresh is called directly rather than through a pull gesture. When it fails offline,
        // the spinner set above has to be turned off and the no-network toast shown.
        list.viewModel.refresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
        assertEquals(list.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paywallShowsOnTheFirstOpenOnly() throws Exception {
        create("1Z999AA10123456784");
        // No incrementScreenOpenCount here, so the first launch lands on the subscription screen.
        // The second launch reaches the list without one, because the first launch's open was
        // counted.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> destination(first) == R.id.subscriptionFragment);
        assertEquals(R.id.subscriptionFragment, destination(first));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        openList(second);
        assertEquals(R.id.tracksListFragment, destination(second));
    }

    @Test
    public void drawerOpensEachPageOncePerTapAndTheAboutScreen() throws Exception {
        create("1Z999AA10123456784");
        component().settingsProvider.get().incrementScreenOpenCount();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TracksListFragment list = openList(controller.get());
        SearchViewWithFilters bar = list.requireView().findViewById(R.id.searchBar);
        bar.backButton.performClick();
        RecyclerView items = controller.get().findViewById(R.id.material_drawer_recycler_view);
        // The drawer's recycler is laid out at 800 by 1600 so its first rows have view holders. In
        // this test positions 0, 1 and 2 are the about, privacy and terms items.
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 800, 1600);

        // Two taps on the privacy item start only one activity, with the privacy policy URL as its
        // data. The second getNextStartedActivity returns null.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(list.getString(R.string.privacy_policy_url), privacy.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.pause().resume(); // back from the custom tab
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(list.getString(R.string.tos_url), terms.getDataString());

        controller.pause().resume();
        // The about item navigates within the app instead of starting an activity, so the test
        // waits on the navigation destination.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> destination(controller.get()) == R.id.aboutFragment);
        assertEquals(R.id.aboutFragment, destination(controller.get()));
    }
}
