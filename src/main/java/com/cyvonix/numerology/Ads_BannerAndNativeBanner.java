/*
 * LoadNativeANDBannerAds must run first. It puts a fresh AdView into the banner frame and loads
 * it, then starts an AdLoader whose callback later stores the native ad and swaps its tile into
 * the native frame. Both requests come from buildRequest, so both follow the stored consent
 * choice. The resume, pause and destroy methods only pass the call on to the objects kept in the
 * two fields.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one banner and one native ad for a screen and follows that screen's lifecycle. The native
 * ad is laid out by ListTileNativeAdFactory.
 */
public class Ads_BannerAndNativeBanner {

    /**
     * Replaced on every load; the lifecycle methods act on the latest one.
     */
    private AdView adView;
    private UnifiedNativeAd nativeAd;

    public void LoadNativeANDBannerAds(final Activity activity, FrameLayout bannerFrame, final FrameLayout nativeFrame) {
        adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        adView.setAdSize(AdSize.BANNER);
        // Clearing first keeps a repeated load from stacking a second banner in the frame.
        bannerFrame.removeAllViews();
        bannerFrame.addView(adView);
        adView.loadAd(buildRequest(activity));

        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Kept so adsOnDestroy can release it. This runs when the ad arrives,
                        // after the load method has already returned.
                        nativeAd = ad;
                        nativeFrame.removeAllViews();
                        nativeFrame.addView(new ListTileNativeAdFactory(activity).createNativeAd(ad, null));
                    }
                })
                .build();
        adLoader.loadAd(buildRequest(activity));
    }

    // Asks for non-personalized ads once the user has agreed to those, as Ads_Interstitial does.
    private AdRequest buildRequest(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getBoolean("googleads_consent_np", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public void adsOnResume() {
        adView.resume();
    }

    public void adsOnPause() {
        adView.pause();
    }

    public void adsOnDestroy() {
        adView.destroy();
        nativeAd.destroy();
    }
}
