/* Stand-in for the StartApp ads SDK (not served here): see StartAppSDK. */
package com.startapp.sdk.adsbase;

public class Ad {
}
