// Stand-in for the Flutter engine's MethodChannel: the Flutter engine can't run here. A channel registers its handler
// with FlutterHost, which plays the Dart side and calls it.
package io.flutter.plugin.common

/**
 * Takes no BinaryMessenger, unlike Flutter's constructor; handlers go into FlutterHost's one
 * shared map.
 */
class MethodChannel(val name: String) {

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        FlutterHost.channels[name] = handler
    }
}
