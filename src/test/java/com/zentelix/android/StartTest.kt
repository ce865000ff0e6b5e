/*
 * Robolectric tests of the start-up path and of the native side of the Flutter channel. launch
 * starts SplashActivity from the launcher intent. route opens a Flutter route through
 * FlutterHost.openPage and returns the intent that started, which a test hands back through
 * controller.newIntent or Robolectric.buildActivity, as Android would. flutterPage idles the
 * looper, then reads the url of the FlutterFragment in flutter_fragment, or null if there is none.
 * The preferences first_protocol_guide and first_guide_page choose the page the splash shows.
 * reply reads only what is answered before invoke returns.
 */
package com.zentelix.android

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.idlefish.flutterboost.containers.FlutterFragment
import com.zentelix.android.app.ContainerActivity
import com.zentelix.android.ui.MainActivity
import com.zentelix.android.ui.main.SplashActivity
import io.flutter.plugin.common.FlutterHost
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The launcher intent starts the activity as from the home screen, and setup takes it through
     * create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    private fun flutterPage(activity: SplashActivity): String? {
        // Idling first lets pending fragment transactions commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentById(R.id.flutter_fragment) as FlutterFragment?)?.url
    }

    /** Opens a Flutter route from [activity] and hands the intent it starts on to the app, as Android would. */
    private fun route(activity: Activity, url: String, params: Map<String, Any>?): Intent? {
        FlutterHost.openPage(activity, url, params)
        return shadowOf(activity).nextStartedActivity
    }

    private fun reply(method: String, args: Map<String, Any?>?): Any? {
        // Stays "(none)" if the answer comes after invoke returns, because reply does not wait.
        var answer: Any? = "(none)"
        FlutterHost.invoke(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() { answer = "notImplemented" }
        })
        return answer
    }

    @Test
    fun firstLaunchWalksProtocolAndGuideToMain() {
        val controller = launch()
        val splash = controller.get()
        // On a first launch no flag is set, so the user protocol page shows first.
        assertEquals("user_protocol", flutterPage(splash))

        // Without a page the splash route still opens the splash.
        assertEquals(SplashActivity::class.java.name, route(splash, "splash_activity", null)!!.component!!.className)
        // Finishing the protocol page moves on to the guide page and records first_protocol_guide.
        controller.newIntent(route(splash, "splash_activity", mapOf("page" to "protocol")))
        assertEquals("splash_guide_page", flutterPage(splash))
        assertTrue(PreferencesHolder.instance.getBoolean("first_protocol_guide", false))

        controller.newIntent(route(splash, "splash_activity", mapOf("page" to "guide")))
        // After the guide, the splash image shows and the Flutter container is hidden.
        assertEquals(View.VISIBLE, splash.binding.ivGuide.visibility)
        assertEquals(View.GONE, splash.binding.flContainer.visibility)

        splash.onBackPressed()
        // Back does not close the splash.
        assertFalse(splash.isFinishing)
        // The move to MainActivity comes from a delay, which two seconds of looper time let run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchGoesStraightToSplashImage() {
        // commit writes at once, so both flags are set before launch reads them.
        PreferencesHolder.instance.edit().putBoolean("first_protocol_guide", true)
            .putBoolean("first_guide_page", true).commit()
        val splash = launch().get()
        assertNull(flutterPage(splash))
        assertEquals(View.VISIBLE, splash.binding.ivGuide.visibility)
    }

    @Test
    fun mainScreenOffersPriceHistoryForCopiedLinkOnly() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", "no link here"))
        // With this flag set, MainActivity checks the clipboard on its own; text without a link
        // shows no dialog.
        MainActivity.clipboardCheckPending = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("main_page", (main.supportFragmentManager.findFragmentById(R.id.flutter_fragment) as FlutterFragment).url)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(main.clipboardDialog)

        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://item.example.com/1.html"))
        // Called directly once the clipboard holds a link, and then the dialog opens.
        main.checkClipboard()
        assertTrue(main.clipboardDialog!!.isShowing)
        assertTrue(ShadowDialog.getLatestDialog() === main.clipboardDialog)

        main.onBackPressed()
        // Back with the dialog open does not close the main screen.
        assertFalse(main.isFinishing)
    }

    @Test
    fun productHistoryPageClosesFromItsBackButton() {
        val splash = launch().get()
        val intent = route(splash, "product_history_page", null)!!
        // recreate runs the page through a save-and-restore cycle, as on rotation.
        val container = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreated with its saved state, e.g. on rotation, the page keeps one fragment, and back reaches it.
        assertEquals(1, container.supportFragmentManager.fragments.size)
        assertEquals("商品历史价格", container.findViewById<TextView>(R.id.mTitle).text)
        // The toolbar back button closes the page.
        container.findViewById<ImageView>(R.id.mBack).performClick()
        assertTrue(container.isFinishing)
    }

    @Test
    fun channelAnswersPlatformAndNotificationState() {
        launch()
        assertEquals(Build.VERSION.RELEASE, reply("getPlatformVersion", null))
        assertEquals("notImplemented", reply("noSuchMethod", null))
        // No "alarm" channel yet: counted as disabled.
        assertEquals(false, reply("isNotificationEnabled", null))
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel("alarm", "alarm", NotificationManager.IMPORTANCE_DEFAULT))
        // Creating the "alarm" channel makes the same question answer true.
        assertEquals(true, reply("isNotificationEnabled", null))
    }

    @Test
    fun statisticsRunInTheAnalyticsWebViewUnlessBlank() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = GaManager.getOrCreateWebView()!!
        // A blank category runs no JavaScript.
        reply("operationStatistics", mapOf("category" to "", "operate" to "click", "label" to "x"))
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        reply("operationStatistics", mapOf("category" to "home", "operate" to "click", "label" to "it's"))
        // The single quote in the label is escaped as \' inside the gtag call, and value is always
        // 999.
        assertEquals("gtag('event', 'click', {'event_category' : 'home','event_label' : 'it\\'s','value':999})",
            shadowOf(webView).lastEvaluatedJavascript)
        // Finished so the activity does not outlive the test.
        main.finish()
    }
}
