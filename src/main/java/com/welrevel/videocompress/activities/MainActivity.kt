/*
 * Starts the app by sending the system picker an ACTION_GET_CONTENT request for any video type. On
 * a successful result it stores the picked Uri and its file path in the application's companion
 * and passes both to VideoSelectionActivity as extras. A cancelled, failed or empty result closes
 * the activity instead.
 */
package com.welrevel.videocompress.activities

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.welrevel.videocompress.VideoCompressApplication

/** The start: asks the system picker for a video and opens it in VideoSelectionActivity. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker is requested only on a fresh start. After a recreate, the earlier request's
        // result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A different request code, RESULT_CANCELED or a missing Uri each end the activity.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || uri == null) {
            finish()
            return
        }
        val path = filePathOf(uri)
        VideoCompressApplication.selectedFilePath = path
        VideoCompressApplication.selectedFileUri = uri
        val intent = Intent(this, VideoSelectionActivity::class.java)
        intent.putExtra("selected_file_path", path)
        intent.putExtra("selected_file_uri", uri)
        startActivity(intent)
    }

    /** A file Uri's path, or a content Uri's MediaStore DATA column. */
    private fun filePathOf(uri: Uri): String {
        // A file Uri already carries the path.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        // For a content Uri, the first row's DATA column is read. A null cursor, an empty result
        // or a null value all give the empty string.
        contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0) ?: ""
        }
        return ""
    }

    companion object {
        private const val PICK_VIDEO = 1
    }
}
