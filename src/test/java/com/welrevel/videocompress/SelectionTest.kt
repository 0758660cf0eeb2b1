/*
 * Checks the selection screen's labels and slider, its player, its drawer and its up and back
 * handling, plus the rules of Utils and PreferenceManager. Most tests open the screen on a new
 * file registered with bitrate 4,000,000 and duration 10,000, so the slider's maximum is 4,000,000
 * and it starts at half of that.
 */
package com.welrevel.videocompress

import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.welrevel.videocompress.activities.VideoPlayerActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.utils.PreferenceManager
import com.welrevel.videocompress.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectionTest {

    private fun VideoSelectionActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun labelsFollowTheSliderAboveTheFloor() {
        // For a 2000-byte file the label reads 2.00 kB, and 2,000,000 out of 4,000,000 gives 50%
        // compression.
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(2000), 4_000_000, 10_000))
        val slider = activity.findViewById<SeekBar>(R.id.seekBarChangeBitRate)
        assertEquals(4_000_000, slider.max)
        assertEquals(2_000_000, slider.progress)
        assertEquals("Original size: 2.00 kB", activity.text(R.id.labelFileSize))
        assertEquals("Compression: 50%", activity.text(R.id.labelConversionPercentage))

        // At 900,000, compression is 1 - 900,000/4,000,000 = 77.5%, shown as 77%. The estimated
        // size is 2000 × 0.225 = 450 B, and the bitrate reads 900 kbps.
        slider.progress = 900_000
        assertEquals("Compression: 77%", activity.text(R.id.labelConversionPercentage))
        assertEquals("Estimated size: 450 B", activity.text(R.id.labelApproxSize))
        assertEquals("Bitrate: 900 kbps", activity.text(R.id.labelPreviewBitRate))

        // Below the floor the labels keep their last values, so 400,000 still shows 77% and 900
        // kbps.
        slider.progress = 400_000
        assertEquals("Compression: 77%", activity.text(R.id.labelConversionPercentage))
        assertEquals("Bitrate: 900 kbps", activity.text(R.id.labelPreviewBitRate))
    }

    @Test
    fun playOpensThePlayerOnTheSelectedFile() {
        val file = TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000)
        val activity = TestApp.open(file)
        activity.findViewById<android.view.View>(R.id.btnPlay).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(file.path, intent.getStringExtra("selected_file_path"))

        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val playerView = player.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as PlayerView
        // The player screen's PlayerView plays a media item whose Uri path is the selected file.
        assertEquals(file.path, playerView.player!!.currentMediaItem!!.playbackProperties!!.uri.path)
    }

    @Test
    fun recreatingTheScreenReleasesItsPlayer() {
        // Playback threads that already existed are ignored, so only this screen's players are
        // counted. After recreate the count must fall back to one, which means the old screen's
        // player thread has ended.
        val earlier = Thread.getAllStackTraces().keys
        val players = { Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it !in earlier } }
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        assertEquals(1, players())
        activity.recreate()
        TestApp.idle()
        TestApp.idleUntil { players() == 1 }
    }

    @Test
    fun drawerItemsStartTheirIntents() {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        val menu = activity.binding.navigationView.menu
        activity.onNavigationItemSelected(menu.findItem(R.id.menu_more))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)

        activity.onNavigationItemSelected(menu.findItem(R.id.menu_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Video Compressor"))

        // With activity checking on, starting an intent that nothing resolves throws, and the
        // screen turns that into the application-not-found toast.
        shadowOf(activity.application).checkActivities(true)
        activity.onNavigationItemSelected(menu.findItem(R.id.menu_more))
        assertEquals(activity.getString(R.string.application_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upOpensTheDrawerAndBackClosesItFirst() {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        val drawer = activity.binding.drawerLayout
        // Robolectric draws no frames, so the drawer's slide is driven here.
        val settle = { repeat(30) { drawer.computeScroll(); TestApp.idleFor(20) } }
        // Up (android.R.id.home) is handled and opens the start drawer; back then closes the
        // drawer without finishing the activity.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun utilsRules() {
        assertEquals(".mp4", Utils.getExtensionOfVideo("/a/b.c/video.mp4"))
        // A dot in a directory name is not an extension, so a file without one gives an empty
        // string.
        assertEquals("", Utils.getExtensionOfVideo("/a/b.c/video"))
        // These values are near the Int limit, and 1,000,000,000 of 2,000,000,000 must still give
        // 50.
        assertEquals(50, Utils.getPercentageValue(2_000_000_000, 1_000_000_000))
        assertEquals("4.00 Mbps", Utils.getBitRateInReadableFormat(4_000_000, 0))
        // Units step by 1000 and values are cut, not rounded, so 999,999 shows as 999 kbps.
        assertEquals("999 kbps", Utils.getBitRateInReadableFormat(999_999, 0))
    }

    @Test
    fun preferencesFallBackToTheDefault() {
        // A key that is missing or has been deleted gives back the passed default.
        assertEquals(0, PreferenceManager.getPref("count", 0))
        assertEquals(false, PreferenceManager.getPref("flag", false))
        PreferenceManager.savePref("count", 3)
        PreferenceManager.savePref("flag", true)
        assertEquals(3, PreferenceManager.getPref("count", 0))
        assertEquals(true, PreferenceManager.getPref("flag", false))
        PreferenceManager.delete("count")
        assertEquals(0, PreferenceManager.getPref("count", 0))
    }
}
