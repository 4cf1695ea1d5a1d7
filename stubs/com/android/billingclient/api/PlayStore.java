// Stand-in for the Play Store app, the other end of the Play Billing client (see BillingClient): the
// products it sells, the purchases the user owns and the purchase sheets it showed. It starts empty and
// unpaid: no products, no purchases, and every purchase sheet is cancelled by the user. Only a test's own
// call to setProducts / buyOnNextSheet changes that; reset() empties it again.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The store's side of billing. */
public final class PlayStore {
    private static final List<SkuDetails> products = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> sheets = new ArrayList<>();
    private static boolean buyOnNextSheet;

    private PlayStore() {
    }

    /** Test call: the products the store sells from now on. */
    public static synchronized void setProducts(List<SkuDetails> list) {
        products.clear();
        products.addAll(list);
    }

    /** Test call: the next purchase sheet ends with the product bought instead of cancelled. */
    public static synchronized void buyOnNextSheet() {
        buyOnNextSheet = true;
    }

    /** The products whose purchase sheet was shown, in order. */
    public static synchronized List<String> shownSheets() {
        return new ArrayList<>(sheets);
    }

    /** Test call: no products, no purchases, no sheets shown, unpaid. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
        sheets.clear();
        buyOnNextSheet = false;
    }

    static synchronized List<SkuDetails> products() {
        return new ArrayList<>(products);
    }

    @Nullable
    static synchronized SkuDetails product(String sku) {
        for (SkuDetails details : products) {
            if (details.getSku().equals(sku)) return details;
        }
        return null;
    }

    static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            SkuDetails details = product(purchase.getSku());
            if (details != null && details.getType().equals(skuType)) result.add(purchase);
        }
        return result;
    }

    /** Shows the purchase sheet for [sku]; returns the purchase when the user buys, null when cancelled. */
    @Nullable
    static synchronized Purchase purchase(String packageName, String sku) {
        sheets.add(sku);
        if (!buyOnNextSheet) return null;
        buyOnNextSheet = false;
        try {
            Purchase purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA." + (sheets.size() + owned.size()))
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString(), "");
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized boolean consume(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return owned.remove(purchase);
        }
        return false;
    }
}
