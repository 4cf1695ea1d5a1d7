// Stand-in for the Play Billing 1.x client's PurchasesUpdatedListener (com.android.billingclient:billing
// is served only by Google's own Maven repository, so the client is replaced by a local stand-in).
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

/** Receives the result of a purchase flow: a response code and, for OK, the purchases made. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
