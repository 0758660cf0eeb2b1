package com.welrevel.videocompress.presenter

/** The conversion-complete screen's buttons, bound in its layout, and the end of the interstitial. */
interface ConversionCompletePresenter {
    fun onPlayButtonClicked()
    fun onSaveClicked()
    fun onSharButtonClicked()
    fun onNewButtonClicked()
    fun onInterstitialAdFinished()
}
