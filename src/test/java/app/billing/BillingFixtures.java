package app.billing;

import static com.tl.pandatracking.ui.ScreenFixtures.offMain;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.SkuDetails;
import com.tl.pandatracking.BaseApplication;
import com.tl.pandatracking.data.db.billing.CachedPurchaseDatabase;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared by the billing tests: store products, the app's repository and its cache. */
public final class BillingFixtures {
    private BillingFixtures() {
    }

    /** A store product as the store describes it. */
    public static SkuDetails product(String sku, String type, long micros) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                .put("price", "$" + micros / 1e6).put("price_amount_micros", micros)
                .put("price_currency_code", "USD").put("title", sku).put("description", sku).toString());
    }

    public static BillingRepository repository() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent().syncWorkerProvider.get();
    }

    public static CachedPurchaseDatabase cache() {
        return CachedPurchaseDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /** An unpaid store and an empty purchases cache (both outlive a single test). */
    public static void resetStoreAndCache() throws Exception {
        PlayStore.reset();
        offMain(() -> {
            cache().clearAllTables();
            return null;
        });
    }
}
