/*
 * Drives the start of the app through Robolectric: MainActivity must open a video GET_CONTENT
 * picker at once, and a picked file must reach VideoSelectionActivity both as intent extras and in
 * the application's static fields. The same intent then starts that activity, which must show
 * VideoSelectionFragment and the registered bitrate. A cancelled pick must finish MainActivity
 * instead.
 */
package com.welrevel.videocompress

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.welrevel.videocompress.activities.MainActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.fragments.VideoSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun pickedVideoOpensTheSelectionScreen() {
        // A bitrate of 4_000_000 divided by one million gives the 4.00 Mbps that the label check
        // expects, so the two must change together.
        val file = TestApp.registerVideo(TestApp.newFile(), 4_000_000, 10_000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("video/*", picker.type)

        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoSelectionActivity::class.java.name, started.component!!.className)
        assertEquals(file.path, started.getStringExtra("selected_file_path"))
        assertEquals(Uri.fromFile(file), started.getParcelableExtra<Uri>("selected_file_uri"))
        assertEquals(file.path, VideoCompressApplication.selectedFilePath)
        assertEquals(Uri.fromFile(file), VideoCompressApplication.selectedFileUri)

        val activity = Robolectric.buildActivity(VideoSelectionActivity::class.java, started).setup().get()
        // Runs the work posted to the main looper during setup, so the fragment and the label are
        // in place before they are checked.
        TestApp.idle()
        assertTrue(TestApp.currentFragment(activity) is VideoSelectionFragment)
        assertEquals("Bitrate: 4.00 Mbps", activity.findViewById<TextView>(R.id.labelTotalBitRate).text)
    }

    @Test
    fun cancelledPickFinishes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(main.isFinishing)
    }
}
