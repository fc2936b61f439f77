// Stand-in for Flutter's FlutterActivity.
package io.flutter.embedding.android

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity: Activity() {
    val flutterEngine = FlutterEngine()

    init {
        // Flutter calls this during onCreate, not at construction.
        configureFlutterEngine(flutterEngine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
