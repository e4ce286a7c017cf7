// Stands in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads). Each callback
// does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
