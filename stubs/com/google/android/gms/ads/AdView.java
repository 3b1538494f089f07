/*
 * Stand-in for the Google Mobile Ads SDK's AdView (a service, not rebuilt): a real View where a
 * banner would show. Nothing is fetched; a load is logged (tag "Ads").
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdSize(final AdSize pAdSize) {
        this.mAdSize = pAdSize;
    }

    public void setAdUnitId(final String pAdUnitId) {
        this.mAdUnitId = pAdUnitId;
    }

    public void loadAd(final AdRequest pAdRequest) {
        Log.i(InterstitialAd.TAG, "Banner ad loaded: " + this.mAdUnitId + " (" + this.mAdSize + ")");
    }
}
