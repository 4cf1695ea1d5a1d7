/*
 * Checks the tracks list's rules through a TrackListAdapter wired to the app's
 * TracksListViewModel. Three tracks with distinct codes, titles, statuses and update times feed
 * display-list building, search, the status filter and sorting. The viewModel applies these to the
 * adapter's full items, and the test reads the result from the display items. Status strings are
 * checked against the ItemStatus groups, and a real RecyclerView binds the add row so that its
 * styled text can be read.
 */
package app.tracklist.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tl.easypost.easypost.ItemStatus;
import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.Tracker;
import com.tl.easypost.easypost.TrackerKt;
import com.tl.easypost.easypost.TrackingDetail;
import com.tl.easypost.easypost.TrackingLocation;
import com.tl.pandatracking.BaseApplication;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the tracks list rests on: its display list, search/filter/sort, statuses and the add row's text. */
@RunWith(RobolectricTestRunner.class)
public class TracksListRulesTest {
    /**
     * Update times of 1000, 3000 and 2000 ms give the newest-first order book, lamp, shoes, and
     * the statuses put one track in each filter group.
     */
    private final Tracker shoes = track("1Z999AA10123456784", "Shoes", "in_transit", 1_000);
    private final Tracker book = track("EA123456789GB", "", "delivered", 3_000);
    private final Tracker lamp = track("LZ123456789CN", "Lamp", "failure", 2_000);
    private TrackListAdapter adapter;
    private TracksListViewModel viewModel;

    /**
     * Each track has one detail with the same status and time, and the time is also used as its
     * update date.
     */
    private static Tracker track(String code, String title, String status, long updated) {
        TrackingDetail detail = new TrackingDetail(status, "", new Date(updated), new TrackingLocation("Austin", "TX", null, null), "");
        return new Tracker(0L, "trk_" + code, "test", title, code, status, null, "UPS", Collections.singletonList(detail),
                null, new Date(updated), null, null, null, null, ItemType.Track);
    }

    private static Tracker row(ItemType type) {
        // A non-track row such as PASTE, ADD or ADVERTISEMENT, with empty fields and no details.
        return new Tracker(0L, "", "", "", "", "", "", "", Collections.emptyList(), 0f, null, "", null, null, null, type);
    }

    private static List<ItemType> types(List<Tracker> list) {
        List<ItemType> types = new ArrayList<>();
        for (Tracker t : list) types.add(t.getItemType());
        return types;
    }

    /** The rows on screen: track codes, other rows by their type. */
    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        // Tracks appear as their code and other rows as their enum name, which matches what rows()
        // builds.
        for (Tracker t : adapter.getDisplayItems()) rows.add(t.getItemType() == ItemType.Track ? t.getTrackingCode() : t.getItemType().name());
        return rows;
    }

    /**
     * The expected screen is the PASTE row, then the given tracks in order, then the ADD row.
     */
    private static List<String> rows(Tracker... tracks) {
        List<String> rows = new ArrayList<>();
        rows.add("PASTE");
        for (Tracker t : tracks) rows.add(t.getTrackingCode());
        rows.add("ADD");
        return rows;
    }

    @Before
    public void setUp() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        viewModel = (TracksListViewModel) app.getAppComponent().mainViewModelProvider.get();
        // Starts empty, with a click handler that does nothing; the viewModel is given this
        // adapter to drive.
        adapter = new TrackListAdapter(Collections.emptyList(), (tracker, view) -> Unit.INSTANCE);
        viewModel.setTracksListAdapter(adapter);
        // The template and word strings from which the viewModel builds the add row's text.
        viewModel.setAddButtonTexts(app.getString(R.string.add_new_tracking_template), app.getString(R.string.add_new_tracking_word));
    }

    @Test
    public void displayListWrapsTheTracksWithPasteAndAddRowsAndKeepsTheAdSecond() {
        assertEquals(asList(ItemType.PASTE, ItemType.Track, ItemType.Track, ItemType.ADD),
                types(adapter.buildDisplayList(asList(shoes, book))));
        Tracker ad = row(ItemType.ADVERTISEMENT);
        // An ADVERTISEMENT row that is already second in the items keeps that place in a rebuilt
        // list, ahead of the new tracks.
        adapter.setAllItems(asList(row(ItemType.PASTE), ad, shoes, row(ItemType.ADD)));
        List<Tracker> withAd = adapter.buildDisplayList(asList(book, lamp));
        assertEquals(asList(ItemType.PASTE, ItemType.ADVERTISEMENT, ItemType.Track, ItemType.Track, ItemType.ADD), types(withAd));
        assertEquals(asList(book, lamp), withAd.subList(2, 4));
    }

    @Test
    public void searchByCodeOrTitleThenStatusFilterThenSortStartFromAllItemsEachTime() {
        // Every later change is applied to all three tracks in the full items, not to the list
        // last shown.
        adapter.setAllItems(adapter.buildDisplayList(asList(shoes, book, lamp)));
        viewModel.applyFilters();
        assertEquals(rows(shoes, book, lamp), shown());

        // Search ignores case and matches the title or the code: "SHOE" finds a title, "lz12" a
        // code.
        viewModel.onSearchTextChanged("SHOE");
        assertEquals(rows(shoes), shown());
        viewModel.onSearchTextChanged("lz12");
        assertEquals(rows(lamp), shown());
        viewModel.onSearchTextChanged("");

        // Filter 1 keeps failed tracks, 2 in-progress ones, 3 delivered ones, and 0 keeps all of
        // them.
        viewModel.setFilterType(1);
        assertEquals(rows(lamp), shown());
        viewModel.setFilterType(2);
        assertEquals(rows(shoes), shown());
        viewModel.setFilterType(3);
        assertEquals(rows(book), shown());
        viewModel.setFilterType(0);

        viewModel.setSortType(1); // newest update first
        assertEquals(rows(book, lamp, shoes), shown());
        // Sort 2 orders by status group: delivered book, in-progress shoes, failed lamp.
        viewModel.setSortType(2); // delivered, in progress, failed
        assertEquals(rows(book, shoes, lamp), shown());

        viewModel.onSearchTextChanged("123456789"); // in both other codes, not in the shoes one
        assertEquals(rows(book, lamp), shown());
        // Search and filter combine: of book and lamp, only lamp has failed.
        viewModel.setFilterType(1);
        assertEquals(rows(lamp), shown());
    }

    @Test
    public void statusesMapToDeliveredFailedOrInProgress() {
        for (String status : asList("delivered", "Return_to_sender")) {
            // "Return_to_sender" counts as delivered, and mixed or upper case still matches, as
            // "FAILURE" shows next.
            assertEquals(status, ItemStatus.DELIVERED, TrackerKt.getItemStatus(track("X", "", status, 0)));
        }
        for (String status : asList("cancelled", "error", "FAILURE", "unknown")) {
            // "unknown" counts as failed, alongside the failure statuses.
            assertEquals(status, ItemStatus.FAILED, TrackerKt.getItemStatus(track("X", "", status, 0)));
        }
        for (String status : asList("in_transit", "out_for_delivery", "")) {
            // These, including the empty status, count as in progress.
            assertEquals(status, ItemStatus.PROGRESS, TrackerKt.getItemStatus(track("X", "", status, 0)));
        }
    }

    @Test
    public void addRowQuotesTheQueryInBoldOrOffersANewNumber() {
        adapter.setAllItems(adapter.buildDisplayList(asList(shoes)));
        viewModel.applyFilters();
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Paste state is turned on and the viewModel's search subject is handed over, so the add
        // row follows the query.
        adapter.setPasteState(true, null, viewModel.getSearchSubject());

        viewModel.onSearchTextChanged("abc");
        CharSequence add = addRowText(list);
        // With a query, the add row reads the template with the query quoted, and a single
        // StyleSpan covers exactly the quoted part.
        assertEquals("Add 'abc'", add.toString());
        Spanned styled = (Spanned) add;
        StyleSpan[] spans = styled.getSpans(0, styled.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals("'abc'", styled.subSequence(styled.getSpanStart(spans[0]), styled.getSpanEnd(spans[0])).toString());

        viewModel.onSearchTextChanged("");
        // An empty query brings back the default text of the add row.
        assertEquals("Add new tracking number", addRowText(list).toString());
    }

    private CharSequence addRowText(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The ADD row is last, at itemCount - 1, and it is bound only after the measure and layout
        // above.
        View row = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView;
        return ((TextView) row.findViewById(R.id.addOrPasteBtn)).getText();
    }
}
