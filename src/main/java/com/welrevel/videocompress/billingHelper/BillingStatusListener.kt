/*
 * The callback through which BillingClientHelper reports a purchase completed in the store's flow.
 */
package com.welrevel.videocompress.billingHelper

import com.android.billingclient.api.Purchase

interface BillingStatusListener {
    fun onProductPurchased(purchase: Purchase)
}
