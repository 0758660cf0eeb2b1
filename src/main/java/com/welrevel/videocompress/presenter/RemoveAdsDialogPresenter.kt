/*
 * The two actions of the remove-ads dialog: purchase and cancel.
 */
package com.welrevel.videocompress.presenter

interface RemoveAdsDialogPresenter {
    fun onPurchaseClicked()
    fun onCancelClicked()
}
