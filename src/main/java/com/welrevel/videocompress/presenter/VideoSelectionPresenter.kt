package com.welrevel.videocompress.presenter

/** The video-selection screen's actions: its buttons, bound in its layout, and the resume hook. */
interface VideoSelectionPresenter {
    fun onConversionButtonClicked()
    fun onSaveClicked()
    fun onPlayButtonClicked()
    fun onPreviewClicked()
    fun manageConversion()
}
