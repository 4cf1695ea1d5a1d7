// Stand-in for the Play Billing 1.x client's ConsumeResponseListener (see BillingClient).
package com.android.billingclient.api;

/** Told whether the purchase with the given token was consumed. */
public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
