/*
 * Renders StatusAdapter in a RecyclerView laid out by hand, then reads each row's views back to
 * check the tracking timeline. It covers how long histories collapse behind a tap target, which
 * timeline drawable each row gets, and how a detail's location parts are joined. Rows are looked
 * up by adapter position, which returns only rows that the layout pass has bound.
 */
package app.tracking.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.tl.easypost.easypost.TrackingDetail;
import com.tl.easypost.easypost.TrackingLocation;
import com.tl.pandatracking.ui.ScreenFixtures;
import com.tl.parcel.delivery.tracker.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusAdapterTest {

    private RecyclerView show(List<TrackingDetail> details) {
        // A themed context, so that the theme attributes used by the row layouts resolve.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new StatusAdapter(details, ScreenFixtures.component().amplitudeHelperProvider.get()));
        // Without a measure and layout pass no view holders exist, and row() would fail.
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // EXACTLY specs fix the list at 1080 by 4000 px; the tall height lets the test reach every
        // row it reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int visibility(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id).getVisibility();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void assertTimeline(RecyclerView list, int position, int drawable) {
        ImageView image = row(list, position).findViewById(R.id.timelineImage);
        // Compares constant states, which match when both drawables come from the same resource,
        // even though the drawable objects differ.
        assertSame("row " + position, ResourcesCompat.getDrawable(list.getResources(), drawable, null).getConstantState(),
                image.getDrawable().getConstantState());
    }

    @Test
    public void fourOrMoreDetailsCollapseTheMiddleBehindShowFullHistoryUntilTapped() {
        // With five details, row 2 shows the full-history control with a dashed line and a hidden
        // label. Row 3 is squeezed to zero height, while rows 1 and 4 stay shown.
        RecyclerView list = show(TimelineFixtures.details(5));

        assertEquals(View.VISIBLE, visibility(list, 1, R.id.tvTrackStatusWhat));
        assertEquals(View.VISIBLE, visibility(list, 2, R.id.trackStatusFull));
        assertEquals(View.INVISIBLE, visibility(list, 2, R.id.tvTrackStatusWhat));
        assertTimeline(list, 2, R.drawable.ic_timeline_dashed);
        assertEquals(0, row(list, 3).findViewById(R.id.statusContainer).getLayoutParams().height);
        assertEquals("Event 4", text(list, 4, R.id.tvTrackStatusWhat));

        // The tap expands the list, and a second layout pass rebinds the rows before they are
        // read.
        row(list, 2).findViewById(R.id.trackStatusFull).performClick();
        layout(list);

        assertEquals(View.GONE, visibility(list, 2, R.id.trackStatusFull));
        assertEquals("Event 2", text(list, 2, R.id.tvTrackStatusWhat));
        assertEquals(View.VISIBLE, visibility(list, 2, R.id.tvTrackStatusWhat));
        assertTimeline(list, 2, R.drawable.ic_timeline_entry);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT,
                row(list, 3).findViewById(R.id.statusContainer).getLayoutParams().height);
    }

    @Test
    public void timelineStartsAtTheFirstEntryEndsAtTheLastAndIsBlankForAnOnlyEntry() {
        RecyclerView three = show(TimelineFixtures.details(3));
        assertTimeline(three, 0, R.drawable.ic_timeline_start);
        assertTimeline(three, 1, R.drawable.ic_timeline_entry);
        assertTimeline(three, 2, R.drawable.ic_timeline_end);
        // With three details nothing collapses, so the middle row has no full-history control.
        assertEquals(View.GONE, visibility(three, 1, R.id.trackStatusFull));

        RecyclerView one = show(TimelineFixtures.details(1));
        ImageView image = row(one, 0).findViewById(R.id.timelineImage);
        // A single entry gets a transparent ColorDrawable (color 0) in place of a line.
        assertEquals(0, ((ColorDrawable) image.getDrawable()).getColor());
    }

    @Test
    public void locationJoinsThePartsPresentOrSaysItIsNotAvailable() {
        // Three locations: city and country; state only; all parts null.
        RecyclerView list = show(Arrays.asList(
                new TrackingDetail("in_transit", "Sorted", null, new TrackingLocation("Austin", null, "US", "73301"), ""),
                new TrackingDetail("in_transit", "Moving", null, new TrackingLocation(null, "TX", null, null), ""),
                new TrackingDetail("unknown", "Lost", null, new TrackingLocation(null, null, null, null), "")));

        // The parts that are present are joined with a comma and a space, and the null ones are
        // skipped.
        assertEquals("Austin, US", text(list, 0, R.id.tvTrackLocation));
        assertEquals("TX", text(list, 1, R.id.tvTrackLocation));
        assertEquals("Info not available", text(list, 2, R.id.tvTrackLocation));
        // A null date leaves the day-of-month text empty.
        assertEquals("", text(list, 2, R.id.dateDayOfMonth));
    }
}
