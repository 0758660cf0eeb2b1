/*
 * Stand-in for the StartApp ads SDK (com.startapp.sdk), which is not served. There is no ad
 * network here: a load never receives an ad and says so to its listener, and the banner stays
 * empty. Its init starts the SDK's TelephonyStateMonitor, as the SDK starts its monitors. It holds
 * only the members that the app calls.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.common.TelephonyStateMonitor;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        TelephonyStateMonitor.start(context.getApplicationContext());
    }
}
