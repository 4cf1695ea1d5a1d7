/*
 * Robolectric tests of the track-not-found screen and the popup for editing the number, run
 * against the StubServer rule. Each test goes through open(), which launches MainActivity and
 * navigates to the screen with a number and a carrier name. The tests then press the screen's
 * buttons or the popup's save actions and wait with waitUntil, because navigation, dialogs and
 * saves finish asynchronously. The tests check the shown values, a successful save that leaves for
 * the details screen, the two buttons that leave for other screens, and an offline save that
 * fails.
 */
package com.tl.pandatracking.ui.tracknotfound;

import static com.tl.pandatracking.ui.ScreenFixtures.currentArguments;
import static com.tl.pandatracking.ui.ScreenFixtures.currentFragment;
import static com.tl.pandatracking.ui.ScreenFixtures.destination;
import static com.tl.pandatracking.ui.ScreenFixtures.goOffline;
import static com.tl.pandatracking.ui.ScreenFixtures.launch;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static com.tl.pandatracking.ui.ScreenFixtures.storedTrack;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.pandatracking.ui.data.AddingTrack;
import com.tl.parcel.delivery.tracker.R;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The track-not-found screen and its add popup. */
@RunWith(RobolectricTestRunner.class)
public class TrackNotFoundFragmentTest {
    /**
     * Number given to the screen as its argument. The first test appends a "4" to it to make the
     * corrected number it saves.
     */
    private static final String TYPO = "1Z999AA1012345678";
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own StubServer
     * rule.
     */
    @Rule
    public final StubServer stub = new StubServer();

    /**
     * Navigates straight to the not-found screen with the two argument keys the first test sees
     * shown. It returns only once tvTrackNumber exists, which means the fragment's view has been
     * created.
     */
    private static MainActivity open() throws InterruptedException {
        MainActivity activity = launch();
        Bundle args = new Bundle();
        args.putString("trackingNumber", TYPO);
        args.putString("carrierName", "UPS");
        nav(activity).navigate(R.id.trackNotFoundFragment, args);
        waitUntil(() -> activity.findViewById(R.id.tvTrackNumber) != null);
        return activity;
    }

    @Test
    public void showsNumberAndCarrierAndACorrectedNumberOpensTheCreatedTrack() throws Exception {
        MainActivity activity = open();
        assertEquals(TYPO, ((TextView) activity.findViewById(R.id.tvTrackNumber)).getText().toString());
        assertEquals("UPS", ((TextView) activity.findViewById(R.id.tvCarrierName)).getText().toString());

        // The change-number button opens a dialog. The test finds it through ShadowDialog's latest
        // dialog once it appears, and its field starts out holding the current number.
        activity.findViewById(R.id.btnChangeNumber).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText number = popup.findViewById(R.id.etTrackNumber);
        assertEquals(TYPO, number.getText().toString());
        // Saving the edited number, TYPO plus "4", has to create a track and navigate to its
        // details screen before the next wait ends.
        number.setText(TYPO + "4");
        popup.findViewById(R.id.saveButton).performClick();
        waitUntil(() -> destination(activity) == R.id.detailedTrackFragment);

        // After the navigation the popup is dismissed. The new screen's trackingId argument names
        // the stored track, and that track's code is the edited number, not the original one.
        assertFalse(popup.isShowing());
        String id = currentArguments(activity).getString("trackingId");
        assertEquals(TYPO + "4", storedTrack(id).getTrackingCode());
    }

    @Test
    public void changeCarrierAndTryAnotherLeaveForTheirScreens() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.btnChangeCarrier).performClick();
        waitUntil(() -> destination(activity) == R.id.carriersListFragment);
        // The carrier list receives the number inside an AddingTrack parcel under the addingTrack
        // key.
        AddingTrack adding = currentArguments(activity).getParcelable("addingTrack");
        assertEquals(TYPO, adding.getTrackNumber());

        // Back returns to the not-found screen first, so the try-another button is pressed on that
        // same screen.
        activity.onBackPressed();
        waitUntil(() -> destination(activity) == R.id.trackNotFoundFragment);
        activity.findViewById(R.id.btnTryAnother).performClick();
        waitUntil(() -> destination(activity) == R.id.enteringFragment);
        assertEquals(R.id.enteringFragment, destination(activity));
    }

    @Test
    public void offlineSaveFromTheKeyboardShowsTheNoNetworkMessage() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.btnChangeNumber).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The test goes offline only after the popup is open, so the screen itself loaded while
        // online and only the save meets no network.
        goOffline();
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.etTrackNumber);
        // IME_ACTION_DONE on the field acts like the keyboard's done key, which saves without
        // pressing the save button. The number is left unchanged here.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        // On the failed save the popup stays open and the destination is still the not-found
        // screen, so nothing navigated.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.id.trackNotFoundFragment, destination(activity));
    }
}
