// Stands in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads). With no ad
// server here, a request fills at once with a plain ad; showing it opens and closes it straight
// away, after which a new load is needed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A request fills as soon as it is made, so none is ever in flight.
    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * This runs even when nothing is loaded. The real show does nothing until an ad loads.
     */
    public void show() {
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
