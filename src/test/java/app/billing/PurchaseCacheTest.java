/*
 * Exercises the app's purchases cache against the PlayStore helper. Product details are written to
 * and read back from the history DAO. A consumed in-app purchase must leave no cached purchase and
 * a product that can be bought again. The canPurchase flag must follow what is owned. Each test
 * starts and ends with the store unpaid and the cache empty, because both outlive a test. Room
 * calls go through offMain, and waitUntil polls until the repository's background work reaches the
 * cache.
 */
package app.billing;

import static app.billing.BillingFixtures.cache;
import static app.billing.BillingFixtures.product;
import static app.billing.BillingFixtures.repository;
import static app.billing.BillingFixtures.resetStoreAndCache;
import static com.tl.pandatracking.ui.ScreenFixtures.offMain;
import static com.tl.pandatracking.ui.ScreenFixtures.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.data.sku.AugmentedSkuDetails;
import app.data.sku.GasTankDao;
import app.data.sku.SkuQuery;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.tl.pandatracking.data.db.billing.PurchaseEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchases cache (CachedPurchaseDatabase, AugmentedSkuDetailsDao, SaveToLocalDatabaseCoroutine). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCacheTest {

    @Before
    public void setUp() throws Exception {
        resetStoreAndCache();
    }

    @After
    public void tearDown() throws Exception {
        resetStoreAndCache();
    }

    /**
     * Reads one product's cached row off the main thread; null means there is no row for that sku.
     * Checked exceptions are rethrown as AssertionError so that callers, including waitUntil
     * lambdas, need not declare them.
     */
    private static AugmentedSkuDetails details(String sku) {
        try {
            return offMain(() -> cache().historyDao().getDetailsBySku(sku));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<PurchaseEntity> purchases() {
        try {
            return offMain(() -> cache().purchaseDao().getPurchases());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setup() takes a plain activity through to resumed, so that launchBilling has a screen to
     * start the purchase from.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void skuDetailsAreStoredAndReadBack() throws Exception {
        AugmentedSkuDetails weekly = new AugmentedSkuDetails(true, "weekly_0.99", "subs", "$0.99", 990_000L, "USD",
                "Weekly", "One week", product("weekly_0.99", "subs", 990_000L).getOriginalJson());
        // A row that has only a flag, sku and type; its price and description fields are null.
        AugmentedSkuDetails gas = new AugmentedSkuDetails(true, "gas", "inapp", null, null, null, null, null, null);
        offMain(() -> {
            cache().historyDao().insert(weekly);
            cache().historyDao().insert(gas);
            return null;
        });

        // The subscription rows come back as LiveData, so they are collected by an observer. The
        // last list delivered is the one compared, in case more than one arrives.
        LiveData<List<AugmentedSkuDetails>> subs = cache().historyDao().getSubsDetails();
        List<List<AugmentedSkuDetails>> seen = new ArrayList<>();
        Observer<List<AugmentedSkuDetails>> observer = seen::add;
        subs.observeForever(observer);
        waitUntil(() -> !seen.isEmpty());
        subs.removeObserver(observer);

        // Only the "subs" row is in this list; the "inapp" row is reached by looking up its sku.
        assertEquals(Arrays.asList(weekly), seen.get(seen.size() - 1));
        assertEquals(gas, details("gas"));
        assertNull(details("unknown"));
    }

    @Test
    public void consumedPurchaseIsRemovedFromTheCache() throws Exception {
        // The store offers one in-app product at 1,000,000 micros, and the listener records each
        // result code that the repository reports.
        PlayStore.setProducts(Arrays.asList(product("gas", "inapp", 1_000_000L)));
        BillingRepository repository = repository();
        List<Integer> results = new ArrayList<>();
        repository.setBillingListener((code, bought) -> results.add(code));
        repository.connect();
        // The wait ends once the loaded details reach the cache, because launchBilling is given
        // the cached "gas" row.
        repository.loadSkus(new SkuQuery(1));
        waitUntil(() -> details("gas") != null);

        PlayStore.buyOnNextSheet();
        repository.launchBilling(activity(), details("gas"));
        waitUntil(() -> !results.isEmpty());
        // The cache is empty before the purchase is stored as well: first wait until the store has
        // consumed it, which the app asks for only once it has cached the purchase.
        BillingClient store = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build();
        // A second client asks the store directly; an empty in-app list means the purchase was
        // consumed.
        store.startConnection(code -> { });
        waitUntil(() -> store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
        waitUntil(() -> purchases().isEmpty() && details("gas").canPurchase());

        // A single code of 0, the success code of the billing library, reached the listener.
        assertEquals(Arrays.asList(0), results);
        assertTrue(purchases().isEmpty());
        // Consumed, so the same product may be bought again.
        assertTrue(details("gas").canPurchase());
        repository.disconnect();
    }

    @Test
    public void canPurchaseFollowsPurchases() throws Exception {
        // Prepares the cache before the store connects. updateCanPurchase on a known sku keeps its
        // type, and on an unknown sku it creates a row that holds only the flag. A purchase row is
        // also added for a sku that the store will not report as owned.
        GasTankDao dao = cache().historyDao();
        offMain(() -> {
            dao.insert(new AugmentedSkuDetails(true, "monthly_3.99", "subs", null, null, null, null, null, null));
            // A known product only changes its flag; an unknown one is stored with just the flag.
            dao.updateCanPurchase("monthly_3.99", false);
            dao.updateCanPurchase("yearlypro_19.99", false);
            // A cached purchase the store no longer knows.
            cache().purchaseDao().insert(new PurchaseEntity("token-old", "weekly_0.99", "GPA.0"));
            return null;
        });
        assertFalse(details("monthly_3.99").canPurchase());
        assertEquals("subs", details("monthly_3.99").type());
        assertFalse(details("yearlypro_19.99").canPurchase());
        assertNull(details("yearlypro_19.99").type());

        // Connecting loads both products and reconciles the purchases. The wait needs the monthly
        // row to gain a price, which only the store's details provide.
        PlayStore.setProducts(Arrays.asList(product("weekly_0.99", "subs", 990_000L),
                product("monthly_3.99", "subs", 3_990_000L)));
        BillingRepository repository = repository();
        repository.connect();
        waitUntil(() -> details("weekly_0.99") != null && details("monthly_3.99").price != null);
        // The store's details are purchasable while the user owns nothing; the stale purchase went.
        assertTrue(details("weekly_0.99").canPurchase());
        assertTrue(details("monthly_3.99").canPurchase());
        assertTrue(purchases().isEmpty());

        // Buying the subscription clears only its own flag; the weekly product stays buyable, and
        // the account info names the owned sku.
        PlayStore.buyOnNextSheet();
        repository.launchBilling(activity(), details("monthly_3.99"));
        waitUntil(() -> repository.accountInfo() != null);
        assertFalse(details("monthly_3.99").canPurchase());
        assertTrue(details("weekly_0.99").canPurchase());
        assertEquals("monthly_3.99", repository.accountInfo().getProduct().sku);
        repository.disconnect();
    }
}
