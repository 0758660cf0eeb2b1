/*
 * A callback with no arguments for a completed product purchase.
 */
package com.welrevel.videocompress.presenter

interface OnProductPurchasedListener {
    fun onProductPurchased()
}
