// Stand-in for Flutter's FlutterPlugin.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    /**
     * Flutter's binding also carries the application context.
     */
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)
    fun onAttachedToEngine(binding: FlutterPluginBinding)
    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}
