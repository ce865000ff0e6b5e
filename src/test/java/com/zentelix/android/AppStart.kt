/*
 * Runs a scripted session against the single Robolectric application. Each step line is split into
 * verb, name and JSON and acted out. settle then drains the main looper and starts every activity
 * the app asked for, and screen prints the visible content of the top activity. The activity stack
 * is a list of ActivityControllers: start pushes onto it, or reuses the top entry when the class
 * matches, and settle drops the finished ones. The shop server runs for the whole test, and its
 * base URL reaches ApiClient through a system property before the first step.
 */
package com.zentelix.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calsavik.pushlibrary.channel.xiaomi.XiaoMiiCoreReceiver
import com.calsavik.pushlibrary.provider.PushProvider
import com.calsavik.zjs.DeeplinkActivity
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.zentelix.android.app.MyApplication
import com.zentelix.android.push.PushActivity
import com.zentelix.android.server.ShopServer
import io.flutter.plugin.common.FlutterHost
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts the app in Robolectric, its host here, and plays the hosts' part: Android's (the launcher intent, time
 * passing, the back key), Flutter's (channel calls and page routes by name, with JSON arguments) and a push SDK's
 * (a process start on a vendor channel, a token for the Xiaomi receiver, notification clicks), with the shop
 * back-end stand-in on loopback. It prints what the screen shows as it goes. Steps come from the system property
 * `steps` (one a line: launch | wait MS | back | call METHOD JSON | open ROUTE JSON | push-start CHANNEL KEYS |
 * push-token TOKEN | push-click BODY | push-deeplink PAYLOAD), or the default tour below.
 * Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Holds the started activities in order, with the last one on top; settle can remove finished
     * ones from anywhere in the list.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * A getter, so every use reads the application Robolectric set up for this test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val server = ShopServer.start()
        // Set before any step so every request from the app goes to the loopback server; the
        // finally stops the server even when a step throws.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        // An absent or blank property runs DEFAULT_STEPS; every line is trimmed and empty lines
        // are skipped.
        val steps = System.getProperty("steps")?.takeIf { it.isNotBlank() } ?: DEFAULT_STEPS
        for (line in steps.lines().map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            // Padding with two empty strings lets short lines destructure: "wait 2000" gives name
            // "2000" and json "", and "back" gives both empty. Limit 3 keeps spaces inside the
            // JSON. push-click and push-deeplink join name and json back with one space and trim,
            // which restores the rest of the line as typed.
            val (verb, name, json) = (line.split(' ', limit = 3) + listOf("", "")).take(3)
            when (verb) {
                "launch" -> start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(name.toLong()))
                "back" -> top()?.onBackPressed()
                "call" -> call(name, json)
                "open" -> FlutterHost.openPage(top() ?: app, name, toMap(json))
                "push-token" -> {
                    // Code 0 is the result PushTest shows being passed on as the token, so name
                    // becomes the device token the app then reports.
                    XiaoMiiCoreReceiver().onReceiveRegisterResult(app, MiPushCommandMessage("register", 0, listOf(name)))
                    println("device token: \"${MyApplication.deviceToken()}\" ${MyApplication.pushChannel()}")
                }
                "push-click" -> start(Intent(app, PushActivity::class.java).putExtra("body", "$name $json".trim()))
                "push-start" -> pushStart(name, json)
                "push-deeplink" -> start(Intent(app, DeeplinkActivity::class.java).putExtra("extra", "$name $json".trim()))
                else -> println("unknown step")
            }
            // Runs after every step, unknown ones included, so activities the step caused are
            // started before the screen is printed.
            settle()
            println(screen())
        }
    }

    /**
     * A device's process start on the vendor [channel]: its push service installed, the channel and [keys] in the
     * app's meta-data, then PushProvider and MyApplication.onCreate, in Android's order.
     */
    private fun pushStart(channel: String, keys: String) {
        val pm = shadowOf(app.packageManager)
        val provider = PushProvider()
        // Package names come from a fresh PushProvider. Channels without an entry here, such as
        // oppo, install nothing.
        mapOf("xiaomi" to provider.xiaomiPackage, "huawei" to provider.huaweiPackage, "vivo" to provider.vivoPackage)[channel]
            ?.let { pm.installPackage(PackageInfo().apply { packageName = it }) }
        val appInfo = pm.getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = (appInfo.metaData ?: Bundle()).apply {
            putString("UMENG_CHANNEL", channel)
            // Integer JSON values are stored with putInt, as PushTest stores the vivo app id, and
            // anything else as its string form; blank keys leave only the channel written.
            toMap(keys)?.forEach { (key, value) -> if (value is Int) putInt(key, value) else putString(key, "$value") }
        }
        Robolectric.buildContentProvider(PushProvider::class.java).create()
        app.onCreate()
        // Prints the class of the handler getChannel picks, or (none) when no vendor registered.
        println("push vendor: ${PushRegistry.getChannel()?.javaClass?.simpleName ?: "(none)"}")
    }

    private fun call(method: String, json: String) {
        var reply: String? = null
        // The callback only records the reply as text. success, error and notImplemented each set
        // it, so null means nothing has answered yet.
        FlutterHost.invoke(method, toMap(json), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success: $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = "error: $errorCode $errorMessage"
            }
            override fun notImplemented() { reply = "not implemented" }
        })
        // The reply comes on the main thread once the IO step is done.
        for (i in 0 until 100) {
            // Runs up to 100 rounds of posted main-thread work, sleeping 50 ms between them, so
            // about five seconds at most. It stops as soon as a reply is set.
            shadowOf(Looper.getMainLooper()).idle()
            if (reply != null) break
            Thread.sleep(50)
        }
        println("reply ${reply ?: "(none)"}")
    }

    /** Starts what the app asked Android to start, and drops what finished. */
    private fun settle() {
        // Starting one activity can make it start another, so the looper is drained and started
        // intents are taken one at a time until none is left.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedActivity ?: break
            println("started: $intent")
            start(intent)
        }
        // The removeAll predicate also tears each finished controller down through pause, stop and
        // destroy before it is dropped.
        stack.removeAll { it.get().isFinishing.also { done -> if (done) it.pause().stop().destroy() } }
    }

    private fun start(intent: Intent) {
        // Intents with no explicit component, such as a share chooser or a market link, are
        // printed by settle but never started here. An unknown class name makes Class.forName
        // throw.
        val cls = intent.component?.className?.let { Class.forName(it) } ?: return
        val top = top()
        // An intent for the class already on top goes to that activity's onNewIntent instead of
        // creating a second instance.
        if (top != null && top.javaClass == cls) {
            stack.last().newIntent(intent)
            return
        }
        // setup takes the new activity through create, start and resume, so it is visible to
        // screen.
        @Suppress("UNCHECKED_CAST")
        stack.add(Robolectric.buildActivity(cls as Class<Activity>, intent).setup())
    }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    private fun screen(): String {
        val activity = top() ?: return "screen: (none)"
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // Hidden views are skipped along with their whole subtrees. A TextView with text is
            // printed quoted, a WebView by its URL and any other leaf by its class name; groups
            // only recurse.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add("\"${view.text}\"")
            else if (view is WebView) texts.add("WebView ${view.url}")
            else if (view !is ViewGroup) texts.add(view.javaClass.simpleName)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return "screen: ${activity.javaClass.simpleName} ${texts.joinToString(" ")}"
    }

    /**
     * Blank JSON gives null, so calls and routes get null arguments rather than an empty map.
     * Values keep JSONObject's types: numbers stay numbers and nested objects stay JSONObject.
     * Invalid JSON throws and ends the run.
     */
    private fun toMap(json: String): Map<String, Any>? = json.takeIf { it.isNotBlank() }?.let {
        val obj = JSONObject(it)
        obj.keys().asSequence().associateWith { key -> obj.get(key) }
    }

    companion object {
        /**
         * The default tour: launch, two splash pages and two seconds passing, two channel calls,
         * the price history page and back. Then comes a xiaomi process start whose keys strip the
         * channel name as PushTest shows, a token, and a deeplink click and a notification click,
         * each closed with back.
         */
        val DEFAULT_STEPS = """
            launch
            open splash_activity {"page":"protocol"}
            open splash_activity {"page":"guide"}
            wait 2000
            call getPlatformVersion
            call getProductQuery {"content":"手机"}
            open product_history_page {}
            back
            push-start xiaomi {"XIAO_MI_ID":"xiaomi2882303","XIAO_MI_KEY":"5551xiaomi"}
            push-token token-1
            push-deeplink {"ActionType":1,"Url":"https://m.example.com/a"}
            back
            push-click {"body":{"activity":"x.WebActivity"},"extra":{"data":"{\"ActionType\":1,\"Url\":\"https://m.example.com\"}"}}
            back
            back
        """.trimIndent()
    }
}
