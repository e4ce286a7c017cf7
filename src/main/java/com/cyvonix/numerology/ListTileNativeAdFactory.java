package com.cyvonix.numerology;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Map;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

/**
 * Lays out a native ad as a list tile: its headline over its body text. MainActivity registers it
 * for the Dart side as "listTile"; Ads_BannerAndNativeBanner uses it for the native ad frame.
 */
public class ListTileNativeAdFactory implements GoogleMobileAdsPlugin.NativeAdFactory {

    private final Context context;

    public ListTileNativeAdFactory(Context context) {
        this.context = context;
    }

    @Override
    public UnifiedNativeAdView createNativeAd(UnifiedNativeAd nativeAd, Map<String, Object> customOptions) {
        // The layout's root must be a UnifiedNativeAdView or this cast fails; it is inflated with
        // no parent and the caller attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.list_tile_native_ad, null);
        // The layout must contain both ids; customOptions is never read.
        TextView headline = (TextView) adView.findViewById(R.id.native_ad_headline);
        TextView body = (TextView) adView.findViewById(R.id.native_ad_body);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        // Set after the texts, so the view is bound to the ad it already shows.
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
