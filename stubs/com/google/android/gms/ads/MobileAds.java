// Stands in for the Google Mobile Ads SDK's MobileAds (com.google.android.gms.ads), which no
// registry here serves. Ads in these stand-ins fill without a server, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
