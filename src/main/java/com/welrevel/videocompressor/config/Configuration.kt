package com.welrevel.videocompressor.config

/** How to compress; a null keeps the source's value. */
data class Configuration(
    /** The share of the source bitrate to keep (0..1), used when no [videoBitrate] is given. */
    val quality: Double? = null,
    /** Fails a compression whose bitrate is under VideoCompressor.MIN_BITRATE. */
    val isMinBitrateCheckEnabled: Boolean = true,
    val disableAudio: Boolean = false,
    val videoWidth: Int? = null,
    val videoHeight: Int? = null,
    /** Bits per second. */
    val videoBitrate: Int? = null,
    val frameRate: Int? = null,
    /** Seconds between key frames. */
    val iFrameInterval: Int? = null
)
