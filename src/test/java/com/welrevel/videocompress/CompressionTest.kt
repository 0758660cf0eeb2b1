/*
 * Runs real compressions from the selection screen and checks what they write and where they lead.
 * RecordingMuxerShadow replaces the platform muxer and records each added track's format in a
 * static list, which is emptied before every test. The tests cover a normal start, the failure on
 * a source without video, the preview that reuses its last output, saving to Movies, and a
 * conversion that ends while the screen is paused. They also cover the minimum-bitrate check on
 * VideoCompressor itself.
 */
package com.welrevel.videocompress

import android.content.Intent
import android.media.MediaFormat
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welrevel.videocompress.activities.VideoPlayerActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.dialogs.CustomProgressDialog
import com.welrevel.videocompress.fragments.VideoConversionCompleteFragment
import com.welrevel.videocompress.fragments.VideoSelectionFragment
import com.welrevel.videocompressor.CompressionListener
import com.welrevel.videocompressor.VideoCompressor
import com.welrevel.videocompressor.config.Configuration
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingMuxerShadow::class])
class CompressionTest {

    /**
     * The track list is static and outlives a test, so it is emptied here; otherwise single() and
     * the size counts would see tracks from earlier tests.
     */
    @Before
    fun clearTracks() = RecordingMuxerShadow.tracks.clear()

    private fun selection(activity: VideoSelectionActivity) = TestApp.currentFragment(activity) as VideoSelectionFragment

    /**
     * The progress dialog lives in the selection fragment's child manager under this tag; null
     * means it is not showing.
     */
    private fun progressDialog(activity: VideoSelectionActivity) =
        selection(activity).childFragmentManager.findFragmentByTag("CustomProgressDialog") as DialogFragment?

    @Test
    fun startConversionWritesTheOutputAndOpensTheCompleteScreen() {
        val input = TestApp.registerVideo(TestApp.newFile(2048), 4_000_000, 10_000)
        val activity = TestApp.open(input)
        activity.findViewById<View>(R.id.buttonStartConversion).performClick()
        // The dialog is added by a pending transaction, so that transaction is run now; without
        // this the lookup below could return null.
        selection(activity).childFragmentManager.executePendingTransactions()
        assertTrue(progressDialog(activity)!!.showsDialog)

        TestApp.idleUntil { TestApp.currentFragment(activity) is VideoConversionCompleteFragment }
        val output = File(activity.filesDir, "VideoConversion.mp4")
        assertEquals(input.readBytes().toList(), output.readBytes().toList())
        assertEquals(output.path, TestApp.currentFragment(activity).requireArguments().getString("selected_file_path"))
        val encoded = RecordingMuxerShadow.tracks.single()
        assertEquals("video/avc", encoded[MediaFormat.KEY_MIME])
        // The slider starts at half the 4,000,000 maximum, yet the encoded track is expected at
        // 2,000,000 - 133,333 = 1,866,667 bits per second.
        assertEquals(2_000_000 - 400_000 / 3, encoded[MediaFormat.KEY_BIT_RATE])
        assertEquals(25, encoded[MediaFormat.KEY_FRAME_RATE])
        // The flag is false once the complete screen is shown; compare the paused case below,
        // where it stays true until resume.
        assertFalse(activity.isConversionCompeted)
    }

    @Test
    fun sourceWithoutVideoShowsTheFailureAndOkOrBackAllowsANewStart() {
        // A source with no video track fails with the too-small-bitrate message and leaves no
        // progress dialog behind.
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000, withVideoTrack = false))
        val start = activity.findViewById<View>(R.id.buttonStartConversion)
        start.performClick()
        TestApp.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val failure = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.bitrate_value_is_too_small_for_compression),
            failure.findViewById<TextView>(android.R.id.message)!!.text)
        assertNull(progressDialog(activity))

        // OK here, and a cancel below, must both clear the running state or the next click would
        // not start again; each new attempt is told apart by a dialog not identical to the last
        // one.
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        assertFalse(selection(activity).isCompressionRunning)
        start.performClick()
        TestApp.idleUntil { ShadowDialog.getLatestDialog() !== failure && ShadowDialog.getLatestDialog() is AlertDialog }
        val second = ShadowDialog.getLatestDialog()
        second.cancel()
        TestApp.idle()
        start.performClick()
        TestApp.idleUntil { ShadowDialog.getLatestDialog() !== second && ShadowDialog.getLatestDialog() is AlertDialog }
    }

    @Test
    fun previewPlaysTheOutputAndASecondPreviewDoesNotCompressAgain() {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        val preview = activity.findViewById<View>(R.id.btnPlayPreview)
        preview.performClick()
        var player: Intent? = null
        TestApp.idleUntil {
            // nextStartedActivity removes the intent it returns, so the last one seen is kept
            // across polls instead of being lost to a later null.
            player = shadowOf(activity).nextStartedActivity ?: player
            player?.component?.className == VideoPlayerActivity::class.java.name
        }
        assertEquals(File(activity.filesDir, "VideoConversion.mp4").path, player!!.getStringExtra("selected_file_path"))
        assertTrue(TestApp.currentFragment(activity) is VideoSelectionFragment)

        // With the same settings, the preview starts the player on the same path with no progress
        // dialog, and no second track is recorded.
        preview.performClick()
        TestApp.idle()
        assertNull(progressDialog(activity))
        assertEquals(player!!.getStringExtra("selected_file_path"), shadowOf(activity).nextStartedActivity.getStringExtra("selected_file_path"))
        assertEquals(1, RecordingMuxerShadow.tracks.size)

        // A conversion at 3,000,000 adds a second track. Coming back and previewing at 2,000,000
        // then compresses once more and gives three tracks, so only the most recent output is
        // reused.
        activity.findViewById<SeekBar>(R.id.seekBarChangeBitRate).progress = 3_000_000
        activity.findViewById<View>(R.id.buttonStartConversion).performClick()
        TestApp.idleUntil { TestApp.currentFragment(activity) is VideoConversionCompleteFragment }
        activity.onBackPressed()
        TestApp.idle()
        activity.findViewById<SeekBar>(R.id.seekBarChangeBitRate).progress = 2_000_000
        activity.findViewById<View>(R.id.btnPlayPreview).performClick()
        TestApp.idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == VideoPlayerActivity::class.java.name }
        assertEquals(3, RecordingMuxerShadow.tracks.size)
        assertEquals(2_000_000 - 400_000 / 3, RecordingMuxerShadow.tracks.last()[MediaFormat.KEY_BIT_RATE])
    }

    @Test
    fun saveCopiesTheLastOutputToMovies() {
        val activity = TestApp.open(TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000))
        activity.findViewById<View>(R.id.btnPlayPreview).performClick()
        TestApp.idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == VideoPlayerActivity::class.java.name }
        // Saving copies the last output into Movies/Video Compress as that folder's only file,
        // hands the path to the media scanner and confirms with a toast.
        selection(activity).onSaveClicked()
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Compress")
            .listFiles()!!.single()
        assertEquals(File(activity.filesDir, "VideoConversion.mp4").readBytes().toList(), saved.readBytes().toList())
        assertEquals(setOf(saved.path), ShadowMediaScannerConnection.getSavedPaths())
        assertEquals("File Save Successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun conversionEndingInTheBackgroundIsFinishedOnResume() {
        val input = TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000)
        // MainActivity asks for a video with startActivityForResult. The result is fed back with
        // the file's Uri, and the selection screen is built from the intent MainActivity then
        // starts.
        val main = Robolectric.buildActivity(com.welrevel.videocompress.activities.MainActivity::class.java).setup().get()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(input)))
        val controller = Robolectric.buildActivity(VideoSelectionActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        TestApp.idle()
        activity.findViewById<View>(R.id.buttonStartConversion).performClick()
        // Pausing before the conversion ends leaves the selection screen in place and only sets
        // isConversionCompeted; resuming then navigates to the complete screen and clears the
        // flag.
        controller.pause()
        TestApp.idleUntil { activity.isConversionCompeted }
        assertTrue(TestApp.currentFragment(activity) is VideoSelectionFragment)

        controller.resume()
        TestApp.idle()
        assertFalse(activity.isConversionCompeted)
        assertTrue(TestApp.currentFragment(activity) is VideoConversionCompleteFragment)
    }

    @Test
    fun minimumBitrateCheck() {
        val input = TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000)
        val output = File(TestApp.context.filesDir, "out.mp4")
        val results = mutableListOf<String>()
        val listener = object : CompressionListener {
            override fun onStart() {}
            override fun onProgress(percent: Float) {}
            override fun onSuccess() { results += "success" }
            override fun onFailure(failureMessage: String) { results += "failure" }
            override fun onCancelled() {}
        }
        val low = VideoCompressor.MIN_BITRATE - 1
        // The arguments, in order, are quality null, check enabled, audio kept, width and height
        // null, bitrate MIN_BITRATE - 1, frame rate 25 and key-frame interval null.
        VideoCompressor.start(TestApp.context, input.path, output.path, listener, Configuration(null, true, false, null, null, low, 25, null))
        TestApp.idle()
        // With the check on, a bitrate one under the minimum fails and no output file is created;
        // the same call with the check off succeeds.
        assertEquals(listOf("failure"), results)
        assertFalse(output.exists())
        VideoCompressor.start(TestApp.context, input.path, output.path, listener, Configuration(null, false, false, null, null, low, 25, null))
        assertEquals(listOf("failure", "success"), results)
    }
}
