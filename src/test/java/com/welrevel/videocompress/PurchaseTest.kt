/*
 * Checks the remove-ads offer: its dialog, the drawer's remove item and the banner, before and
 * after a purchase. openUnpaid lists the product at $1.99 and opens the selection screen, and
 * completePurchase finishes the purchase and idles so the app can react. Clicking Purchase alone
 * leaves the dialog, the drawer item and the banner in place. Completion hides the item and
 * empties the ad container. It closes the dialog when the purchase came from it, but not when it
 * came from the drawer.
 */
package com.welrevel.videocompress

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.BillingClient
import com.startapp.sdk.ads.banner.Banner
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.billingHelper.BillingClientHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /** The selection screen, unpaid, with the store listing remove-ads at $1.99. */
    private fun openUnpaid(): VideoSelectionActivity {
        BillingClient.listProductForTest(TestApp.context, BillingClientHelper.removeAdsId, "$1.99")
        return TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
    }

    /**
     * Returns null when the dialog is not showing.
     */
    private fun VideoSelectionActivity.dialog() = supportFragmentManager.findFragmentByTag("RemoveAdsDialog") as DialogFragment?

    private fun VideoSelectionActivity.showDialog(): View {
        // The dialog is shown through a transaction, so 100 ms of idling lets it attach and
        // inflate before requireView.
        showRemoveAdsDialog()
        TestApp.idleFor(100)
        return dialog()!!.requireView()
    }

    private fun VideoSelectionActivity.removeAdsItem() = binding.navigationView.menu.findItem(R.id.menu_remove)

    private fun completePurchase() {
        BillingClient.completePurchaseForTest(TestApp.context, BillingClientHelper.removeAdsId)
        TestApp.idle()
    }

    @Test
    fun unpaidOffersTheDialogWithThePriceAndCancelClosesIt() {
        val activity = openUnpaid()
        assertTrue(activity.binding.adViewContainer.getChildAt(0) is Banner)
        assertTrue(activity.removeAdsItem().isVisible)
        val dialog = activity.showDialog()
        assertEquals("$1.99", dialog.findViewById<TextView>(R.id.btnPurchase).text)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        TestApp.idle()
        assertNull(activity.dialog())
    }

    @Test
    fun purchaseCompletedFromTheDialogRemovesTheAds() {
        val activity = openUnpaid()
        activity.showDialog().findViewById<View>(R.id.btnPurchase).performClick()
        TestApp.idle()
        assertNotNull(activity.dialog())
        assertTrue(activity.removeAdsItem().isVisible)
        assertEquals(1, activity.binding.adViewContainer.childCount)
        // Clicking Purchase only starts the flow; the product is not owned until the purchase
        // completes.
        assertFalse(VideoCompressApplication.instance.billingClientHelper.isPurchased(BillingClientHelper.removeAdsId))

        completePurchase()
        assertTrue(VideoCompressApplication.instance.billingClientHelper.isPurchased(BillingClientHelper.removeAdsId))
        assertNull(activity.dialog())
        assertFalse(activity.removeAdsItem().isVisible)
        assertEquals(0, activity.binding.adViewContainer.childCount)
        // Once the product is owned, asking for the dialog again shows nothing.
        activity.showRemoveAdsDialog()
        TestApp.idle()
        assertNull(activity.dialog())
    }

    @Test
    fun purchaseFromTheDrawerLeavesTheDialogAlone() {
        val activity = openUnpaid()
        activity.showDialog()
        // When the purchase is started from the drawer item, completion hides the item but the
        // open dialog stays.
        activity.onNavigationItemSelected(activity.removeAdsItem())
        completePurchase()
        assertNotNull(activity.dialog())
        assertFalse(activity.removeAdsItem().isVisible)
    }
}
