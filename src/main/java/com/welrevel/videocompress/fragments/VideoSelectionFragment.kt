/*
 * Lets the user pick a target bitrate for a video chosen earlier, compress it into one app-private
 * file, and then preview, play or save the result. The path and Uri come from
 * VideoCompressApplication in onViewCreated. setUpData then reads the bitrate and duration and
 * sizes the slider, and the slider listener keeps compressBitRateValue and the labels in step.
 * Preview and conversion clicks both run compressVideo and differ only in isPreview, which
 * manageSuccessState reads later to either open the player or show the new size and navigate on.
 * Save copies that same output file into the public Movies folder and asks the media scanner to
 * index it.
 */
package com.welrevel.videocompress.fragments

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrevel.videocompress.R
import com.welrevel.videocompress.VideoCompressApplication
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.databinding.FragmentVideoSelectionBinding
import com.welrevel.videocompress.dialogs.CustomProgressDialog
import com.welrevel.videocompress.presenter.CustomProgressDialogPresenter
import com.welrevel.videocompress.presenter.VideoSelectionPresenter
import com.welrevel.videocompress.utils.Utils
import com.welrevel.videocompressor.CompressionListener
import com.welrevel.videocompressor.VideoCompressor
import com.welrevel.videocompressor.config.Configuration

import java.io.File

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.io.FileUtils

class VideoSelectionFragment : BaseFragment(), VideoSelectionPresenter {

    /**
     * Set before each compressVideo call. True sends the finished output to the player; false
     * shows the result and navigates on.
     */
    private var isPreview = false
    private lateinit var binding: FragmentVideoSelectionBinding
    /**
     * Empty until onViewCreated copies it from VideoCompressApplication. The thumbnail, size and
     * compression calls all read it.
     */
    private var selectedFilePath: String = ""
    private var selectedVideoURI: Uri? = null
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Target bitrate taken from the slider. It is only ever set to a value above
     * minimumBitRateValue and no higher than originalVideoBitRate, and it stays 0 if setUpData
     * fails before setting the slider.
     */
    private var compressBitRateValue = 0
    /**
     * Bitrate of the last preview compression, or 0 when none can be reused. onPreviewClicked
     * compares it with compressBitRateValue.
     */
    private var previewBitRate = 0
    private var videoDuration = 0L
    private var originalVideoBitRate = 0
    /**
     * One tenth of the original bitrate. Slider positions at or below it are ignored, and while it
     * is 0 compressVideo does nothing.
     */
    private var minimumBitRateValue = 0
    var isCompressionRunning: Boolean = false
    /**
     * Fixed output file in filesDir, shared by preview and conversion, so each run overwrites the
     * last one. It is assigned only inside compressVideo.
     */
    private lateinit var fileDirectory: File
    /**
     * Handle to the progress dialog of the current run. Every compressVideo call replaces it, and
     * the compression callbacks report progress through it.
     */
    var customProgressDialogPresenter: CustomProgressDialogPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedFilePath = VideoCompressApplication.selectedFilePath
        // setUpData unwraps this Uri with !!, so a null Uri sends setUpData into its catch. That
        // leaves minimumBitRateValue at 0, and compression is then skipped.
        selectedVideoURI = VideoCompressApplication.selectedFileUri
        initializePlayer()
        binding.isConversionComplete = false
        binding.isProgressVisible = false
        binding.presenter = this
        (parentActivity as VideoSelectionActivity).manageVideoSelectionPresenter(this)
        // The listener is attached before setUpData runs, so that setting the initial progress
        // there triggers onProgressChanged, which fills in compressBitRateValue and the labels.
        binding.seekBarChangeBitRate.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // Positions at or below the 10% floor leave compressBitRateValue and the labels at
                // their last accepted values. For example, with a floor of 200,000, dragging to
                // 150,000 keeps whatever value above 200,000 was last accepted.
                if (progress > minimumBitRateValue) {
                    binding.labelConversionPercentage.text = String.format(
                        getString(R.string.compression_ratio),
                        "${
                            Utils.getPercentageValue(
                                originalVideoBitRate, progress
                            )
                        }%"
                    )
                    compressBitRateValue = progress
                    // The estimate comes from the original bitrate, the chosen bitrate and the
                    // source file size, all passed to Utils.
                    binding.labelApproxSize.text = String.format(
                        getString(R.string.estimated_size),
                        Utils.getFileSizeFromBitRateAndActualSize(
                            parentActivity,
                            originalVideoBitRate,
                            progress, Utils.getFileSizeFromFilePath(selectedFilePath)
                        )
                    )

                    binding.labelPreviewBitRate.text = String.format(
                        getString(R.string.bitrate),
                        Utils.getBitRateInReadableFormat(
                            compressBitRateValue,
                            videoDuration
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        setUpData()
    }


    private fun startVideoConversionCompleteActivity() {
        try {
            // Passes the output file's absolute path under the key selected_file_path. Any
            // navigation exception is only printed.
            findNavController().navigate(
                R.id.videoConversionCompleteFragment,
                bundleOf("selected_file_path" to fileDirectory.absolutePath)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Set up data for views.
     */
    private fun setUpData() {
        try {
            val thumbnail = Utils.getVideoThumbnail(selectedFilePath)
            //set video thumbnail to view using glide for both views
            Glide.with(this).load(thumbnail).into(binding.videoPlayer)
            Glide.with(this).load(thumbnail).into(binding.videoPlayerPreview)
            // Any exception here, including from a null Uri, jumps to the catch and skips
            // everything below, including the slider setup.
            originalVideoBitRate = Utils.getBitRate(parentActivity, selectedVideoURI!!)
            videoDuration = Utils.getVideoDuration(parentActivity, selectedVideoURI!!)
            // Integer arithmetic: an original bitrate of 2,000,000 gives a floor of 200,000, and
            // any bitrate under 10 gives 0, which disables compression.
            minimumBitRateValue = originalVideoBitRate * 10 / 100
            binding.labelTotalBitRate.text = String.format(
                getString(R.string.bitrate),
                Utils.getBitRateInReadableFormat(originalVideoBitRate, videoDuration)
            )
            // compressBitRateValue is still 0 on the first call. Setting the progress below makes
            // the listener overwrite this label.
            binding.labelPreviewBitRate.text = String.format(
                getString(R.string.bitrate),
                Utils.getBitRateInReadableFormat(compressBitRateValue, videoDuration)
            )
            //set total size of selected video
            binding.labelFileSize.text =
                String.format(
                    getString(R.string.original_video_size), Utils.getFileSize(
                        selectedFilePath, parentActivity
                    )
                )
            // max must be set before progress, because progress is clamped to the current max (100
            // by default), which would otherwise cut the half value down.
            binding.seekBarChangeBitRate.max = originalVideoBitRate
            // Starting at half: for 2,000,000 this is 1,000,000, which is above the 200,000 floor,
            // so the listener sets compressBitRateValue to 1,000,000.
            binding.seekBarChangeBitRate.progress = originalVideoBitRate / 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initializePlayer() {
        // A new player is built on each view creation and released in onDestroyView. In this class
        // it is only ever stopped, never given media.
        exoPlayer = SimpleExoPlayer.Builder(parentActivity).build()
    }

    override fun onDestroyView() {
        exoPlayer.release()
        super.onDestroyView()
    }


    override fun onConversionButtonClicked() {
        if (!isCompressionRunning) {
            try {
                // The stop has its own try so that a player error cannot stop compression from
                // starting.
                exoPlayer.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // With isPreview false, success handling takes the branch that shows the result and
            // navigates on.
            isPreview = false
            previewBitRate = 0
            compressVideo()
        }
    }

    override fun onSaveClicked() {
        saveVideo()
    }

    override fun onPlayButtonClicked() {
        (parentActivity as VideoSelectionActivity).redirectToPlayerActivity(selectedFilePath)
    }

    override fun onPreviewClicked() {
        try {
            // If the slider has not moved since the last preview, the existing output file is
            // played instead of compressing again. previewBitRate starts at 0, and a conversion,
            // which overwrites the output, sets it back to 0, so the next preview compresses.
            if (previewBitRate == compressBitRateValue) {
                (parentActivity as VideoSelectionActivity).redirectToPlayerActivity(fileDirectory.absolutePath)
            } else {
                // The bitrate is recorded before compression starts.
                previewBitRate = compressBitRateValue
                try {
                    exoPlayer.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                isPreview = true
                compressVideo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun manageConversion() {
        // Runs the same success handling as the compressor's onSuccess callback, through the
        // presenter interface.
        manageSuccessState()
    }

    /**
     * Method to compress selected video.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun compressVideo() {
        try {
            // minimumBitRateValue is 0 only when setUpData failed or the bitrate is under 10, so
            // no compression is started without video data.
            if (minimumBitRateValue != 0) {
                // Named VideoConversion plus the source extension. Every run writes to this same
                // file in the private files directory.
                fileDirectory = File(
                    parentActivity.filesDir,
                    "VideoConversion${Utils.getExtensionOfVideo(selectedFilePath)}"
                )
                // The dialog is shown before the launch so that the progress callbacks already
                // have a presenter to report to.
                customProgressDialogPresenter =
                    CustomProgressDialog.display(childFragmentManager, parentActivity, isPreview)

                // GlobalScope ties the job to no lifecycle. Callbacks may come from another
                // thread, and only onProgress and onSuccess switch with runOnUiThread.
                GlobalScope.launch {
                    // The sixth Configuration argument is the slider bitrate minus a third of the
                    // floor, because division binds first. For example, 1,000,000 - 200,000 / 3 =
                    // 1,000,000 - 66,666 = 933,334.
                    VideoCompressor.start(
                        context = parentActivity,
                        inputFilePath = selectedFilePath,
                        outputPath = fileDirectory.path,
                        listener = object : CompressionListener {
                            override fun onProgress(percent: Float) {
                                // Only whole, even percentages up to 100 are forwarded: 42.7
                                // becomes 42 and passes, while 43.1 becomes 43 and is dropped, so
                                // the dialog gets fewer updates.
                                if (percent <= 100 && percent.toInt() % 2 == 0) {
                                    try {
                                        parentActivity.runOnUiThread {
                                            customProgressDialogPresenter?.onProgressChaneListener(
                                                percent.toInt(),
                                                true
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                            }

                            override fun onStart() {
                                // This flag blocks onConversionButtonClicked. It is set only once
                                // the compressor reports start, and cleared in onSuccess or when
                                // the failure dialog is dismissed.
                                isCompressionRunning = true
                                binding.isProgressVisible = true
                                customProgressDialogPresenter?.onProgressChaneListener(0, true)
                            }

                            override fun onSuccess() {
                                parentActivity.runOnUiThread {
                                    // The flag is cleared on the UI thread before success
                                    // handling, so another conversion can be requested once this
                                    // one finishes.
                                    isCompressionRunning = false
                                    (parentActivity as VideoSelectionActivity).isConversionCompeted =
                                        true
                                    // If the app is in the background, manageSuccessState does
                                    // nothing, so isConversionCompeted stays true.
                                    manageSuccessState()
                                }
                            }


                            override fun onFailure(failureMessage: String) {
                                // The dialog is told false before the alert appears. The alert
                                // always shows the too-small-bitrate message, whatever
                                // failureMessage holds.
                                customProgressDialogPresenter?.onProgressChaneListener(0, false)
                                // With no attached context, no alert is shown.
                                context?.let {
                                    MaterialAlertDialogBuilder(it).setMessage(
                                        getString(
                                            R.string.bitrate_value_is_too_small_for_compression
                                        )
                                    )
                                        .setPositiveButton(
                                            it.getString(R.string.okay)
                                        ) { dialog, _ ->
                                            isCompressionRunning = false
                                            // Dismissing also fires the dismiss listener, so the
                                            // flag is cleared by the button or by any other
                                            // dismissal.
                                            dialog.dismiss()
                                        }.setOnDismissListener { isCompressionRunning = false }.show()
                                }
                            }

                            override fun onCancelled() {
                                Log.wtf("TAG", "compression has been cancelled")
                            }
                        },
                        configureWith = Configuration(
                            null,
                            true,
                            false,
                            null,
                            null,
                            compressBitRateValue - minimumBitRateValue / 3,
                            25,
                            null
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun manageSuccessState() {
        // Nothing happens while the activity reports it is in the background, and
        // isConversionCompeted is left as it was.
        if (!(parentActivity as VideoSelectionActivity).isAppInBackground) {

            if (isPreview) {
                //remove loading indicator and redirect to player activity
                Looper.myLooper()?.let { looper ->
                    Handler(looper).postDelayed({
                        binding.isProgressVisible = false
                        (parentActivity as VideoSelectionActivity).redirectToPlayerActivity(
                            fileDirectory.absolutePath
                        )
                    }, 50)
                }
            } else {
                //set text for compressed file
                binding.labelApproxSize.text = String.format(
                    getString(R.string.size_after_conversion), Utils.getFileSize(
                        fileDirectory.absolutePath, parentActivity
                    )
                )
                //show preview layout
                binding.previewContainer.visibility = View.VISIBLE
                // Together with previewContainer becoming visible, this switches the layout to its
                // converted state.
                binding.isConversionComplete = true
                Looper.myLooper()?.let { looper ->
                    Handler(looper).postDelayed({
                        binding.isProgressVisible = false
                    }, 50)
                }
                // Navigation runs at once, before the delayed hide of the progress flag has run.
                startVideoConversionCompleteActivity()
            }
            // Reached from both branches: the dialog gets 100 with false, and then the activity
            // flag is reset.
            customProgressDialogPresenter?.onProgressChaneListener(100, false)
            (parentActivity as VideoSelectionActivity).isConversionCompeted = false
        }

    }

    private fun getSaveFile(): File {

        val mediaStorageDir =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString())
        // mkdirs returns false both when creation fails and when the directory already exists. In
        // either case the method goes on.
        if (!mediaStorageDir.mkdirs()) {
            Log.e("TAG", "Root directory not created")
        }
        val saveStorageDir = File(mediaStorageDir, "Video Compress")
        if (!saveStorageDir.mkdirs()) {
            Log.e("TAG", "Root directory not created")
        }

        // Names built from a millisecond timestamp keep saves from overwriting one another. The
        // extension is always .mp4, whatever the source format.
        val filePath =
            saveStorageDir.toString() + "/" + System.currentTimeMillis() + ".mp4"
        Log.e("TAG", "getSaveFile: $filePath")
        return File(filePath)
    }

    private fun saveVideo() {
        try {
            val saveFile = getSaveFile()
            // This copies the last compression output. Before any compression fileDirectory is
            // uninitialised, and the resulting exception is caught below, which toasts the failure.
            FileUtils.copyFile(fileDirectory.absoluteFile, saveFile)
            val path = saveFile.absolutePath
            // Scanning lets media apps see the new file. The toast below does not wait for the
            // scan to finish.
            scanGallery(path)
            Toast.makeText(parentActivity, "File Save Successfully!", Toast.LENGTH_SHORT)
                .show()

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(parentActivity, R.string.video_save_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun scanGallery(filePath: String) {
        // The completion callback only logs the scanned paths and the Uri the scanner assigned.
        MediaScannerConnection.scanFile(
            parentActivity, arrayOf(filePath), null
        ) { paths, uri ->
            Log.i("ExternalStorage", "Scanned $paths:")
            Log.i("ExternalStorage", "-> uri=$uri")
        }
    }

}
