/*
 * Drives the push library under Robolectric. start acts out a process start on a vendor channel:
 * it installs the vendor's push package and writes the channel and keys into the app's meta-data,
 * then creates PushProvider. The tests then check what the vendor SDK classes recorded and which
 * handlers PushStateHolder keeps. PushStateHolder, the SDK registrations and the vivo PushClient
 * are shared across the process, so reset clears them before every test. Tokens and payloads come
 * back through a ResultCallback and a StatusListener that append to lists, so assertions compare
 * whole lists in arrival order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // PushStateHolder is internal; this test compile has no friend path to main

package com.calsavik

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import com.calsavik.pushlibrary.channel.oppo.OppoPushMessageService
import com.calsavik.pushlibrary.channel.vivo.VivoCoreReceiver
import com.calsavik.pushlibrary.channel.xiaomi.XiaoMiiCoreReceiver
import com.calsavik.pushlibrary.provider.PushProvider
import com.calsavik.zjs.DeeplinkActivity
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.mode.DataMessage
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.zentelix.android.PushStateHolder
import com.zentelix.android.OppoPushClient
import com.zentelix.android.PushRegistry
import com.zentelix.android.PushRegistry.Vendor
import com.zentelix.android.ResultCallback
import com.zentelix.android.StatusListener
import com.zentelix.android.XiaomiPushClient
import com.zentelix.android.VendorPushClient
import com.zentelix.android.VivoPushClient
import com.zentelix.android.VivoPushStateListener
import com.zentelix.android.push.PushActivity
import com.zentelix.android.ui.MainActivity
import com.zentelix.android.webview.base.WebCommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each token callback is appended together with its vendor, so assertions see every delivery
     * in order, including empty tokens.
     */
    private val tokens = mutableListOf<Pair<String?, Vendor>>()
    private val tokenListener = object : ResultCallback {
        override fun onResult(result: String?, vendor: Vendor) {
            tokens += result to vendor
        }
    }
    private val payloads = mutableListOf<String?>()
    private val statusListener = object : StatusListener {
        override fun onStatus(context: Context, status: String?) {
            payloads += status
        }
    }

    @Before
    fun reset() {
        // Every piece of push state lives in process-wide objects, so each test starts with no
        // handlers, an empty token, Vendor.NONE, no SDK registrations, a reset PushClient and
        // HeytapPushManager.supportPush put back to true.
        PushStateHolder.handlers.clear()
        PushStateHolder.token = ""
        PushStateHolder.vendor = Vendor.NONE
        MiPushClient.registrations.clear()
        HeytapPushManager.registrations.clear()
        HeytapPushManager.supportPush = true
        PushClient.reset()
    }

    /** Starts the push provider as Android does, on [channel] with [pkg] installed and [meta] in the manifest. */
    private fun start(channel: String, pkg: String?, meta: Bundle = Bundle()) {
        val pm = shadowOf(app.packageManager)
        // A null pkg installs nothing, which is how the oppo test runs with no vendor package
        // present.
        pkg?.let { pm.installPackage(PackageInfo().apply { packageName = it }) }
        val appInfo = pm.getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // Keys are merged into whatever meta-data is already there. A second start in the same
        // test overwrites the channel and any same-named keys, but keeps other keys and the
        // packages installed earlier.
        appInfo.metaData = (appInfo.metaData ?: Bundle()).apply {
            putString("UMENG_CHANNEL", channel)
            putAll(meta)
        }
        // Creating PushProvider is the step that reads the channel and keys and registers the
        // vendor, before any Application.onCreate.
        Robolectric.buildContentProvider(PushProvider::class.java).create()
    }

    private fun miKeys(id: String, key: String) = Bundle().apply {
        putString("XIAO_MI_ID", id)
        putString("XIAO_MI_KEY", key)
    }

    @Test
    fun startRegistersTheChannelsVendor() {
        // The expected registration shows the channel name stripped from both keys:
        // "xiaomi2882303" registers as "2882303" and "5551xiaomi" as "5551".
        start("xiaomi", "com.xiaomi.xmsf", miKeys("xiaomi2882303", "5551xiaomi"))
        assertEquals(listOf("2882303" to "5551"), MiPushClient.registrations)
        assertTrue(PushStateHolder.handlers[Vendor.MI] is XiaomiPushClient)
        // Only the started channel's vendor gets a handler.
        assertEquals(setOf(Vendor.MI), PushStateHolder.handlers.keys)
    }

    @Test
    fun startOnVivoTurnsPushOn() {
        start("vivo", "com.vivo.pushservice", Bundle().apply {
            putString("com.vivo.push.api_key", "vk")
            putInt("com.vivo.push.app_id", 105)
        })
        val client = PushClient.getInstance(app)
        // The vivo client must be initialised exactly once and turned on with a
        // VivoPushStateListener as its only listener.
        assertEquals(1, client.initializeCount)
        assertTrue(client.turnOnListeners.single() is VivoPushStateListener)
        assertTrue(PushStateHolder.handlers[Vendor.VIVO] is VivoPushClient)
    }

    @Test
    fun startOnOppoRegistersWithStrippedKeys() {
        start("oppo", null, Bundle().apply {
            putString("oppo_key", "oppoAB1")
            putString("oppo_secret", "S2oppo")
        })
        val registration = HeytapPushManager.registrations.single()
        // The same stripping as for the Xiaomi keys applies here: "oppoAB1" becomes "AB1" and
        // "S2oppo" becomes "S2".
        assertEquals("AB1" to "S2", registration.appKey to registration.appSecret)
        assertTrue(PushStateHolder.handlers[Vendor.OPPO] is OppoPushClient)
    }

    @Test
    fun startOnHuaweiOnlyKeepsAHandler() {
        start("huawei", "com.huawei.hwid")
        assertTrue(PushStateHolder.handlers[Vendor.HW] is VendorPushClient)
        // A huawei channel keeps a plain VendorPushClient handler but registers with neither the
        // Xiaomi nor the Heytap SDK.
        assertTrue(MiPushClient.registrations.isEmpty() && HeytapPushManager.registrations.isEmpty())
    }

    @Test
    fun startRegistersNothingWithoutThePackageOrWithABlankKey() {
        // The first start has the xiaomi channel but only the Huawei package, so nothing
        // registers. The second has the package, but its id is "xiaomi" alone, which strips to
        // blank. Again nothing registers and no handler is kept.
        start("xiaomi", "com.huawei.hwid", miKeys("xiaomi1", "2"))
        start("xiaomi", "com.xiaomi.xmsf", miKeys("xiaomi", "2"))
        assertTrue(MiPushClient.registrations.isEmpty())
        assertTrue(PushStateHolder.handlers.isEmpty())
    }

    private fun miRegisterResult(code: Long, vararg args: String) =
        XiaoMiiCoreReceiver().onReceiveRegisterResult(app, MiPushCommandMessage("register", code, args.toList()))

    @Test
    fun xiaomiTokenReachesTheAppsTokenListener() {
        start("xiaomi", "com.xiaomi.xmsf", miKeys("xiaomi1", "2"))
        PushRegistry.getChannel()!!.withTokenListener(tokenListener)
        // A zero result code delivers the first argument as the token and ignores the rest. The
        // non-zero code that follows is still reported, but as an empty token.
        miRegisterResult(0, "mi-token", "extra")
        miRegisterResult(70000001, "ignored")
        assertEquals(listOf("mi-token" to Vendor.MI, "" to Vendor.MI), tokens)
    }

    @Test
    fun pendingVivoTokenIsDeliveredOnceWhenAListenerIsSet() {
        // register adds the handler directly, with no process start and no meta-data.
        PushRegistry.register(app, Vendor.VIVO)
        // The registration id arrives before any token listener exists, so it has to be held until
        // one is set.
        VivoCoreReceiver().onReceiveRegId(app, "vivo-reg")
        PushRegistry.getChannel()!!.withTokenListener(tokenListener)
        // Setting the listener a second time must not replay the token, and the held token leaves
        // PushStateHolder.vendor at NONE.
        PushRegistry.getChannel()!!.withTokenListener(tokenListener)
        assertEquals(listOf<Pair<String?, Vendor>>("vivo-reg" to Vendor.VIVO), tokens)
        assertEquals(Vendor.NONE, PushStateHolder.vendor)
    }

    @Test
    fun getChannelAnswersInHwMiVivoOppoMzOrder() {
        // getChannel does not answer by registration order. VIVO beats OPPO even though OPPO came
        // first, and MI, registered later still, beats VIVO.
        PushRegistry.register(app, Vendor.OPPO)
        PushRegistry.register(app, Vendor.VIVO)
        assertTrue(PushRegistry.getChannel() is VivoPushClient)
        PushRegistry.register(app, Vendor.MI)
        assertTrue(PushRegistry.getChannel() is XiaomiPushClient)
    }

    @Test
    fun notificationClickHandsTheDecodedExtraToTheFirstVendorAndCloses() {
        PushRegistry.register(app, Vendor.VIVO)
        PushRegistry.register(app, Vendor.OPPO)
        PushStateHolder.handlers[Vendor.OPPO]!!.withStatusListener(statusListener)
        // The extra is URL-encoded with "+" for a space. The listener must receive it decoded, and
        // the activity finishes itself after handing it over.
        val intent = Intent(app, DeeplinkActivity::class.java).putExtra("extra", "%7B%22id%22%3A1%7D+x")
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).create().get()
        assertEquals(listOf<String?>("{\"id\":1} x"), payloads)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun miNotificationClickOpensTheWebPageThroughTheAppsListener() {
        start("xiaomi", "com.xiaomi.xmsf", miKeys("xiaomi1", "2"))
        // onCreate runs after the provider, as on a real process start, so the app's own status
        // listener is in place when the click arrives.
        app.onCreate()
        val extra = """{"ActionType":1,"Url":"https://m.example.com/a"}"""
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(app, DeeplinkActivity::class.java).putExtra("extra", extra)).create()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebCommonActivity::class.java.name, started.component?.className)
        assertTrue(started.extras.toString().contains("https://m.example.com/a"))
    }

    @Test
    fun oppoDataMessageReachesTheDispatcher() {
        PushRegistry.register(app, Vendor.OPPO)
        PushStateHolder.handlers[Vendor.OPPO]!!.withStatusListener(statusListener)
        // buildService().create() gives the service its context before processMessage is called.
        val service = Robolectric.buildService(OppoPushMessageService::class.java).create().get()
        // A data message's content reaches the status listener unchanged.
        service.processMessage(service, DataMessage("{\"title\":\"drop\"}"))
        assertEquals(listOf<String?>("{\"title\":\"drop\"}"), payloads)
    }

    /**
     * Shared by the click tests: PushActivity must finish itself, and the helper returns whatever
     * it started, or null if nothing.
     */
    private fun openUmengNotification(body: String): Intent? {
        val intent = Intent(app, PushActivity::class.java).putExtra("body", body)
        val activity = Robolectric.buildActivity(PushActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun umengClickRoutesTheActivityNameWithExtraData() {
        // The body is JSON whose "body" and "extra" fields are themselves JSON strings. Although
        // the named activity is com.shop.ui.WebActivity, the test expects WebCommonActivity
        // carrying the Url from extra's data.
        val body = """{"body":"{\"activity\":\"com.shop.ui.WebActivity\"}",""" +
            """"extra":"{\"data\":{\"ActionType\":1,\"Url\":\"https://m.example.com/p\"}}"}"""
        val started = openUmengNotification(body)!!
        assertEquals(WebCommonActivity::class.java.name, started.component?.className)
        assertTrue(started.extras.toString().contains("https://m.example.com/p"))
    }

    @Test
    fun umengClickWithABadBodyOpensMain() {
        // A body that is not JSON falls back to MainActivity, started with FLAG_ACTIVITY_NEW_TASK.
        val started = openUmengNotification("{not json")!!
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
