// Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, answering from a small catalogue. Not the real SDK.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
