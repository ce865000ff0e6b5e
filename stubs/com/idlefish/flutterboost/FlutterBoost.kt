// Stand-in for flutter_boost's FlutterBoost entry point: the Flutter engine can't run here. The native router the app
// installs is what FlutterHost.openPage calls when the Dart side opens a native page.
package com.idlefish.flutterboost

import android.content.Context
import io.flutter.plugin.common.FlutterHost

object FlutterBoost {
    fun interface NativeRouter {
        fun openContainer(context: Context, url: String, urlParams: Map<String, Any>?, requestCode: Int)
    }

    fun setNativeRouter(router: NativeRouter) {
        FlutterHost.nativeRouter = router::openContainer
    }
}
