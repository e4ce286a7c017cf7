// Stands in for the google_mobile_ads Flutter plugin (io.flutter.plugins.googlemobileads). It keeps
// each engine's native ad factories by id; getNativeAdFactory is the lookup the plugin makes when
// the Dart side asks for a native ad by factory id.
package io.flutter.plugins.googlemobileads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.flutter.embedding.engine.FlutterEngine;

public class GoogleMobileAdsPlugin {

    private static final Map<FlutterEngine, Map<String, NativeAdFactory>> factories = new WeakHashMap<>();

    public static void registerNativeAdFactory(FlutterEngine engine, String factoryId, NativeAdFactory factory) {
        Map<String, NativeAdFactory> engineFactories = factories.get(engine);
        if (engineFactories == null) {
            engineFactories = new HashMap<>();
            factories.put(engine, engineFactories);
        }
        // A repeated id replaces the factory here. The real plugin keeps the first and returns
        // false.
        engineFactories.put(factoryId, factory);
    }

    public static void unregisterNativeAdFactory(FlutterEngine engine, String factoryId) {
        Map<String, NativeAdFactory> engineFactories = factories.get(engine);
        if (engineFactories != null) {
            engineFactories.remove(factoryId);
        }
    }

    public static NativeAdFactory getNativeAdFactory(FlutterEngine engine, String factoryId) {
        Map<String, NativeAdFactory> engineFactories = factories.get(engine);
        return engineFactories == null ? null : engineFactories.get(factoryId);
    }

    public interface NativeAdFactory {
        UnifiedNativeAdView createNativeAd(UnifiedNativeAd nativeAd, Map<String, Object> customOptions);
    }
}
