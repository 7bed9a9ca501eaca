// Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, answering from a small catalogue. Not the real SDK.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases);
}
