/* Stand-in for the StartApp ads SDK (not served here): see StartAppSDK. */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adNotDisplayed(Ad ad);
}
