/*
 * Tracks in-app purchases through the Play Billing client. The constructor opens the connection.
 * Once it reports OK, the bought products are read and the remove-ads details are fetched. Each
 * completed purchase goes through record, whether it is found at that point or reported later to
 * onPurchasesUpdated. Only purchases arriving through onPurchasesUpdated are also passed to the
 * listener set by setBillingStatusListener.
 */
package com.welrevel.videocompress.billingHelper

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Keeps the in-app purchases: connects the billing client, then reads what was bought and the
 * remove-ads product's details; a completed purchase is recorded, acknowledged and reported to the
 * [BillingStatusListener].
 */
class BillingClientHelper(context: Context) : PurchasesUpdatedListener {

    companion object {
        const val removeAdsId = "remove_ads"
    }

    /**
     * The helper is its own purchases listener, so store results come back to onPurchasesUpdated.
     * The library requires pending purchases to be enabled before build.
     */
    private val billingClient = BillingClient.newBuilder(context).setListener(this)
        .enablePendingPurchases().build()
    /**
     * Filled by record and read by isPurchased. isPurchased stays false until the connection is up
     * and queryPurchases has run.
     */
    private val purchasedSkus = mutableSetOf<String>()
    /**
     * Product details keyed by product id, filled asynchronously. buy does nothing until the entry
     * for its product is here.
     */
    private val skuDetails = mutableMapOf<String, SkuDetails>()
    private var billingStatusListener: BillingStatusListener? = null

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Both queries need a connected client, so they start only after an OK setup
                // result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                    querySkuDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun setBillingStatusListener(listener: BillingStatusListener?) {
        billingStatusListener = listener
    }

    fun isPurchased(sku: String): Boolean = sku in purchasedSkus

    fun getSkuDetails(sku: String): SkuDetails? = skuDetails[sku]

    fun queryPurchases() {
        // Reads the purchase list synchronously. A null list adds nothing, and entries are only
        // ever added to the set, never removed.
        billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.forEach { record(it) }
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(removeAdsId))
            .setType(BillingClient.SkuType.INAPP).build()
        // The result code is ignored, and a null details list leaves the map unchanged.
        billingClient.querySkuDetailsAsync(params) { _, details ->
            details?.forEach { skuDetails[it.sku] = it }
        }
    }

    /** Starts the store's purchase flow; a product whose details are not known cannot be bought. */
    fun buy(activity: Activity, sku: String) {
        val details = skuDetails[sku] ?: return
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancelled or failed flows are dropped without telling the listener.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases?.forEach { if (record(it)) billingStatusListener?.onProductPurchased(it) }
    }

    private fun record(purchase: Purchase): Boolean {
        // Pending purchases are not counted. record returns false, so no listener is called for
        // them.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        purchasedSkus.add(purchase.sku)
        // Play requires purchases to be acknowledged. Purchases that are already acknowledged are
        // skipped, so a purchase read again is not acknowledged twice.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { }
        }
        return true
    }
}
