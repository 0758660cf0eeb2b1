/*
 * Compresses a video file in one pass on the caller's thread. start works out the target bitrate
 * and stops early below MIN_BITRATE when the check is on. Otherwise it runs compress and maps any
 * exception to onFailure. compress feeds extracted samples to a decoder, copies each decoded
 * frame's bytes into the H.264 encoder, and writes the encoder's output to an MP4 muxer. The muxer
 * starts on the encoder's first format change. Audio samples are copied after the video without
 * re-encoding. onProgress and onSuccess run on the calling thread.
 */
package com.welrevel.videocompressor

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import com.welrevel.videocompressor.config.Configuration
import java.nio.ByteBuffer

/**
 * Re-encodes a video's track as H.264 at the configured bitrate and frame rate with Android's
 * MediaExtractor, MediaCodec and MediaMuxer, and copies its audio track unless disabled. It works
 * on the calling thread; onStart and onFailure reach the listener on the main thread.
 */
object VideoCompressor {

    /** The lowest bitrate, in bits per second, that the minimum-bitrate check lets through. */
    const val MIN_BITRATE = 100_000

    /**
     * H.264, used for both the encoder and the muxer's video track.
     */
    private const val OUTPUT_MIME = "video/avc"
    /**
     * Each dequeue waits up to 10 ms, so the loop keeps turning while a codec has nothing ready.
     */
    private const val TIMEOUT_US = 10_000L

    fun start(
        context: Context,
        inputFilePath: String,
        outputPath: String,
        listener: CompressionListener,
        configureWith: Configuration
    ) {
        // Bound to the main looper, so posted calls reach the UI thread whichever thread runs
        // start.
        val mainHandler = Handler(Looper.getMainLooper())
        try {
            // An explicit bitrate wins. Otherwise the source's bitrate is scaled by quality, so
            // 4_000_000 at quality 0.5 gives 2_000_000. A null quality keeps the source bitrate.
            val bitrate = configureWith.videoBitrate
                ?: (sourceBitrate(inputFilePath) * (configureWith.quality ?: 1.0)).toInt()
            // With the check on, a bitrate of 80_000 fails here, before onStart is posted.
            if (configureWith.isMinBitrateCheckEnabled && bitrate < MIN_BITRATE) {
                mainHandler.post { listener.onFailure("The bitrate $bitrate is under the minimum of $MIN_BITRATE") }
                return
            }
            // Posted rather than called directly. If start runs on the main thread, onStart
            // arrives only after compress has returned.
            mainHandler.post { listener.onStart() }
            compress(inputFilePath, outputPath, bitrate, configureWith, listener)
            // Sent here because the loop's last progress value comes from the last sample's time,
            // which can be below 100.
            listener.onProgress(100f)
            listener.onSuccess()
        } catch (e: Exception) {
            // This covers failures from the metadata lookup as well as from compress. An exception
            // without a message is described by toString.
            mainHandler.post { listener.onFailure(e.message ?: e.toString()) }
        }
    }

    private fun sourceBitrate(path: String): Int {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // Throws when the file has no bitrate entry, and start reports that as a failure.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt()
        } finally {
            retriever.release()
        }
    }

    /**
     * Returns the index of the first track whose MIME type begins with the prefix, or -1 when none
     * does.
     */
    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int =
        (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true
        } ?: -1

    private fun compress(input: String, output: String, bitrate: Int, config: Configuration, listener: CompressionListener) {
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        try {
            videoExtractor.setDataSource(input)
            val videoTrack = findTrack(videoExtractor, "video/")
            // require throws IllegalArgumentException, which start turns into onFailure.
            require(videoTrack >= 0) { "No video track in $input" }
            videoExtractor.selectTrack(videoTrack)
            val inputFormat = videoExtractor.getTrackFormat(videoTrack)
            // The duration is in microseconds. It is 0 when unknown, which turns off progress
            // reporting in the loop.
            val duration = if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) inputFormat.getLong(MediaFormat.KEY_DURATION) else 0L

            var audioTrack = -1
            // A second extractor reads the audio track, so its position does not depend on the
            // video extractor.
            if (!config.disableAudio) {
                audioExtractor.setDataSource(input)
                audioTrack = findTrack(audioExtractor, "audio/")
                if (audioTrack >= 0) audioExtractor.selectTrack(audioTrack)
            }

            // A null width or height in the config keeps the source's dimension.
            val outputFormat = MediaFormat.createVideoFormat(
                OUTPUT_MIME,
                config.videoWidth ?: inputFormat.getInteger(MediaFormat.KEY_WIDTH),
                config.videoHeight ?: inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
            )
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            // The frame rate falls back to the source's rate, and then to 30 when the source has
            // none.
            outputFormat.setInteger(
                MediaFormat.KEY_FRAME_RATE, config.frameRate
                    ?: if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) else 30
            )
            // The key frame interval is in seconds, with 1 as the default.
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval ?: 1)
            // Flexible YUV input is used because decoded frames are copied into the encoder's
            // input buffers as bytes rather than drawn on a surface.
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
            // No output surface is given, so decoded frames come back as byte buffers.
            decoder.configure(inputFormat, null, null, 0)
            decoder.start()
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME)
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            // Tracks can only be added before the muxer starts, and that happens when the
            // encoder's format arrives.
            muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            val info = MediaCodec.BufferInfo()
            val frameInfo = MediaCodec.BufferInfo()
            // Holds a decoder output index across turns while the encoder has no free input
            // buffer. It is -1 when no frame is held.
            var pendingFrame = -1
            var inputDone = false
            var decoderDone = false
            var outputVideoTrack = -1
            var outputAudioTrack = -1
            // Each turn feeds the decoder, moves at most one frame to the encoder and drains at
            // most one encoder output. The loop ends only when the encoder emits end of stream.
            while (true) {
                if (!inputDone) {
                    val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        // A negative size means the extractor has no more samples.
                        val size = videoExtractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            // An empty buffer carrying the end flag lets the decoder flush its
                            // last frames.
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            val time = videoExtractor.sampleTime
                            decoder.queueInputBuffer(index, 0, size, time, 0)
                            // For example, a sample at 5_000_000 us in a 20_000_000 us track
                            // reports 25. minOf caps samples stamped past the duration.
                            if (duration > 0) listener.onProgress(minOf(100f, time * 100f / duration))
                            videoExtractor.advance()
                        }
                    }
                }
                if (!decoderDone) {
                    // A decoded frame waits here until the encoder has an input buffer for it.
                    if (pendingFrame < 0) pendingFrame = decoder.dequeueOutputBuffer(frameInfo, TIMEOUT_US)
                    // Negative decoder results, meaning no frame yet or a format or buffer change,
                    // keep pendingFrame below 0, so the next turn asks again.
                    val encoderIndex = if (pendingFrame >= 0) encoder.dequeueInputBuffer(TIMEOUT_US) else -1
                    if (encoderIndex >= 0) {
                        // The decoder's end flag is passed on to the encoder with the last frame.
                        decoderDone = frameInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                        val frame = decoder.getOutputBuffer(pendingFrame)!!
                        val encoderInput = encoder.getInputBuffer(encoderIndex)!!
                        // Limits the frame to its valid bytes before the bulk put.
                        frame.position(frameInfo.offset).limit(frameInfo.offset + frameInfo.size)
                        encoderInput.clear()
                        encoderInput.put(frame)
                        encoder.queueInputBuffer(
                            encoderIndex, 0, frameInfo.size, frameInfo.presentationTimeUs,
                            if (decoderDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
                        )
                        // Returned only after the copy, because the decoder reuses the buffer.
                        decoder.releaseOutputBuffer(pendingFrame, false)
                        pendingFrame = -1
                    }
                }
                val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                // Sent once before the first encoded data. The muxer gets its tracks and starts
                // here, because writeSampleData is valid only after start.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outputVideoTrack = muxer.addTrack(encoder.outputFormat)
                    // Added before start, because a started muxer accepts no new tracks.
                    if (audioTrack >= 0) outputAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack))
                    muxer.start()
                } else if (index >= 0) {
                    // Codec config data already reaches the muxer through the output format, so
                    // such buffers are not written as samples.
                    val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                    if (info.size > 0 && !isConfig) {
                        muxer.writeSampleData(outputVideoTrack, encoder.getOutputBuffer(index)!!, info)
                    }
                    encoder.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            // Audio is written in one run after all the video, keeping its original timestamps.
            if (outputAudioTrack >= 0) copyAudio(audioExtractor, muxer, outputAudioTrack)
            muxer.stop()
        } finally {
            videoExtractor.release()
            audioExtractor.release()
            decoder?.release()
            encoder?.release()
            muxer?.release()
        }
    }

    private fun copyAudio(extractor: MediaExtractor, muxer: MediaMuxer, track: Int) {
        // One 1 MiB buffer is reused for every audio sample.
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        while (true) {
            info.size = extractor.readSampleData(buffer, 0)
            if (info.size < 0) return
            info.offset = 0
            // Timestamps and flags are carried over from the source unchanged.
            info.presentationTimeUs = extractor.sampleTime
            info.flags = extractor.sampleFlags
            muxer.writeSampleData(track, buffer, info)
            extractor.advance()
        }
    }
}
