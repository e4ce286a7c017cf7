// Stands in for the Google Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms.ads),
// told when a full-screen ad such as AppOpenAd is shown and dismissed. Each callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
