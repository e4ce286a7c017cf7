/*
 * Hosts the Flutter UI and ties a native ad factory to the engine's lifetime, registering it under
 * "listTile" when the engine is configured and removing it at cleanup.
 */
package com.cyvonix.numerology;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

public final class MainActivity extends FlutterActivity {
    @Override // io.flutter.embedding.android.FlutterActivity
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Dart ad widgets select this factory by the "listTile" id, so the string must match
        // theirs.
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "listTile", new ListTileNativeAdFactory(this));
    }

    @Override // io.flutter.embedding.android.FlutterActivity
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine);
        // Uses the same key as registration so a reused engine keeps no factory built for this
        // activity.
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "listTile");
    }
}
