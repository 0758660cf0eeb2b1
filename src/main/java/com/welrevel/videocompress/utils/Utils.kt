/*
 * Helpers for file sizes, video metadata, thumbnails and bitrate arithmetic.
 * getPercentageValue(2_000_000, 500_000) gives 75. With the same pair,
 * getFileSizeFromBitRateAndActualSize scales 40 MB down to 10 MB. The percentage is computed in
 * Long, because a bitrate such as 30_000_000 times 100 would overflow an Int.
 */
package com.welrevel.videocompress.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.Formatter
import java.io.File
import java.util.Locale

object Utils {

    /** The extension with its dot, ".mp4" for "a.mp4"; "" when there is none. */
    fun getExtensionOfVideo(path: String): String {
        val name = File(path).name
        // Only the last dot in the name counts, so "a.b.mp4" gives ".mp4". Dots in directory names
        // are ignored, because only the file name is searched.
        return if (name.contains('.')) name.substring(name.lastIndexOf('.')) else ""
    }

    /**
     * File.length returns 0 for a file that does not exist.
     */
    fun getFileSizeFromFilePath(path: String): Long = File(path).length()

    fun getFileSize(path: String, context: Context): String =
        Formatter.formatFileSize(context, getFileSizeFromFilePath(path))

    /** Bits per second. */
    fun getBitRate(context: Context, uri: Uri): Int =
        extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_BITRATE).toInt()

    /** Milliseconds. */
    fun getVideoDuration(context: Context, uri: Uri): Long =
        extractMetadata(context, uri, MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()

    private fun extractMetadata(context: Context, uri: Uri, key: Int): String {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            // The !! throws when the retriever has no value for the key.
            return retriever.extractMetadata(key)!!
        } finally {
            // Released in finally, including when setDataSource or the lookup throws.
            retriever.release()
        }
    }

    fun getVideoThumbnail(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // With no time given, this returns a representative frame, or null when none can be
            // decoded.
            return retriever.frameAtTime
        } finally {
            retriever.release()
        }
    }

    /** How much smaller [bitRate] is than [original], as a whole percent. */
    fun getPercentageValue(original: Int, bitRate: Int): Int =
        ((original.toLong() - bitRate) * 100 / original).toInt()

    /** [fileSize] scaled by bitRate / original, readable. */
    fun getFileSizeFromBitRateAndActualSize(context: Context, original: Int, bitRate: Int, fileSize: Long): String =
        Formatter.formatFileSize(context, fileSize * bitRate / original)

    /**
     * For example, 2_500_000 gives "2.50 Mbps" and 800_000 gives "800 kbps". The kbps figure is
     * truncated to a whole number.
     */
    fun getBitRateInReadableFormat(bitRate: Int, duration: Long): String =
        if (bitRate >= 1_000_000) String.format(Locale.US, "%.2f Mbps", bitRate / 1_000_000.0)
        else "${bitRate / 1000} kbps"
}
