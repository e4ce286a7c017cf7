// Stands in for the Flutter engine (io.flutter.embedding.engine). No Dart code runs here; an engine
// only stands for one running app, by which plugins keep their state.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {

    public FlutterEngine(Context context) {
    }
}
