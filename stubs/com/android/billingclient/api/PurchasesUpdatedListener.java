// Stand-in for Google Play Billing 1.x (com.android.billingclient): purchase flow result callback.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
