// Stands in for the Google Mobile Ads SDK's UnifiedNativeAdView
// (com.google.android.gms.ads.formats): the layout that shows a native ad, bound to the ad it shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
