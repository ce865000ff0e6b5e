/*
 * Keeps itself as a process-wide instance, reads analytics settings from the manifest meta-data,
 * listens to the registered push vendor and installs two dispatchers that look up a public method
 * by name at each call. The push token listener fills pushToken and pushVendor, which deviceToken
 * and pushChannel then return; both are empty until it fires.
 */
package com.zentelix.android.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.idlefish.flutterboost.FlutterBoost
import com.zentelix.android.ActivityRouter
import com.zentelix.android.BoostChannel
import com.zentelix.android.GaManager
import com.zentelix.android.PreferencesHolder
import com.zentelix.android.PushRegistry
import com.zentelix.android.ResultCallback
import com.zentelix.android.RouteHandler
import com.zentelix.android.StatusListener
import com.zentelix.android.agent.impl.BoostChannelImpl
import com.zentelix.android.agent.impl.BoostRouterImpl
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.InvocationTargetException

/**
 * The app's start: preferences, analytics, and the joins to Flutter: the method channel answers each call with the
 * BoostChannel method of its name, and flutter_boost's native router opens the RouteHandler method named by the page
 * url.
 */
class MyApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Content providers (PushProvider) start before onCreate and already read the instance.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        PreferencesHolder.init(this)
        // Any lookup failure leaves metaData null; GA_ID then falls back to an empty string and
        // the port to 8900, which a bundle without GA_PORT also yields.
        val metaData = try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        GaManager.init(this, metaData?.getString("GA_ID") ?: "", metaData?.getInt("GA_PORT", 8900) ?: 8900)

        // The push vendor registered by PushProvider hands on its token, which the price reminder sends, and the
        // payload of a notification click, which opens its page as a Umeng click's data does.
        PushRegistry.getChannel()?.withTokenListener(object : ResultCallback {
            override fun onResult(result: String?, vendor: PushRegistry.Vendor) {
                // A null token is stored as empty, and the vendor as its enum constant's name.
                pushToken = result ?: ""
                pushVendor = vendor.name
            }
        })?.withStatusListener(object : StatusListener {
            // The click payload goes to ActivityRouter as its third argument, with an empty second
            // one.
            override fun onStatus(context: Context, status: String?) = ActivityRouter.navigate(context, "", status)
        })

        val channel: BoostChannel = BoostChannelImpl()
        MethodChannel(CHANNEL).setMethodCallHandler { call, result -> onMethodCall(channel, call, result) }
        val router: RouteHandler = BoostRouterImpl()
        FlutterBoost.setNativeRouter { context, url, params, requestCode ->
            val route = try {
                RouteHandler::class.java.getMethod(url, Context::class.java, String::class.java,
                    Map::class.java, Int::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                null
            }
            // Unlike onMethodCall, an exception inside the route is not unwrapped and arrives as
            // InvocationTargetException.
            route?.invoke(router, context, url, params, requestCode)
        }
    }

    private fun onMethodCall(channel: BoostChannel, call: MethodCall, result: MethodChannel.Result) {
        val method = try {
            // Any name that is not a public BoostChannel method taking exactly MethodCall and
            // Result is answered as not implemented.
            BoostChannel::class.java.getMethod(call.method, MethodCall::class.java, MethodChannel.Result::class.java)
        } catch (e: NoSuchMethodException) {
            return result.notImplemented()
        }
        try {
            method.invoke(channel, call, result)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so the caller sees the exception that BoostChannel's
            // method threw.
            throw e.targetException
        }
    }

    companion object {
        const val CHANNEL = "com.zentelix.android/boost"

        /**
         * Renaming the getter stops it clashing with getInstance below; reading it before
         * attachBaseContext throws UninitializedPropertyAccessException.
         */
        @get:JvmName("application")
        lateinit var instance: MyApplication

        /** The push token and vendor that the app's push token listener received last. */
        var pushToken: String = ""
        var pushVendor: String = ""

        @JvmStatic
        fun getInstance(): MyApplication = instance

        fun deviceToken(): String = pushToken

        fun pushChannel(): String = pushVendor

        /** The name of the process this code runs in. */
        fun getProcessName(): String? {
            // From API 28 the platform reports the name; earlier, the running processes are
            // searched for this pid, giving null when the list is missing or lacks it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val manager = instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
    }
}
