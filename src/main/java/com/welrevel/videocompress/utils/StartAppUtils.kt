package com.welrevel.videocompress.utils

import android.view.View
import android.view.ViewGroup
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

/** Shows the StartApp banner and interstitial. */
object StartAppUtils {

    interface InterstitialAdListener {
        fun onInterstitialAdCompleted()
        fun adHidden(ad: Ad?)
        fun adNotDisplayed(ad: Ad?)
    }

    /** Puts a banner in [container], or removes it and hides the container when not [show]. */
    fun displayBannerAd(container: ViewGroup, show: Boolean) {
        container.removeAllViews()
        if (show) {
            container.addView(Banner(container.context))
        }
        container.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Loads and shows the interstitial; once bought, or without an ad object, or when no ad is
     * received, the listener is told at once that the ad is completed.
     */
    fun loadInterstitialAd(ad: StartAppAd?, isProductPurchased: Boolean, listener: InterstitialAdListener) {
        if (isProductPurchased || ad == null) {
            listener.onInterstitialAdCompleted()
            return
        }
        ad.loadAd(object : AdEventListener {
            override fun onReceiveAd(receivedAd: Ad?) {
                ad.showAd(object : AdDisplayListener {
                    override fun adHidden(hiddenAd: Ad?) = listener.adHidden(hiddenAd)
                    override fun adNotDisplayed(notDisplayedAd: Ad?) = listener.adNotDisplayed(notDisplayedAd)
                })
            }

            override fun onFailedToReceiveAd(failedAd: Ad?) = listener.onInterstitialAdCompleted()
        })
    }
}
