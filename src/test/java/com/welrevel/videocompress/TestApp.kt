package com.welrevel.videocompress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.welrevel.videocompress.activities.MainActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** Test helper: a video the media shadows know, and the app started on it as a person would. */
object TestApp {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A new file of [size] bytes in the cache. */
    fun newFile(size: Int = 2048): File =
        File(context.cacheDir, "input.mp4").apply { writeBytes(ByteArray(size) { it.toByte() }) }

    /** Tells the media shadows what a device would read from [file]: bitrate, duration and a video track unless not [withVideoTrack]. */
    fun registerVideo(file: File, bitrate: Int, durationMs: Long, withVideoTrack: Boolean = true): File {
        for (source in listOf(DataSource.toDataSource(file.path), DataSource.toDataSource(context, Uri.fromFile(file)))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "$bitrate")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        }
        if (withVideoTrack) {
            val format = MediaFormat.createVideoFormat("video/avc", 320, 240)
            format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000)
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, file.readBytes())
        }
        return file
    }

    /** MainActivity, with [file] handed back by the picker, then the VideoSelectionActivity it starts. */
    fun open(file: File): VideoSelectionActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val activity = Robolectric.buildActivity(VideoSelectionActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** Runs the main looper until [done], for work that other threads post to it. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idleFor(10)
            Thread.sleep(10)
        }
    }

    fun currentFragment(activity: VideoSelectionActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
}
