package com.welrevel.videocompress

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in Robolectric on the video named by -Dvideo, with the -Dbitrate and -Dduration
 * a device would read from it, and prints the texts on the screen it shows (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val video = File(System.getProperty("video") ?: error("name the video with -Dvideo=<file>"))
        TestApp.registerVideo(video, System.getProperty("bitrate", "4000000").toInt(), System.getProperty("duration", "10000").toLong())
        val activity = TestApp.open(video)
        println("${activity.javaClass.simpleName} shows:")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
