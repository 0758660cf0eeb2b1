/*
 * Shows the result of a finished video conversion: a thumbnail, the size after conversion, and
 * buttons to play, save to the public Movies folder, share, or start a new conversion. When the
 * view is created it bumps a persisted conversion counter, then either fills the screen at once or
 * asks the host activity to show an interstitial ad, whose finish callback fills it 200 ms later.
 * setData must run before save or share, because it sets fileDirectory, the converted file inside
 * the app's files dir. Counters kept in PreferenceManager decide when the remove-ads and rate-us
 * dialogs appear.
 */
package com.welrevel.videocompress.fragments

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrevel.videocompress.R
import com.welrevel.videocompress.activities.MainActivity
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.billingHelper.BillingClientHelper
import com.welrevel.videocompress.databinding.FragmentVideoConversionCompleteBinding
import com.welrevel.videocompress.presenter.ConversionCompletePresenter
import com.welrevel.videocompress.utils.PreferenceManager
import com.welrevel.videocompress.utils.Utils
import java.io.File
import org.apache.commons.io.FileUtils

class VideoConversionCompleteFragment : BaseFragment(), ConversionCompletePresenter {
    private lateinit var fileDirectory: File
    private lateinit var binding: FragmentVideoConversionCompleteBinding
    /**
     * Stays empty when the fragment has no "selected_file_path" argument.
     */
    private var selectedFilePath: String = ""
    /**
     * Both counts are read from preferences in setData, and this one is also advanced by
     * showRateDialog.
     */
    private var conversionCountForRate: Int = 0
    private var conversionCountForPurchase: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoConversionCompleteBinding.inflate(inflater, container, false)
        // Stays false until setData finishes without throwing.
        binding.isDataAvailable = false
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            selectedFilePath = it.getString("selected_file_path") ?: ""
        }
        displayInterstitialAd()
    }

    private fun displayInterstitialAd() {
        // The stored count is raised by one on every completed conversion, so a stored 7 becomes
        // 8.
        val countForConversion =
            PreferenceManager.getPref("conversion_count_for_purchase_dialog", 0) as Int + 1
        PreferenceManager.savePref(
            "conversion_count_for_purchase_dialog",
            countForConversion
        )
        // The eighth conversion is treated like a purchase, so no interstitial is shown on the run
        // where the remove-ads dialog appears.
        val isPurchased =
            billingHelper.isPurchased(BillingClientHelper.removeAdsId) || countForConversion == 8


        if (isPurchased)
            setData()
        else
            (parentActivity as VideoSelectionActivity).showInterstitialAd(isPurchased, this)
    }

    private fun setData() {
        try {
            conversionCountForRate = PreferenceManager.getPref("conversion_count_for_rate", 0) as Int
            // Reads back the value that displayInterstitialAd has just saved.
            conversionCountForPurchase = PreferenceManager.getPref("conversion_count_for_purchase_dialog", 0) as Int
            val videoConversionDirectory: String =
                "VideoConversion" + Utils.getExtensionOfVideo(selectedFilePath)
            // The name joins "VideoConversion" with whatever Utils.getExtensionOfVideo returns for
            // the source path; save and share both read this file.
            fileDirectory = File(parentActivity.filesDir, videoConversionDirectory)

            binding.presenter = this
            Glide.with(this).load(Utils.getVideoThumbnail(selectedFilePath))
                .into(binding.videoPlayer)
            binding.labelFileSize.text =
                String.format(
                    getString(R.string.size_after_conversion),
                    Utils.getFileSize(selectedFilePath, parentActivity)
                )

            showPurchaseDialog()
            Log.d("COUNT_RATE_DIALOG", "$conversionCountForRate")
            Log.d("COUNT_PURCHASE_DIALOG", "$conversionCountForPurchase")
            // Skipped when any step above throws, which leaves the flag false.
            binding.isDataAvailable = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showPurchaseDialog() {
        if (!billingHelper.isPurchased(BillingClientHelper.removeAdsId))//If user hasn't purchased removeAds item
            // At 8 or more the dialog shows and the counter is deleted, so the next conversion
            // reads the default 0 and stores 1.
            if (conversionCountForPurchase >= 8) {
                (parentActivity as VideoSelectionActivity).showRemoveAdsDialog()
                PreferenceManager.delete("conversion_count_for_purchase_dialog")
            }
    }


    override fun onPlayButtonClicked() {
        (parentActivity as VideoSelectionActivity).redirectToPlayerActivity(selectedFilePath)
    }

    override fun onSaveClicked() {
        saveVideo()
    }

    override fun onSharButtonClicked() {
        val videoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                parentActivity,
                parentActivity.packageName + ".provider",
                fileDirectory
            )
        } else
            Uri.fromFile(fileDirectory)

        ShareCompat.IntentBuilder(parentActivity)
            .setStream(videoURI)
            .setType("video/*")
            .setChooserTitle("Share video...")
            .startChooser()


    }

    override fun onNewButtonClicked() {
        val intent = Intent(parentContext, MainActivity::class.java)
        // CLEAR_TOP ends the activities above an existing MainActivity instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onInterstitialAdFinished() {
        // setData runs 200 ms after the ad closes, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(runnable, 200L)
    }

    private val runnable = Runnable {
        setData()
    }

    private fun saveVideo() {
        try {
            val dest = getSaveFile()
            // Any failure in building the target, copying or scanning is caught below and shown as
            // a toast.
            FileUtils.copyFile(fileDirectory.absoluteFile, dest)
            val filePath = dest.absolutePath
            scanGallery(filePath)

            context?.let { _context ->
                MaterialAlertDialogBuilder(_context).apply {
                    // Pressing OK is what runs the rate-us check, so it happens only after a save
                    // has succeeded.
                    setTitle(_context.getString(R.string.video_save_dialog))
                        .setMessage(_context.getString(R.string.video_save_message))
                        .setPositiveButton(_context.getString(R.string.okay)) { dialog, _ ->
                            showRateDialog()
                            dialog.dismiss()

                        }

                }.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(parentActivity, R.string.video_save_failed, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * This method displays UI Rate Us Dialog
     * It will display after 5 successfully conversions*/
    private fun showRateDialog() {
        // With the count at 4, the else branch stores 5, and the next successful save shows the
        // dialog unless "hase_rated" is already true.
        if (conversionCountForRate >= 5 && !(PreferenceManager.getPref(
                "hase_rated",
                false
            ) as Boolean)
        ) {
            context?.let { mContxt ->
                MaterialAlertDialogBuilder(mContxt).apply {
                    setMessage(mContxt.getString(R.string.rate_dialog_message))
                    setPositiveButton(mContxt.getString(R.string.rate_now)) { dialog, _ ->
                        PreferenceManager.savePref("hase_rated", true)
                        val uri =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.welrevel.videocompress")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToMarket)
                        dialog.dismiss()
                    }
                    setNegativeButton(mContxt.getString(R.string.later)) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.create().show()
            }
            // The counter resets whether the user rates, declines or dismisses the dialog, so a
            // user who has not rated is asked again after more saves.
            PreferenceManager.delete("conversion_count_for_rate")
            conversionCountForRate = 0

        } else {

            PreferenceManager.savePref(
                "conversion_count_for_rate", ++conversionCountForRate
            )
        }
    }

    /**
     * mkdirs also returns false when the folder already exists, so these log lines do not always
     * mean failure; the file is named from the current time in milliseconds with an ".mp4" suffix.
     */
    private fun getSaveFile(): File {
        val mediaDirectory =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString())
        if (!mediaDirectory.mkdirs()) {
            Log.e("TAG", "Root directory not created")
        }
        val rootMediaDirectory = File(mediaDirectory, "Video Compress")
        if (!rootMediaDirectory.mkdirs()) {
            Log.e("TAG", "Root directory not created")
        }
        val destinationFileName =
            rootMediaDirectory.toString() + "/" + System.currentTimeMillis() + ".mp4"
        Log.e("TAG", "getSaveFile: $destinationFileName")
        return File(destinationFileName)
    }

    /**
     * Asks the media scanner to index the copied file so it can appear in gallery apps; the
     * callback only logs the path and URI.
     */
    private fun scanGallery(filePath: String) {
        MediaScannerConnection.scanFile(
            parentActivity,
            arrayOf(filePath),
            null
        ) { path, uri ->
            Log.i("ExternalStorage", "Scanned $path:")
            Log.i("ExternalStorage", "-> uri=$uri")

        }
    }
}
