/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (a service, not rebuilt): a full-screen
 * ad. loadAd makes it loaded at once; show() logs (tag "Ads") that it showed, then ends it as a
 * user closing it would: it is no longer loaded and its listener's onAdClosed runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "Ads";

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) {
        this.mAdUnitId = pAdUnitId;
    }

    public void setAdListener(final AdListener pAdListener) {
        this.mAdListener = pAdListener;
    }

    public boolean isLoaded() {
        return this.mLoaded;
    }

    public void loadAd(final AdRequest pAdRequest) {
        this.mLoaded = true;
        Log.i(TAG, "Interstitial ad loaded: " + this.mAdUnitId);
    }

    public void show() {
        if (!this.mLoaded) {
            Log.w(TAG, "Interstitial ad not shown: not loaded yet");
            return;
        }
        Log.i(TAG, "Interstitial ad shown: " + this.mAdUnitId);
        this.mLoaded = false;
        if (this.mAdListener != null) {
            this.mAdListener.onAdClosed();
        }
    }
}
