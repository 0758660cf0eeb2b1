/*
 * Stand-in for the Play Billing 3.x client library (com.android.billingclient), which is not served
 * at a version with Purchase.getSku. No store stands behind it: it answers unpaid, lists no product
 * and never completes a purchase flow, unless a test calls listProductForTest or
 * completePurchaseForTest. It holds only the members that the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    /** What the store holds for one application: its listed products, its purchases, its listener. */
    private static final class Store {
        final Map<String, SkuDetails> products = new LinkedHashMap<>();
        final List<Purchase> purchases = new ArrayList<>();
        PurchasesUpdatedListener listener;
    }

    private static final Map<Context, Store> stores = new WeakHashMap<>();

    private static synchronized Store storeOf(Context context) {
        return stores.computeIfAbsent(context.getApplicationContext(), key -> new Store());
    }

    private final Store store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        store = storeOf(context);
        store.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Connects; the result reaches the listener on the main thread, as the service's would. */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(store.purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (store.products.containsKey(sku)) found.add(store.products.get(sku));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /** Opens the purchase flow; no store answers it, so on its own it never completes. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : store.purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    /** For tests only: the store lists the product sku at the price. */
    public static void listProductForTest(Context context, String sku, String price) {
        storeOf(context).products.put(sku, new SkuDetails(sku, price));
    }

    /** For tests only: the store completes a purchase of sku and tells the app, as it would. */
    public static void completePurchaseForTest(Context context, String sku) {
        Store store = storeOf(context);
        Purchase purchase = new Purchase(sku);
        store.purchases.add(purchase);
        if (store.listener != null) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            store.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        }
    }
}
