// Stands in for the Google Mobile Ads SDK's AppOpenAd (com.google.android.gms.ads.appopen). With no
// ad server here, a load fills at once with a plain ad; showing it tells the callback it was shown
// and dismissed straight away.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback callback) {
        // This calls back inside load. The real load answers asynchronously.
        callback.onAppOpenAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAppOpenAdLoaded(AppOpenAd ad);
    }
}
