/*
 * The constructor registers the manager for every activity's lifecycle and starts the first load,
 * whose callback parks the ad in appOpenAd. The started and stopped callbacks keep a running
 * count, and a start that lifts it from 0 to 1 marks a return to the foreground. The ad field is
 * emptied before the ad shows, and the next load starts only after that ad is dismissed.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground, that is when its first activity
 * starts after none was started, and then loads the next one. No ad is shown while the logo
 * animation plays.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Counts activities started and not yet stopped. When one screen opens another, the new one
     * starts before the old one stops, so the count reaches 2 and no ad shows.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && appOpenAd != null && !MyApplication.isLogoAnimation) {
            AppOpenAd ad = appOpenAd;
            // Emptied before show so no later start can show the same ad again.
            appOpenAd = null;
            ad.show(activity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fetchAd();
                }
            });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
