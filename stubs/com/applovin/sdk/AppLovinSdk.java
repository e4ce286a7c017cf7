// Stands in for the AppLovin SDK (com.applovin.sdk). No AppLovin network is used here, so there is
// nothing to start.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
