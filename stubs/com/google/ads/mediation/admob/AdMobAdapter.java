// Stands in for the AdMob mediation adapter (com.google.ads.mediation.admob); the app uses the
// class only as the key of the extras it sends with an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
