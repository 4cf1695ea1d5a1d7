// Stand-in for the Play Billing 1.x client's SkuDetails (see BillingClient): a store product read from
// the store's JSON, with the JSON field names the store uses.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product the store sells. */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        originalJson = jsonSkuDetails;
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() { return json.optString("productId"); }

    public String getType() { return json.optString("type"); }

    public String getPrice() { return json.optString("price"); }

    public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }

    public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }

    public String getTitle() { return json.optString("title"); }

    public String getDescription() { return json.optString("description"); }

    public String getOriginalJson() { return originalJson; }
}
