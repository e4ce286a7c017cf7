// Stands in for the IronSource mediation SDK (com.ironsource.mediationsdk). No mediated network
// runs here, so there is nothing to resume or pause.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
