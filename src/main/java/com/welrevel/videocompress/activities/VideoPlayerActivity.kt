/*
 * Plays a local file full-screen in a PlayerView created in code. The player is built and started
 * in onStart and released in onStop. Each return to the foreground therefore builds a new player
 * from the path extra.
 */
package com.welrevel.videocompress.activities

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

/** Plays the file at the extra "selected_file_path". */
class VideoPlayerActivity : AppCompatActivity() {

    private lateinit var playerView: PlayerView
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerView = PlayerView(this)
        setContentView(playerView)
    }

    override fun onStart() {
        super.onStart()
        val path = intent.getStringExtra("selected_file_path") ?: ""
        player = SimpleExoPlayer.Builder(this).build().also {
            playerView.player = it
            it.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
            it.prepare()
            it.play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing frees the player's resources. Setting the field to null keeps a released
        // player from being reused.
        player?.release()
        player = null
    }
}
