/*
 * Tests the welcome and entering screens, and the onboarding view model's rules without a screen.
 * Most tests mark the paywall as already shown in shared preferences, launch the activity,
 * navigate to entering and drive a number in by typing, pasting, a scan result or a direct view
 * model call. They then check where the app goes next: the details of a created track, the
 * carriers list with its candidates or the subscription paywall. The offline tests turn off the
 * shadowed network, so searches stop before reaching the stub server.
 */
package com.tl.pandatracking.ui.onboarding;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.currentArguments;
import static com.tl.pandatracking.ui.ScreenFixtures.currentFragment;
import static com.tl.pandatracking.ui.ScreenFixtures.destination;
import static com.tl.pandatracking.ui.ScreenFixtures.goOffline;
import static com.tl.pandatracking.ui.ScreenFixtures.launch;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static com.tl.pandatracking.ui.ScreenFixtures.storedTrack;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import app.onboarding.OnboardingEvent;
import app.onboarding.OnboardingViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.pandatracking.ui.data.AddingTrack;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.List;
import com.tl.pandatracking.ui.ScreenFixtures.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The welcome and entering screens, and the entering view model's rules. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreensTest {
    /**
     * A number the app resolves to UPS alone, so searching it creates a track without asking for a
     * carrier.
     */
    private static final String UPS_CODE = "1Z999AA10123456784";
    @Rule
    public final StubServer stub = new StubServer();

    /**
     * Writes the flag the paywall check reads and uses commit(), so it is on disk before launch. A
     * test without it (the first offline search) ends on the subscription paywall instead.
     */
    private static void paywallAlreadyShown() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onboardingSub", Context.MODE_PRIVATE)
                .edit().putBoolean("paywallWasShown", true).commit();
    }

    private static MainActivity openEntering() throws InterruptedException {
        MainActivity activity = launch();
        nav(activity).navigate(R.id.enteringFragment);
        // Waits for the entering screen's button, which exists only once the navigation has run.
        waitUntil(() -> activity.findViewById(R.id.btnFindTrack) != null);
        return activity;
    }

    @Test
    public void firstRunWelcomeStartOpensTheEnteringScreen() throws Exception {
        MainActivity activity = launch();
        // With nothing set up beforehand, a fresh launch lands on the welcome screen.
        waitUntil(() -> destination(activity) == R.id.welcomeFragment);
        assertEquals(R.id.welcomeFragment, destination(activity));

        activity.findViewById(R.id.btnStart).performClick();
        waitUntil(() -> destination(activity) == R.id.enteringFragment);
        assertEquals(R.id.enteringFragment, destination(activity));
    }

    @Test
    public void typedNumberOpensItsCreatedTrack() throws Exception {
        paywallAlreadyShown();
        MainActivity activity = openEntering();
        EditText number = activity.findViewById(R.id.etTrackNumber);
        Button find = activity.findViewById(R.id.btnFindTrack);
        number.setText("1Z99");
        // Four characters keep Find disabled, and a full code enables it. The view model test puts
        // the limit at five.
        assertFalse(find.isEnabled());
        number.setText(UPS_CODE);
        assertTrue(find.isEnabled());

        find.performClick();
        waitUntil(() -> destination(activity) == R.id.detailedTrackFragment);
        assertEquals(R.id.detailedTrackFragment, destination(activity));
        String id = currentArguments(activity).getString("trackingId");
        assertEquals(UPS_CODE, storedTrack(id).getTrackingCode());
        // The carrier is chosen from the number, with no carriers list shown between.
        assertEquals("UPS", storedTrack(id).getCarrier());
    }

    @Test
    public void clipboardNumberIsOfferedAndAScanResultCreatesItsTrack() throws Exception {
        paywallAlreadyShown();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Set before the screen opens, so the paste button shows the copied text as soon as it
        // appears.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "RR123456789GB"));
        MainActivity activity = openEntering();
        Button paste = activity.findViewById(R.id.btnPaste);
        assertEquals(View.VISIBLE, paste.getVisibility());
        assertEquals("RR123456789GB", paste.getText().toString());

        ((TextInputLayout) activity.findViewById(R.id.textInputLayout)).findViewById(R.id.text_input_end_icon).performClick();
        // The scan icon at the end of the input starts the ZXing CaptureActivity, which the test
        // never runs.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        Intent result = new Intent().putExtra("SCAN_RESULT", UPS_CODE).putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        // The scanner's reply is handed straight to the fragment, with the extras and request code
        // that IntentIntegrator parses.
        currentFragment(activity).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        waitUntil(() -> destination(activity) == R.id.detailedTrackFragment);
        String id = currentArguments(activity).getString("trackingId");
        assertEquals(UPS_CODE, storedTrack(id).getTrackingCode());
    }

    @Test
    public void ambiguousNumberOpensTheCarriersListWithItsCandidates() throws Exception {
        paywallAlreadyShown();
        MainActivity activity = openEntering();
        ((EditText) activity.findViewById(R.id.etTrackNumber)).setText("123456789012");
        // "123456789012" fits more than one carrier, so the search opens the carriers list with
        // the candidate codes, not a track.
        activity.findViewById(R.id.btnFindTrack).performClick();
        waitUntil(() -> destination(activity) == R.id.carriersListFragment);

        assertEquals(R.id.carriersListFragment, destination(activity));
        AddingTrack adding = currentArguments(activity).getParcelable("addingTrack");
        assertEquals("123456789012", adding.getTrackNumber());
        assertArrayEquals(new String[]{"FedEx", "JapanPost"},
                currentArguments(activity).getStringArray("carriersToSelect"));
    }

    @Test
    public void firstSearchOfflineShowsTheNoNetworkMessageAndOpensThePaywall() throws Exception {
        // The paywall flag is not set here, so this is the first search, and the app opens the
        // paywall even without a network.
        MainActivity activity = openEntering();
        goOffline();
        ((EditText) activity.findViewById(R.id.etTrackNumber)).setText(UPS_CODE);
        activity.findViewById(R.id.btnFindTrack).performClick();
        waitUntil(() -> destination(activity) == R.id.subscriptionFragment);

        assertEquals(activity.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.subscriptionFragment, destination(activity));
    }

    @Test
    public void inputStateFollowsTheLengthAndThePaywallIsOfferedOncePerInstall() throws Exception {
        // Built outside any screen from the app component's factory, in a fresh store, so no UI
        // state leaks in.
        OnboardingViewModel viewModel = new ViewModelProvider(new ViewModelStore(), component().viewModelFactory.get())
                .get(OnboardingViewModel.class);
        viewModel.updateInputState("1234");
        // At four characters both the button and the hint state are off, and at five the button
        // turns on.
        assertFalse(viewModel.getButtonState().getValue().getEnabled());
        assertFalse(viewModel.getHintState().getValue().getHasInput());
        viewModel.updateInputState("12345");
        assertTrue(viewModel.getButtonState().getValue().getEnabled());
        viewModel.updateInputState("");
        assertTrue(viewModel.getHintState().getValue().getHasInput());

        // Offline, so the searches stop after the paywall check.
        goOffline();
        List<OnboardingEvent> events = new ArrayList<>();
        viewModel.getEvents().observeForever(events::add);
        // Three clicks give only one event. The four-character number gives none, the first UPS
        // click gives the paywall event, and the repeat gives none, because offline the search
        // stops after the once-only paywall check.
        viewModel.onTrackClicked("1234");
        viewModel.onTrackClicked(UPS_CODE);
        viewModel.onTrackClicked(UPS_CODE);
        // LiveData values are posted to the main looper, so it is drained before the events are
        // counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof OnboardingEvent.PaywallEvent);
    }
}
