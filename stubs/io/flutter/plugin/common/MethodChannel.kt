// Stand-in for Flutter's method channels.
package io.flutter.plugin.common

class MethodCall(val method: String, private val arguments: Map<String, Any?>) {
    fun <T> argument(key: String) = arguments[key] as T?
}

class BinaryMessenger: HashMap<String, MethodChannel.MethodCallHandler>()

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Flutter wraps the handler in a binary message handler instead.
     */
    fun setMethodCallHandler(handler: MethodCallHandler) = messenger.set(name, handler)

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }
}
