/*
 * Hosts the Flutter engine and, once the default engine setup has run, adds a new
 * VideoGeneratorPlugin instance to the engine's plugins.
 */
package com.priletia.plants

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity: FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // Register the video generator plugin
        flutterEngine.plugins.add(VideoGeneratorPlugin())
    }
}
