package com.zentelix.android

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.zentelix.android.app.BoostFlutterActivity
import com.zentelix.android.ui.MainActivity
import com.zentelix.android.webview.base.WebCommonActivity
import io.flutter.plugin.common.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // A plain Activity with no routes of its own, rebuilt for each test so started intents and
        // finishing state do not carry over.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun open(page: String, params: Map<String, Any>) = FlutterHost.openPage(host, page, params)

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one start; null
     * means nothing was started.
     */
    private fun next(activity: Activity = host): Intent? = shadowOf(activity).nextStartedActivity

    /** The arguments the web page is started with. */
    private fun webArgs(intent: Intent?): Bundle {
        // Fails first if the intent is not for WebCommonActivity, then returns the Bundle its
        // fragment is given.
        assertEquals(WebCommonActivity::class.java.name, intent!!.component!!.className)
        return intent.getBundleExtra(WebCommonActivity.fragmentArgsKey)!!
    }

    /**
     * setup runs the full lifecycle, so the web fragment is attached and its views exist.
     */
    private fun startWeb(intent: Intent): WebCommonActivity =
        Robolectric.buildActivity(WebCommonActivity::class.java, intent).setup().get()

    /**
     * Only direct children of webContent are searched; the result is null when the page was opened
     * without a WebView.
     */
    private fun webViewOf(page: WebCommonActivity): WebView? =
        page.findViewById<LinearLayout>(R.id.webContent).let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<WebView>().firstOrNull()
        }

    private fun install(packageName: String) =
        shadowOf(host.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })

    @Test
    fun webPage_opensUrl_showsTitle_stripsElements_andClosesWithSlide() {
        open("common_web_fragment", mapOf("web_url" to "https://shop.example/item/1"))
        val page = startWeb(next()!!)
        val webView = webViewOf(page)!!
        assertEquals("https://shop.example/item/1", shadowOf(webView).lastLoadedUrl)
        // Recreated with its saved state, e.g. on rotation, the page keeps one fragment.
        val again = Robolectric.buildActivity(WebCommonActivity::class.java, page.intent).setup().recreate().get()
        assertEquals(1, again.supportFragmentManager.fragments.size)

        // At progress 40 the chrome client evaluates script that ends with a clearEle() call.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.endsWith("clearEle();"))
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Item one")
        assertEquals("Item one", page.findViewById<TextView>(R.id.mTitle).text.toString())

        // Back finishes the page with slide_left_in as the enter transition.
        page.findViewById<android.view.View>(R.id.mBack).performClick()
        assertTrue(page.isFinishing)
        assertEquals(R.anim.slide_left_in, shadowOf(page).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun webPage_filterTypeOneKeepsOtherAppsPagesFromOpening_noUrlLeavesItEmpty() {
        val link = "tbopen://item?id=7"
        // Makes the non-web link resolvable by another app's activity, so opening it outside the
        // WebView is possible.
        shadowOf(host.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().also { it.activityInfo = ActivityInfo().also { a -> a.packageName = "com.taobao.taobao"; a.name = "Main" } })
        // Both filter types consume the link and return true. With filter_type "0" the page then
        // starts the link; with "1" it starts no intent for it.
        for ((filter, opens) in listOf("0" to true, "1" to false)) {
            open("common_web_fragment", mapOf("web_url" to "https://shop.example/", "filter_type" to filter))
            val page = startWeb(next()!!)
            val webView = webViewOf(page)!!
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
            assertEquals(opens, next(page)?.data == Uri.parse(link))
        }

        // Presented with an empty Bundle, and so no web_url, the page shows no WebView.
        WebCommonActivity.presentFragment(host, com.zentelix.android.webview.CommonWebFragment::class.java, Bundle())
        assertNull(webViewOf(startWeb(next()!!)))
    }

    @Test
    fun uiAction_parsesActionAndDecodedParams_jsonForm_unknownGivesNull() {
        UiAction.parse("zjzy://ui/common_web/web_url=https%3A%2F%2Fa.example%2Fp%3Fq%3D1&filter_type=1")!!.dispatch(host)
        val args = webArgs(next())
        assertEquals("https://a.example/p?q=1", args.getString("web_url"))
        assertEquals("1", args.getString("filter_type"))
        // A segment without "=" is skipped.
        UiAction.parse("zjzy://ui/common_web/web_url=https%3A%2F%2Fa.example&flag")!!.dispatch(host)
        assertEquals("https://a.example", webArgs(next()).getString("web_url"))

        // After the action, a JSON object is accepted too, and its fields become the parameters.
        assertTrue(UiAction.parse("zjzy://ui/go_app_store/{\"packageId\":\"com.x\"}").toString().contains("packageId=com.x"))
        assertNull(UiAction.parse("zjzy://ui/unknown_action/a=1"))
        assertNull(UiAction.parse("https://a.example/"))
    }

    @Test
    fun routes_mainPage_appStore_share_andMainChildPage() {
        // The store link is a market URI for this app's own package id.
        open("goto_appstore", emptyMap())
        assertEquals(Uri.parse("market://details?id=com.zentelix.android"), next()!!.data)

        // The share route starts a chooser wrapping an intent whose EXTRA_TEXT is the given
        // content.
        open("system_share", mapOf("content" to "look at this"))
        val chooser = next()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("look at this", share.getStringExtra(Intent.EXTRA_TEXT))

        // Parameters become string extras, so tab=2 arrives as "2"; with no parameter segment the
        // route still opens MainActivity.
        UiAction.parse("zjzy://ui/main_child_page/tab=2")!!.dispatch(host)
        val child = next()!!
        assertEquals(MainActivity::class.java.name, child.component!!.className)
        assertEquals("2", child.getStringExtra("tab"))
        UiAction.parse("zjzy://ui/main_child_page")!!.dispatch(host)
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)

        // main_page opens MainActivity and also finishes the host.
        open("main_page", emptyMap())
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
        assertTrue(host.isFinishing)
    }

    @Test
    fun redBag_showsOncePerDay_onlyBetweenNineAndFive() {
        // The default time zone is JVM-wide, so it is restored in finally for later tests.
        val saved = TimeZone.getDefault()
        try {
            atLocalHour(12)
            open("open_mt_redbag", mapOf("title" to "Meituan red bag"))
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            // A second open on the same day shows no new dialog.
            open("open_mt_redbag", mapOf("title" to "Meituan red bag"))
            assertEquals(1, ShadowDialog.getShownDialogs().size)

            // Clearing preferences removes the once-a-day record, so at 20 o'clock only the time
            // window keeps the dialog from showing.
            PreferencesHolder.instance.edit().clear().commit()
            atLocalHour(20)
            open("open_mt_redbag", mapOf("title" to "Meituan red bag"))
            assertEquals(1, ShadowDialog.getShownDialogs().size)
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    /** Picks a time zone in which it is now about [hour] o'clock. */
    private fun atLocalHour(hour: Int) {
        // The offset moves UTC to the wanted hour, kept within -12 to +11. At 03 UTC, hour 12
        // gives (12-3+36)%24-12 = 9, so GMT+09:00. At 20 UTC it gives (12-20+36)%24-12 = -8, so
        // GMT-08:00. %+03d always writes the sign and two digits.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = ((hour - utcHour + 36) % 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    @Test
    fun otherShopAndPdd_useTheInstalledApp_elseTheirLinkInTheWebPage() {
        val params = mapOf("pageName" to "com.sankuai.meituan", "schemaUrl" to "imeituan://www.meituan.com/x",
            "h5Link" to "https://h5.example/x")
        // Without the app installed, the route falls back to h5Link in the web page; once the
        // package is installed it opens schemaUrl instead.
        open("other_shop", params)
        assertEquals("https://h5.example/x", webArgs(next()).getString("web_url"))
        install("com.sankuai.meituan")
        open("other_shop", params)
        assertEquals(Uri.parse("imeituan://www.meituan.com/x"), next()!!.data)

        // pdd_buy_page uses itemId itself as the web URL.
        open("pdd_buy_page", mapOf("itemId" to "https://mobile.pdd.example/goods?id=5"))
        assertEquals("https://mobile.pdd.example/goods?id=5", webArgs(next()).getString("web_url"))
    }

    @Test
    fun jdBuy_prefersCouponLink_opensJdAppOnlyWhenInstalled() {
        val params = mapOf("itemId" to "https://item.jd.example/1.html", "couponUrl" to "https://coupon.jd.example/c")
        // couponUrl wins over itemId for the web page. With the com.jingdong.app.mall package
        // installed, the intent targets that package and carries the coupon link as "url" inside
        // the JSON of its params query parameter.
        open("jd_buy_page", params)
        assertEquals("https://coupon.jd.example/c", webArgs(next()).getString("web_url"))

        install("com.jingdong.app.mall")
        open("jd_buy_page", params)
        val jd = next()!!
        assertEquals("com.jingdong.app.mall", jd.`package`)
        assertEquals("https://coupon.jd.example/c", JSONObject(jd.data!!.getQueryParameter("params")!!).getString("url"))
    }

    @Test
    fun tbkBuy_signsInFirst_thenOpensCouponOrItemInTheWebPage() {
        // The first buy only records first_tb_register and starts nothing.
        open("tbk_buy_page", mapOf("itemId" to "42", "couponUrl" to "https://uland.example/c"))
        assertNull(next())
        assertTrue(PreferencesHolder.instance.getBoolean("first_tb_register", false))

        open("tbk_buy_page", mapOf("itemId" to "42", "couponUrl" to "https://uland.example/c"))
        assertEquals("https://uland.example/c", webArgs(next()).getString("web_url"))

        // Without a coupon, the item id is passed as tb_goods_id and the page loads a URL
        // containing id=42.
        open("tbk_buy_page", mapOf("itemId" to "42"))
        val intent = next()
        assertEquals("42", webArgs(intent).getString("tb_goods_id"))
        assertTrue(shadowOf(webViewOf(startWeb(intent!!))!!).lastLoadedUrl.contains("id=42"))

        // An empty item id and an empty coupon start nothing.
        open("tbk_buy_page", mapOf("itemId" to "", "couponUrl" to ""))
        assertNull(next())
    }

    @Test
    fun pushNavigate_byActionType_priceRemind_andBadJson() {
        // The JSON picks the destination whatever the name argument: ActionType 1 opens Url in the
        // web page.
        ActivityRouter.navigate(host, "Any", "{\"ActionType\":1,\"Url\":\"https://push.example/p\"}")
        assertEquals("https://push.example/p", webArgs(next()).getString("web_url"))

        // ActionType 2 with ItemPriceRemindActivity opens the product_history_price Flutter route,
        // with ItemUrl passed as copyUrl and Title as title.
        ActivityRouter.navigate(host, "Any", "{\"ActionType\":2,\"Activity\":\"ItemPriceRemindActivity\"," +
                "\"ItemUrl\":\"https://item.example/9\",\"Title\":\"Phone\"}")
        val flutter = next()!!
        assertEquals(BoostFlutterActivity::class.java.name, flutter.component!!.className)
        assertEquals("product_history_price", flutter.getStringExtra(BoostFlutterActivity.EXTRA_URL))
        val params = flutter.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS) as Map<*, *>
        assertEquals("https://item.example/9", params["copyUrl"])
        assertEquals("Phone", params["title"])

        // Bad JSON, or ActionType 2 with an empty Activity, falls back to MainActivity.
        ActivityRouter.navigate(host, "ItemPriceRemindActivity", "not json")
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
        ActivityRouter.navigate(host, "SomethingElse", "{\"ActionType\":2,\"Activity\":\"\"}")
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
    }
}
