/*
 * Builds MainActivity, fetches the "listTile" factory from its engine, checks the view it builds
 * for one ad, then destroys the activity and looks the factory up again on the same engine.
 */
package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

/** MainActivity's "listTile" native ad factory lives as long as its engine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listTileFactoryMakesAdViewAndIsDroppedOnDestroy() {
        // setup() runs create, start, resume and visible, so the factory is looked up from a fully
        // started activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FlutterEngine engine = controller.get().getFlutterEngine();

        UnifiedNativeAd ad = new UnifiedNativeAd("Moon tonight", "Read the sky");
        UnifiedNativeAdView view = GoogleMobileAdsPlugin.getNativeAdFactory(engine, "listTile")
                .createNativeAd(ad, Collections.<String, Object>emptyMap());
        assertEquals("Moon tonight", ((TextView) view.findViewById(R.id.native_ad_headline)).getText().toString());
        // assertSame checks that the view holds the very ad object passed in.
        assertSame(ad, view.getNativeAd());

        // The engine reference kept above lets the lookup run after the activity is gone; null
        // there means the factory was unregistered.
        controller.pause().stop().destroy();
        assertNull(GoogleMobileAdsPlugin.getNativeAdFactory(engine, "listTile"));
    }
}
