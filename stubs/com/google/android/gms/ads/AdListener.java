/* Stand-in for the Google Mobile Ads SDK's AdListener (a service, not rebuilt): callbacks of an ad's life; each does nothing by default. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /* The user closed the ad that was shown. */
    public void onAdClosed() {
    }
}
