/*
 * Checks the complete screen: what arriving does to the purchase-dialog counter and to the size
 * label, and what its Play, Save, Share and New buttons start. Each test first calls arrive, which
 * opens the selection screen and writes a 3000-byte output. Arrive then navigates to the complete
 * screen with that path and idles 300 ms so the screen's work is done. The output field is set
 * there and read by later assertions. The counters are kept in PreferenceManager, and tests seed
 * them so that the remove-ads and rate dialogs are reached.
 */
package com.welrevel.videocompress

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.welrevel.videocompress.activities.MainActivity
import com.welrevel.videocompress.activities.VideoPlayerActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.utils.PreferenceManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
class ConversionCompleteTest {

    private lateinit var output: File

    /** The selection screen, then the complete screen navigated to with an output of 3000 bytes. */
    private fun arrive(): VideoSelectionActivity {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        // The file is filled with 7s rather than zeros, so the saved-copy comparison shows that
        // real content was copied.
        output = File(activity.filesDir, "VideoConversion.mp4").apply { writeBytes(ByteArray(3000) { 7 }) }
        activity.navController.navigate(R.id.videoConversionCompleteFragment, bundleOf("selected_file_path" to output.path))
        TestApp.idleFor(300)
        return activity
    }

    /**
     * Clicks a view, idles, and returns the next intent the activity started, or null if there is
     * none.
     */
    private fun VideoSelectionActivity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        TestApp.idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun clickOk(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    @Test
    fun arrivalCountsTheConversionAndShowsTheOutputSize() {
        val activity = arrive()
        assertEquals(1, PreferenceManager.getPref("conversion_count_for_purchase_dialog", 0))
        assertEquals("Size after conversion: 3.00 kB", activity.findViewById<TextView>(R.id.labelFileSize).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("RemoveAdsDialog"))
    }

    @Test
    fun eighthConversionOffersRemoveAdsAndResetsTheCount() {
        // Seeded at 7, this arrival is the eighth: the dialog shows and the count goes back to 0.
        PreferenceManager.savePref("conversion_count_for_purchase_dialog", 7)
        val activity = arrive()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RemoveAdsDialog"))
        assertEquals(0, PreferenceManager.getPref("conversion_count_for_purchase_dialog", 0))
        assertEquals("Size after conversion: 3.00 kB", activity.findViewById<TextView>(R.id.labelFileSize).text)
    }

    @Test
    fun playOpensThePlayerOnTheOutput() {
        val player = arrive().click(R.id.btnPlay)!!
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(output.path, player.getStringExtra("selected_file_path"))
    }

    @Test
    fun saveCopiesTheOutputAndTheSixthOkOffersRating() {
        // Seeded at 4, the first save's OK makes the count 5 with no rating prompt; the second OK
        // reaches 6, shows the rate dialog and resets the count to 0.
        PreferenceManager.savePref("conversion_count_for_rate", 4)
        val activity = arrive()
        activity.click(R.id.buttonSave)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Compress")
            .listFiles()!!.single()
        assertTrue(saved.name.endsWith(".mp4"))
        assertEquals(output.readBytes().toList(), saved.readBytes().toList())
        assertEquals(setOf(saved.path), ShadowMediaScannerConnection.getSavedPaths())
        assertEquals(activity.getString(R.string.video_save_message),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text)
        clickOk(latestDialog())
        assertEquals(5, PreferenceManager.getPref("conversion_count_for_rate", 0))

        activity.click(R.id.buttonSave)
        clickOk(latestDialog())
        val rate = latestDialog()
        assertEquals(activity.getString(R.string.rate_dialog_message), rate.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(0, PreferenceManager.getPref("conversion_count_for_rate", 0))
        // OK on the rate dialog stores hase_rated as true and opens the store listing.
        clickOk(rate)
        assertEquals(true, PreferenceManager.getPref("hase_rated", false))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the last path segment and the query are compared, so the check holds whatever
        // scheme and host the store link uses.
        assertEquals("details?id=com.welrevel.videocompress", store.data!!.lastPathSegment + "?" + store.data!!.query)
    }

    @Test
    fun shareSendsAContentUriOfTheOutput() {
        val chooser = arrive().click(R.id.buttonMore)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The output is shared as a content Uri from the app's provider authority, not as a file
        // Uri, with the file name as its last segment.
        assertEquals("content", uri.scheme)
        assertEquals("com.welrevel.videocompress.provider", uri.authority)
        assertEquals(output.name, uri.lastPathSegment)
    }

    @Test
    fun newStartsMainActivityOverTheTask() {
        val intent = arrive().click(R.id.buttonNew)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TOP means any screens above an existing MainActivity are cleared
        // rather than another copy being stacked.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
