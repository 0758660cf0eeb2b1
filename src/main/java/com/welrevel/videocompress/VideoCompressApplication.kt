/*
 * Holds process-wide state. onCreate stores the application in instance, starts the ad SDK and
 * creates the billing helper. The companion keeps the video picked by MainActivity for later
 * screens.
 */
package com.welrevel.videocompress

import android.app.Application
import android.net.Uri
import com.startapp.sdk.adsbase.StartAppSDK
import com.welrevel.videocompress.billingHelper.BillingClientHelper

class VideoCompressApplication : Application() {

    lateinit var billingClientHelper: BillingClientHelper

    override fun onCreate() {
        super.onCreate()
        // instance is set first so that code reading it, such as PreferenceManager, works from
        // this point on.
        instance = this
        StartAppSDK.init(this, START_APP_ID, false)
        billingClientHelper = BillingClientHelper(this)
    }

    companion object {
        private const val START_APP_ID = "000000000"

        lateinit var instance: VideoCompressApplication

        /** The video picked in MainActivity. */
        var selectedFilePath: String = ""
        var selectedFileUri: Uri? = null
    }
}
