// Stand-in for the Play Billing 1.x client's SkuDetailsResponseListener (see BillingClient).
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

/** Receives the store's details of the products asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, @Nullable List<SkuDetails> skuDetailsList);
}
