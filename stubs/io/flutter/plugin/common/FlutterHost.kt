// Stand-in for the Dart side of Flutter and flutter_boost: the Flutter engine can't run here. It calls the handlers
// that the app registered on its method channels, and opens pages through the native router the app gave to
// flutter_boost, as Dart code would.
package io.flutter.plugin.common

import android.content.Context

object FlutterHost {
    /** Handlers by channel name, as the app registers them. */
    val channels = LinkedHashMap<String, MethodChannel.MethodCallHandler?>()

    /** flutter_boost's native router: (context, page url, parameters, request code). */
    var nativeRouter: ((Context, String, Map<String, Any>?, Int) -> Unit)? = null

    /** Calls [method] on the app's channel (the only one, unless [channel] names another). */
    fun invoke(method: String, arguments: Map<String, Any?>?, result: MethodChannel.Result,
               channel: String? = null) {
        val handler = (if (channel != null) channels[channel] else channels.values.lastOrNull())
            ?: return result.notImplemented()
        handler.onMethodCall(MethodCall(method, arguments), result)
    }

    /** Opens a page by its url, as Dart's BoostNavigator.open does for a native page. */
    fun openPage(context: Context, url: String, params: Map<String, Any>?, requestCode: Int = 0) {
        nativeRouter?.invoke(context, url, params, requestCode)
    }
}
