/*
 * Reads and writes Int and Boolean settings in the app's private preferences file. The default's
 * type picks the getter: getPref(key, 0) returns an Int, and a default of any other type is
 * returned unchanged. The preferences are looked up through the application instance on each
 * access, so a call made before Application.onCreate sets instance throws.
 */
package com.welrevel.videocompress.utils

import android.content.Context
import android.content.SharedPreferences
import com.welrevel.videocompress.VideoCompressApplication

/** The app's settings and counters, in its SharedPreferences. */
object PreferenceManager {
    private val preferences: SharedPreferences
        get() = VideoCompressApplication.instance.getSharedPreferences("video_compress", Context.MODE_PRIVATE)

    /** The stored value of [default]'s type, or [default]. */
    fun getPref(key: String, default: Any): Any = when (default) {
        is Int -> preferences.getInt(key, default)
        is Boolean -> preferences.getBoolean(key, default)
        else -> default
    }

    /**
     * A value of any other type is not stored, although apply still runs.
     */
    fun savePref(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
        // apply writes to disk in the background, but reads see the change at once.
        editor.apply()
    }

    fun delete(key: String) {
        preferences.edit().remove(key).apply()
    }
}
