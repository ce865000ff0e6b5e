/*
 * Runs the app's method-channel handlers through FlutterHost.invoke against a ShopServer started
 * fresh for each test, with ApiClient pointed at it through a system property. Each test calls a
 * method by name with a map of arguments and checks the text it answers against the server's
 * fixtures. The answer is usually JSON, sometimes a plain string, and "" when there is nothing.
 * call keeps idling the main looper until an answer lands. callNow reads the answer the moment
 * invoke returns, to show that bad arguments are refused with "" before any request is made. The
 * last test stops the server to see how each method reports a connection failure.
 */
package com.zentelix.android

import android.os.Looper
import com.zentelix.android.app.MyApplication
import com.zentelix.android.server.ShopServer
import io.flutter.plugin.common.FlutterHost
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** The channel's network calls, through the registered channel, against the replacement shop server. */
@RunWith(RobolectricTestRunner::class)
class ShopChannelTest {
    private lateinit var server: ShopServer

    @Before
    fun startServer() {
        // Every test gets its own server, so reminders recorded by one test never show up in
        // another.
        server = ShopServer.start()
        // Set only after start, because the value comes from the running server's baseUrl.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so that nothing run after this class can still reach a stopped server.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /**
     * Turns all three outcomes into plain values: an error becomes "error <code>" and an
     * unimplemented method becomes "notImplemented", so assertEquals can compare any of them; each
     * later call overwrites the earlier value.
     */
    private class Reply : MethodChannel.Result {
        /**
         * Starts at the NONE sentinel, so "no answer yet" differs from a success carrying null;
         * the AtomicReference makes a value set on another thread visible to the polling loop.
         */
        val answer = AtomicReference<Any?>(NONE)
        override fun success(result: Any?) = answer.set(result)
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer.set("error $errorCode")
        override fun notImplemented() = answer.set("notImplemented")
    }

    /** Calls [method] and idles the main looper until the reply arrives there. */
    private fun call(method: String, vararg args: Pair<String, Any?>): Any? {
        val reply = Reply()
        FlutterHost.invoke(method, mapOf(*args), reply)
        // If nothing arrives within 15 seconds, NONE is returned, and the test fails on its String
        // cast or assertion instead of hanging.
        val deadline = System.currentTimeMillis() + 15_000
        while (reply.answer.get() === NONE && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper, where the answer is delivered.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives time to work running off the main thread, such as the HTTP request, before the
            // looper is checked again.
            Thread.sleep(5)
        }
        return reply.answer.get()
    }

    /** Calls [method] and returns what it answered at once, before any work could run. */
    private fun callNow(method: String, vararg args: Pair<String, Any?>): Any? =
        Reply().also { FlutterHost.invoke(method, mapOf(*args), it) }.answer.get()

    /**
     * Gives the id field of each product in order; the default key is "itemId", and services whose
     * JSON spells it differently pass "id" or "ItemId".
     */
    private fun ids(products: JSONArray, key: String = "itemId") = (0 until products.length()).map { products.getJSONObject(it).getString(key) }

    @Test
    fun productQuerySearchesJdByKeywordCouponAndOrderAndOtherSourcesComparably() {
        val page = JSONObject(call("getProductQuery", "content" to "自营", "pageNo" to 1, "pageSize" to 2, "sortBy" to "price_desc") as String)
        // TotalCount counts every match, 3, while the page holds only pageSize 2 of them, sorted
        // by price descending.
        assertEquals("3", page.getString("TotalCount"))
        assertEquals(listOf("100012043978", "100038004389"), ids(page.getJSONArray("products")))
        // isCoupon keeps only coupon items; with price_asc the cheaper one comes first.
        val coupons = JSONObject(call("getProductQuery", "content" to "自营", "isCoupon" to true, "sortBy" to "price_asc") as String)
        assertEquals(listOf("100045678123", "100038004389"), ids(coupons.getJSONArray("products")))
        // source "all" merges items from several sources into one list ordered by sales.
        val comparable = JSONObject(call("getProductQuery", "content" to "iphone 15", "source" to "all", "sortBy" to "sales_desc") as String)
        assertEquals(listOf("100012043978", "395872610245", "731545123456"), ids(comparable.getJSONArray("products")))
    }

    @Test
    fun searchBuyCutsTheShopListToItsSize() {
        // The shop list is cut to size 1 after sorting by order "JG".
        val items = JSONArray(call("getSearchBuy", "title" to "空气炸锅", "order" to "JG", "size" to 1) as String)
        assertEquals(listOf("682211987001"), ids(items, "id"))
        // A blank title is answered synchronously with "", so no request is sent.
        assertEquals("", callNow("getSearchBuy", "title" to " "))
    }

    @Test
    fun wordsAndListsOfTheTrackServices() {
        // Called with no arguments at all; the service returns six words.
        assertEquals(6, JSONArray(call("getTbHotWord") as String).length())
        val related = JSONArray(call("getRelatedWord", "word" to "iphone") as String)
        // The list is printed as the failure message, so a mismatch shows what came back.
        assertTrue(related.toString(), related.length() == 5 && related.getString(0) == "iPhone 15")
        assertEquals("", call("getRelatedWord", "word" to "")) // the server refuses it: code 40002
        assertEquals(listOf("731545123456", "100038004389"),
            ids(JSONArray(call("getProductGuess", "pageNo" to 1, "pageSize" to 2) as String)))
        // Page 2 of size 3 holds only what is left after the first three items.
        assertEquals(listOf("731545123456"),
            ids(JSONArray(call("getRankingList", "pageNo" to 2, "pageSize" to 3, "cateId" to 1) as String)))
        assertEquals(listOf("100038004389", "682211987001"),
            ids(JSONArray(call("getProductFeature", "MaterialId" to "4093") as String), "ItemId"))
        // An empty MaterialId is refused at once with "".
        assertEquals("", callNow("getProductFeature", "MaterialId" to ""))
    }

    @Test
    fun homeGroupsAndGoodsPagedByPassback() {
        val groups = JSONObject(call("getHomeCategoryList") as String)
        // The JSON key is spelled "homeCategies", as the server sends it.
        assertEquals("淘宝", groups.getJSONArray("homeCategies").getJSONObject(0).getString("title"))
        assertEquals(2, groups.getJSONArray("sections").length())
        // With no passback, direction 1 gives the first page of four goods.
        val first = JSONObject(call("postHomeGoodList", "direction" to 1) as String)
        assertEquals(4, first.getJSONArray("goodsList").length())
        // The passback goes back as a JSON string; each page returns a new one, and its goodsInfo
        // startKey and endKey mark the items that page covers.
        val next = JSONObject(call("postHomeGoodList", "direction" to 1, "passback" to first.getJSONObject("passback").toString()) as String)
        val keys = next.getJSONObject("passback").getJSONObject("goodsInfo")
        assertEquals(listOf("682211987001", "690012345678"), listOf(keys.getString("startKey"), keys.getString("endKey")))
        // Direction 0 with the second page's passback goes back a page, and gives exactly the
        // first page's passback again.
        val back = JSONObject(call("postHomeGoodList", "direction" to 0, "passback" to next.getJSONObject("passback").toString()) as String)
        assertEquals(first.getJSONObject("passback").toString(), back.getJSONObject("passback").toString())
    }

    @Test
    fun couponsTopNumbersAndBankCoupons() {
        val coupons = JSONArray(call("postPreferentialList", "goodsType" to 2) as String)
        assertEquals(listOf("满199减20", "10元无门槛券"), (0 until coupons.length()).map { coupons.getJSONObject(it).getString("couponInfo") })
        val top = JSONArray(call("postMMTopNum", "page" to 1) as String)
        assertEquals(5, top.length())
        assertEquals("比最高价低¥700", top.getJSONObject(0).getString("txt"))
        // A page past the end answers "" rather than an empty array.
        assertEquals("", call("postMMTopNum", "page" to 3))
        assertEquals(2, JSONArray(call("getDiscountBankInfo", "channel" to "jd") as String).length())
        assertEquals("20元无门槛券，券后价¥259", call("postDiscount", "url" to "https://detail.tmall.com/item.htm?id=682211987001"))
        // An item with no discount answers "".
        assertEquals("", call("postDiscount", "url" to "https://detail.tmall.com/item.htm?id=690012345678"))
        // The coupon info is answered as an app deep link, not as JSON.
        assertEquals("zjzy://ui/tbk_buy?itemId=731545123456", call("getProductCouponInfo", "productId" to "731545123456"))
    }

    @Test
    fun linksParsedBySource() {
        // pdd builds its URL from itemId and searchId.
        val pdd = JSONObject(call("getProduceUrlParse", "source" to "pdd", "itemId" to "395872610245", "searchId" to "s1") as String)
        assertEquals("https://p.pinduoduo.com/goods?goods_id=395872610245&search_id=s1", pdd.getString("url"))
        val tb = JSONObject(call("getProduceUrlParse", "source" to "tb", "itemId" to "682211987001") as String)
        assertEquals("20元无门槛券", tb.getString("couponInfo"))
        // For jd the itemId may be a full item URL, and the answer is a plain link string, not
        // JSON.
        assertEquals("https://union-click.jd.com/jdc?p=100038004389",
            call("getProduceUrlParse", "source" to "jd", "itemId" to "https://item.jd.com/100038004389.html"))
        assertEquals("", call("getProduceUrlParse", "source" to "tb", "itemId" to "100038004389")) // not a Taobao item
        // An empty itemId is refused synchronously.
        assertEquals("", callNow("getProduceUrlParse", "source" to "tb", "itemId" to ""))
    }

    @Test
    fun priceHistoryAndMallComparisonOfALink() {
        val url = "https://item.jd.com/100012043978.html"
        val info = JSONObject(call("getBiJiaInfoAndHistoryPrice", "copyUrl" to url) as String)
        // bijia and PriceRemark are JSON held as strings inside the JSON, so they are parsed a
        // second time.
        assertEquals(3, JSONObject(info.getString("bijia")).getJSONArray("bj").length())
        assertEquals("历史最低¥5399（2024-06-18）", JSONObject(info.getString("PriceRemark")).getString("Remark"))
        // An item the server does not know answers "".
        assertEquals("", call("getBiJiaInfoAndHistoryPrice", "copyUrl" to "https://item.jd.com/1.html"))
        // Both methods answer in the same shape for the same link.
        for (method in listOf("getHistoryPrice", "updateHistoryPrice")) {
            val history = JSONObject(call(method, "url" to url) as String)
            // The lowest price must match exactly, so the delta is 0.0.
            assertEquals(5399.0, JSONObject(history.getString("single")).getDouble("lowerPrice"), 0.0)
        }
        assertEquals("", callNow("getHistoryPrice", "url" to ""))
    }

    @Test
    fun comparableGoodsOfASkuWithTheirMalls() {
        // The goods id from the first call is the key for the detail call.
        val goodsId = call("getComparableGoodsId", "id" to "5230077")
        assertEquals("g-airfryer", goodsId)
        val detail = JSONObject(call("postComparableDetail", "id" to goodsId) as String)
        assertEquals(listOf("天猫", "京东"), detail.getJSONArray("mall_list").let { malls ->
            (0 until malls.length()).map { malls.getJSONObject(it).getString("mall_name") } })
        // An unknown SKU answers "".
        assertEquals("", call("getComparableGoodsId", "id" to "nope"))
    }

    @Test
    fun priceReminderIsRecordedWithThePushToken() {
        // The reminder takes the device token and vendor from these MyApplication fields; the
        // server records each request in reminders.
        MyApplication.pushToken = "token-1"
        MyApplication.pushVendor = "xiaomi"
        val args = arrayOf("itemId" to "100045678123", "itemTitle" to "Redmi Buds 5", "itemPrice" to 199.0,
            "itemUrl" to "https://item.jd.com/100045678123.html", "itemSource" to "jd", "action" to "add")
        assertEquals("true", call("postReportPriceRemind", *args))
        assertEquals(listOf("token-1", "xiaomi", "100045678123", "add"),
            server.reminders.single().let { listOf(it["deviceToken"], it["pushChannel"], it["itemId"], it["action"]) })
        // copyOfRange(1, size) drops the itemId pair, and a reminder without it is refused at once
        // with "".
        assertEquals("", callNow("postReportPriceRemind", *args.copyOfRange(1, args.size)))
    }

    @Test
    fun aServerThatCannotBeReachedAnswersAsEachCallerSays() {
        // Stopped before any call, so every request fails to connect.
        server.stop()
        // The reminder reports the failure as "false".
        assertEquals("false", call("postReportPriceRemind", "itemId" to "1", "itemTitle" to "t", "itemPrice" to 1.0,
            "itemUrl" to "u", "itemSource" to "jd", "action" to "add"))
        // The bank-info call passes the connection error text through.
        assertTrue((call("getDiscountBankInfo", "channel" to "jd") as String).contains("Failed to connect"))
        // The hot-word call reports the failure as "".
        assertEquals("", call("getTbHotWord"))
    }

    private companion object {
        /**
         * A private object compared by identity (===), so no value an answer can carry is equal to
         * it.
         */
        val NONE = Any()
    }
}
