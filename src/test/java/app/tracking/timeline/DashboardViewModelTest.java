/*
 * Drives DashboardViewModel for stored tracks and records every view state and single event it
 * emits, in one list in arrival order. load clears that list, asks for a track and waits for the
 * IdEvent; first then picks the earliest event of a given kind. Covered are a delivered track's
 * code, title, logo and timeline, its ad request and a rating prompt shown once, and the
 * placeholder for an empty or unknown track. Also covered are the share text with back navigation,
 * and the ad being removed when a subscription purchase arrives.
 */
package app.tracking.timeline;

import static com.tl.pandatracking.ui.ScreenFixtures.component;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;
import static app.tracking.timeline.TimelineFixtures.store;
import static app.tracking.timeline.TimelineFixtures.tracker;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.billing.BillingRepository;
import com.android.billingclient.api.Purchase;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.data.Carriers;
import com.tl.pandatracking.data.db.billing.AugmentedSkuDao;
import com.tl.pandatracking.data.db.billing.PurchaseEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {
    /**
     * Both LiveData streams feed this one list, so the tests can check order across them.
     */
    private final List<Object> events = new ArrayList<>();
    private DashboardViewModel viewModel;

    @Before
    public void observe() {
        viewModel = component().viewModelFactory.get().create(DashboardViewModel.class);
        viewModel.getViewState().observeForever(events::add);
        viewModel.getSingleEvents().observeForever(events::add);
    }

    /** The purchase cache outlives one test's app; only the subscription test puts a purchase there. */
    @After
    public void forgetPurchases() throws Exception {
        offMain(() -> {
            // Deletes each purchase through the DAO of the billing repository's own cache.
            AugmentedSkuDao purchases = component().syncWorkerProvider.get().getLocalCache().purchaseDao();
            for (PurchaseEntity purchase : purchases.getPurchases()) purchases.delete(purchase);
            return null;
        });
    }

    /**
     * Returns the earliest recorded event of the given class, and fails with the whole list shown
     * when none matches.
     */
    private <T> T first(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) return type.cast(event);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }

    private void load(String trackingId) throws InterruptedException {
        events.clear();
        viewModel.loadTrack(trackingId);
        // Waiting stops at the first IdEvent, so the assertions see what was emitted up to that
        // point.
        waitUntil(() -> events.stream().anyMatch(NavEvent.IdEvent.class::isInstance));
    }

    @Test
    public void deliveredTrackShowsItsStateRequestsAnAdAndAsksForARatingOnce() throws Exception {
        store(tracker("vm-delivered", "EZ2000000001", "delivered", 2));

        load("vm-delivered");
        assertEquals("EZ2000000001", first(NavEvent.CodeEvent.class).getCode());
        // The track was stored with an empty title, and the title event passes it on unchanged.
        assertEquals("", first(NavEvent.TitleEvent.class).getTitle());
        // The expected logo is read from the app's carriers list, using the carrier code that the
        // fixture tracker sets.
        String uspsLogo = null;
        for (Carriers carrier : (List<Carriers>) component().carriersFactory.get()) {
            if (carrier.getCode().equals("USPS")) uspsLogo = carrier.getPicture();
        }
        assertEquals(uspsLogo, first(NavEvent.UrlEvent.class).getUrl());
        assertEquals(2, first(NavEvent.ListEvent.class).getList().size());
        // GONE hides the placeholder here, because the timeline has two entries.
        assertEquals(View.GONE, first(NavEvent.IdEvent.class).getValue());
        assertTrue(events.contains(DetailedTrackEvent.LoadNativeAd.INSTANCE));
        assertTrue(events.contains(DetailedTrackEvent.ShowRateDialog.INSTANCE));

        // After the dialog is dismissed, a reload still requests the ad but no longer asks for a
        // rating.
        viewModel.onRateDialogDismissed();
        load("vm-delivered");
        assertTrue(events.contains(DetailedTrackEvent.LoadNativeAd.INSTANCE));
        assertFalse(events.contains(DetailedTrackEvent.ShowRateDialog.INSTANCE));
    }

    @Test
    public void emptyTimelineOrUnknownTrackShowsThePlaceholder() throws Exception {
        store(tracker("vm-empty", "EZ2000000002", "pre_transit", 0));

        load("vm-empty");
        assertEquals(View.VISIBLE, first(NavEvent.IdEvent.class).getValue());
        assertTrue(first(NavEvent.ListEvent.class).getList().isEmpty());
        assertFalse(events.contains(DetailedTrackEvent.ShowRateDialog.INSTANCE));

        load("vm-no-such-track");
        // An unknown id produces only the IdEvent, and it shows the placeholder.
        assertEquals(1, events.size());
        assertEquals(View.VISIBLE, first(NavEvent.IdEvent.class).getValue());
    }

    @Test
    public void shareSendsTextBuiltFromTheTrackAndBackNavigatesUp() throws Exception {
        Tracker shoes = tracker("vm-share", "EZ2000000003", "in_transit", 1);
        shoes.setTitle("Shoes");
        store(shoes);
        load("vm-share");

        events.clear();
        viewModel.onShareClicked();
        viewModel.navigateBack();
        // The shared text is the title line, then the tracking number, the carrier and the raw
        // status, each on its own line.
        assertEquals("Shoes\nTracking number: EZ2000000003\nCarrier: USPS\nStatus: in_transit",
                first(DetailedTrackEvent.ShareText.class).getText());
        // Index 1 holds only if share emits exactly one event before back navigation emits its
        // own.
        assertEquals(DetailedTrackEvent.NavigateUp.INSTANCE, events.get(1));
    }

    @Test
    public void subscriptionBoughtWhileTheAdIsRequestedRemovesItAndPlaysTheAnimation() throws Exception {
        store(tracker("vm-subscribe", "EZ2000000004", "in_transit", 2));
        load("vm-subscribe");
        assertTrue(events.contains(DetailedTrackEvent.LoadNativeAd.INSTANCE));

        events.clear();
        BillingRepository billing = component().syncWorkerProvider.get();
        // A purchase with code 0 for a subscription sku, handed to the repository's purchases
        // callback.
        billing.onPurchasesUpdated(0, new ArrayList<>(Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"yearly_4.99\",\"purchaseToken\":\"token-vm\"}", ""))));
        waitUntil(() -> events.contains(DetailedTrackEvent.PlayAnimation.INSTANCE));

        // The ad removal comes first and the animation second, with nothing emitted before them.
        assertEquals(DetailedTrackEvent.RemoveNativeAd.INSTANCE, events.get(0));
        assertEquals(DetailedTrackEvent.PlayAnimation.INSTANCE, events.get(1));
    }
}
