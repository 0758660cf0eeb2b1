/*
 * Checks how ads follow the remove-ads purchase, and that the application starts its telephony
 * monitor. Each ad test opens the selection screen on a registered video, then drives it to the
 * complete screen with a 3000-byte output. Without a purchase a banner fills the ad container and
 * the size label stays empty until 300 ms have passed. After a purchase the container is gone and
 * the label is filled at once. The telephony test resets the monitor singleton before it calls the
 * application's onCreate again.
 */
package com.welrevel.videocompress

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.android.billingclient.api.BillingClient
import com.startapp.common.TelephonyStateMonitor
import com.startapp.sdk.ads.banner.Banner
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.billingHelper.BillingClientHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Writes a 3000-byte output into filesDir and navigates to the complete screen with its path,
     * as a finished conversion would; the size label then reads 3.00 kB, since 3000 / 1000 = 3.
     */
    private fun VideoSelectionActivity.completeConversion() {
        val output = File(filesDir, "VideoConversion.mp4").apply { writeBytes(ByteArray(3000)) }
        navController.navigate(R.id.videoConversionCompleteFragment, bundleOf("selected_file_path" to output.path))
        TestApp.idle()
    }

    private fun VideoSelectionActivity.sizeLabel() = findViewById<TextView>(R.id.labelFileSize).text.toString()

    @Test
    fun unpaidShowsTheBannerAndGoesOnAfterTheInterstitial() {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        assertEquals(View.VISIBLE, activity.binding.adViewContainer.visibility)
        assertTrue(activity.binding.adViewContainer.getChildAt(0) is Banner)
        activity.completeConversion()
        assertEquals("", activity.sizeLabel())
        // For an unpaid user the label fills only after 300 ms of idling, while a buyer sees it at
        // once in the next test.
        TestApp.idleFor(300)
        assertEquals("Size after conversion: 3.00 kB", activity.sizeLabel())
    }

    @Test
    fun boughtShowsNoBannerAndNoInterstitial() {
        BillingClient.completePurchaseForTest(TestApp.context, BillingClientHelper.removeAdsId)
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        assertEquals(View.GONE, activity.binding.adViewContainer.visibility)
        assertEquals(0, activity.binding.adViewContainer.childCount)
        activity.completeConversion()
        assertEquals("Size after conversion: 3.00 kB", activity.sizeLabel())
    }

    @Test
    fun applicationStartsTheTelephonyMonitor() {
        // The monitor is a process-wide singleton: it is cleared so that this test's application starts it anew.
        TelephonyStateMonitor::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VideoCompressApplication.instance.onCreate()
        val telephony = shadowOf(TestApp.context.getSystemService(TelephonyManager::class.java))
        // Registration is not done when onCreate returns, so the test idles until a listener is
        // set.
        TestApp.idleUntil { telephony.listener != null }
        val monitor = TelephonyStateMonitor.getInstance()
        assertEquals("e106", monitor.stateCode)
        assertEquals(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, telephony.eventFlags)
        assertNotNull(telephony.listener)
        // Stopping sets the event flags back to zero, so no signal-strength events are asked for
        // any more.
        monitor.stopListening(TestApp.context)
        assertEquals(0, telephony.eventFlags)
    }
}
