/*
 * Process-wide setup and shared state. onCreate initializes the ad SDK, fills the static ad-unit
 * and key fields, and creates the analytics tracker and the app-open manager, which other screens
 * reach through static fields. It also offers a connectivity check and holds fixed URLs used by
 * sharing and by the promoted-apps screens.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {

   static final String applink = "https://play.google.com/store/apps/details?id=com.cyvonix.numerology";

    static final String icon_URL = "https://moreapps.example/android/icon_xml/completenumerology.xml";
    static final String popup_URL2 = "https://moreapps.example/android/popupbanner_xml/completenumerology.xml";
    public static EventAnalytics eventAnalytics = null;
    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";
    static String AD_UNIT_ID_OPEN_AD = "";
    public static AppOpenManager appOpenManager;

    static String AD_UNIT_ID_BANNER;
    static String AD_UNIT_ID_NATIVEBANNER;
    static String AD_UNIT_ID_INTER;
    static String PLACEMENT_ID_NATIVE;
    static String AD_UNIT_ID_INTER_EXIT;
    static String AD_UNIT_ID_REWARDS_TOP_100;
    static String Flurry_APIKEY;

    static String ADMOBADS_APP_ID;
    /**
     * Raised by the logo screen while its animation plays and lowered when that screen moves on or
     * is destroyed.
     */
    public static boolean isLogoAnimation = false;
    static final String privacyPolicy = "http://www.appmaker.example/privacy/";
    static final String termsofservice = "";
    static String AD_UNIT_ID_AdaptiveBANNER;

    @Override
    public void onCreate() {

        // Class.forName initializes AsyncTask on the calling thread, which here is the main
        // thread; any failure is ignored and startup continues.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }
        super.onCreate();
        AppLovinSdk.initializeSdk(this);
        ADMOBADS_APP_ID = "YOUR_ADMOB_APP_ID";
        AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_NATIVEBANNER = "YOUR_NATIVE_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_INTER_EXIT = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
        AD_UNIT_ID_OPEN_AD = "YOUR_APP_OPEN_AD_UNIT_ID";
        // eventAnalytics and appOpenManager stay null until this point, so code that reads them
        // must run after Application.onCreate.
        eventAnalytics = new EventAnalytics(getApplicationContext());
        appOpenManager = new AppOpenManager(this);

    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Activity mActivity) {
        ConnectivityManager cm = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // null when there is no active network
        boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnected());

        return isConnected;
    }
}
