// Stand-in for the Play Billing 1.x client's BillingClientStateListener (see BillingClient).
package com.android.billingclient.api;

/** Told when the connection to the store is set up. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
