/*
 * Tests the subscription paywall against a scripted PlayStore billing client and a tracking
 * server. Setup and teardown run in explicit order: start the server, reset the store and cache,
 * load four products, then launch the activity. Each test opens the paywall through navigation,
 * waits for the store prices to reach the cards, and records later destinations in visited. Taps
 * then check which product's sheet is shown, whether a purchase happened, and where a completed
 * purchase leads, which depends on whether a typed number was passed.
 */
package com.tl.pandatracking.ui.subscription;

import static android.os.Looper.getMainLooper;
import static app.billing.BillingFixtures.product;
import static app.billing.BillingFixtures.repository;
import static app.billing.BillingFixtures.resetStoreAndCache;
import static com.tl.pandatracking.ui.ScreenFixtures.launch;
import static com.tl.pandatracking.ui.ScreenFixtures.nav;
import static com.tl.pandatracking.ui.ScreenFixtures.startServer;
import static com.tl.pandatracking.ui.ScreenFixtures.stopServer;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.NavController;
import app.ui.subscriptionplan.SelectSubscriptionPlanDialogArgs;
import com.android.billingclient.api.PlayStore;
import com.tl.pandatracking.ui.MainActivity;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import trackingserver.TrackingServer;

/** The paywall with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {
    /**
     * Started per test and stopped in tearDown.
     */
    private TrackingServer server;
    private MainActivity activity;
    private NavController nav;
    /** Destinations the app went to, with their "typpedNumber" argument. */
    private final List<String> visited = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Clears billing state left by an earlier test before the products are loaded. tearDown
        // repeats the reset.
        resetStoreAndCache();
        // The cards' products, and one the cards don't show.
        PlayStore.setProducts(Arrays.asList(product("weekly_0.99", "subs", 990_000L),
                product("monthly_0.99", "subs", 990_000L), product("monthly_3.99", "subs", 3_990_000L),
                product("yearlypro_19.99", "subs", 19_990_000L)));
        // Launched after the products are set, so the billing setup sees them.
        activity = launch();
        nav = nav(activity);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        resetStoreAndCache();
        stopServer(server);
    }

    /** Opens the paywall, as the app does, and waits for the store's prices on its cards. */
    private int openPaywall(String typedNumber) throws InterruptedException {
        // The destination under the paywall, returned so a test can check that a purchase without
        // a number goes back to it.
        int before = nav.getCurrentDestination().getId();
        Bundle args = new Bundle();
        // The key keeps this spelling because the app reads the argument under it. The visited
        // entries use it too.
        args.putString("typpedNumber", typedNumber);
        nav.navigate(R.id.subscriptionFragment, args);
        shadowOf(getMainLooper()).idle();
        // Added after navigating, so it fires at once with subscriptionFragment. The clear below
        // removes that entry.
        nav.addOnDestinationChangedListener((controller, destination, arguments) -> visited.add(
                activity.getResources().getResourceEntryName(destination.getId())
                        + (arguments != null && arguments.getString("typpedNumber") != null ? ":" + arguments.getString("typpedNumber") : "")));
        // Prices arrive from the store asynchronously. The third card's price being filled is
        // taken as all cards being ready.
        waitUntil(() -> text(R.id.offer3Card, R.id.price).length() > 0);
        // From here visited holds only the navigation that taps cause.
        visited.clear();
        return before;
    }

    private String text(int card, int view) {
        return ((TextView) activity.findViewById(card).findViewById(view)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that the billing callbacks and navigation have run before the
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void cardTapLaunchesItsProductAndTheUnpaidStoreBuysNothing() throws Exception {
        openPaywall(null);
        assertEquals("1 week", text(R.id.offer1Card, R.id.period));
        assertEquals("billed yearly", text(R.id.offer3Card, R.id.periodExt));
        assertEquals(View.GONE, activity.findViewById(R.id.offer1Card).findViewById(R.id.saleText).getVisibility());
        // The sale badge is hidden on the weekly card and shown on the second card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offer2Card).findViewById(R.id.saleText).getVisibility());

        tap(R.id.offer2Card);

        // The second card is monthly_3.99, not monthly_0.99. That product is loaded but shown on
        // no card.
        assertEquals(Arrays.asList("monthly_3.99"), PlayStore.shownSheets());
        assertTrue(activity.findViewById(R.id.offer2Card).isSelected());
        assertEquals(R.id.subscriptionFragment, nav.getCurrentDestination().getId());
        assertTrue(visited.isEmpty());
        assertNull(repository().accountInfo());
        // Without buyOnNextSheet the sheet buys nothing: there is no account, no subscription and
        // no navigation.
        assertFalse(repository().getSubscriptionsLiveData().getValue().getSubscribed());
    }

    @Test
    public void boughtPlanOpensTracksListWithTheTypedNumber() throws Exception {
        openPaywall("LZ123456789CN");
        // Makes the next billing sheet complete a purchase.
        PlayStore.buyOnNextSheet();
        tap(R.id.offer3Card);
        // The purchase is recorded asynchronously, so the test waits for the account before
        // reading visited.
        waitUntil(() -> repository().accountInfo() != null);

        // Entries are "name:number", so this shows the tracks list received the typed number.
        assertEquals("tracksListFragment:LZ123456789CN", visited.get(0));
        assertEquals("yearlypro_19.99", repository().accountInfo().getProduct().sku);
        assertTrue(repository().getSubscriptionsLiveData().getValue().getSubscribed());
    }

    @Test
    public void boughtPlanWithoutTypedNumberGoesBack() throws Exception {
        int before = openPaywall(null);
        PlayStore.buyOnNextSheet();
        tap(R.id.buttonContinue);

        // Without a number the entry has no suffix and names the destination recorded before the
        // paywall opened.
        assertEquals(activity.getResources().getResourceEntryName(before), visited.get(0));
    }

    @Test
    public void pricesAndProductsFollowEachCard() throws Exception {
        openPaywall(null);
        // Whole units and hundredths of the store's micros, and the currency's symbol.
        assertEquals(Arrays.asList("0", "99", "$"), Arrays.asList(text(R.id.offer1Card, R.id.price),
                text(R.id.offer1Card, R.id.price2), text(R.id.offer1Card, R.id.priceSign)));
        // 3_990_000 micros splits into 3 whole units and 99 hundredths, and 19_990_000 into 19 and
        // 99.
        assertEquals(Arrays.asList("3", "99"), Arrays.asList(text(R.id.offer2Card, R.id.price), text(R.id.offer2Card, R.id.price2)));
        assertEquals(Arrays.asList("19", "99"), Arrays.asList(text(R.id.offer3Card, R.id.price), text(R.id.offer3Card, R.id.price2)));

        // Continue buys the second card until another card is tapped, then that card.
        tap(R.id.buttonContinue);
        tap(R.id.offer1Card);
        tap(R.id.offer3Card);
        tap(R.id.buttonContinue);
        // The sheets in order: Continue with the default second card, the weekly and yearly taps,
        // then Continue with the yearly card selected.
        assertEquals(Arrays.asList("monthly_3.99", "weekly_0.99", "yearlypro_19.99", "yearlypro_19.99"), PlayStore.shownSheets());
    }

    @Test
    public void planDialogArgsWithoutTheLimitFlagCompareHashAndPrint() {
        // An empty bundle gives isFromLimit its false default, and two such args are equal, hash
        // alike and print the flag.
        SelectSubscriptionPlanDialogArgs args = SelectSubscriptionPlanDialogArgs.fromBundle(new Bundle());
        SelectSubscriptionPlanDialogArgs same = SelectSubscriptionPlanDialogArgs.fromBundle(new Bundle());
        assertEquals(same, args);
        assertEquals(same.hashCode(), args.hashCode());
        assertEquals("SelectSubscriptionPlanDialogArgs{isFromLimit=false}", args.toString());
    }
}
