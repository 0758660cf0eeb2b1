/*
 * Base fragment that records the hosting context and activity on attach, exposes the
 * application-wide billing helper, and on each resume registers itself with the host to be told of
 * purchases.
 */
package com.welrevel.videocompress.fragments

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.welrevel.videocompress.VideoCompressApplication
import com.welrevel.videocompress.activities.VideoSelectionActivity
import com.welrevel.videocompress.billingHelper.BillingClientHelper
import com.welrevel.videocompress.presenter.OnProductPurchasedListener

open class BaseFragment : Fragment(),OnProductPurchasedListener {
    lateinit var parentContext: Context
    lateinit var parentActivity: Activity
     val billingHelper: BillingClientHelper
         get() = VideoCompressApplication.instance.billingClientHelper


    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentContext = context
        if (context is Activity)
            parentActivity = context
    }

    /**
     * The host must be a VideoSelectionActivity, as the cast throws otherwise; re-registering on
     * each resume points the listener at whichever fragment is in front.
     */
    override fun onResume() {
        super.onResume()
        (parentActivity as VideoSelectionActivity).setProductPurchasedListener(this)
    }

    /**
     * Does nothing by default; subclasses override it to react to a purchase.
     */
    override fun onProductPurchased() {

    }

}
