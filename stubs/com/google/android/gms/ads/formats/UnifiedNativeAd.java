// Stands in for the Google Mobile Ads SDK's UnifiedNativeAd (com.google.android.gms.ads.formats):
// the texts of a native ad, which the app lays out itself.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    // A plain ad holds no resources to release.
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
