/* Stand-in for the StartApp ads SDK (not served here): see StartAppSDK. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view; with no ad network it shows no ad. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
