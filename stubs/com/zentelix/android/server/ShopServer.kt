// Replacement for the shop back end, which can't be had: the api/app.shopserver.example services and the
// apapia*.manmanbuy.com services that PriceApi names. A small HTTP server (the JDK's com.sun.net.httpserver) on a
// loopback port serves only those endpoints (matched by path; the methods of the two .ashx services by methodName)
// from its own data file, stubs/shop-data.json: it searches, filters, sorts and pages the products there, finds the
// item of a link, compares the malls of one product and keeps the price reminders it is sent. Signed requests are
// checked as ApiSigner signs them. JSON services answer {"code":"10000","data":…}, or another code with a message;
// the .ashx services answer ok/msg or the text their callers cut at the "shaixuan" marker.
package com.zentelix.android.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShopServer private constructor(private val data: ShopData, port: Int) {
    private val gson = Gson()
    private val executor: ExecutorService = Executors.newFixedThreadPool(4)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The price reminders reported, oldest first. */
    val reminders: MutableList<Map<String, Any?>> = Collections.synchronizedList(mutableListOf())

    val port: Int get() = server.address.port

    /** What the app's `shop.baseUrl` setting takes to talk to this server. */
    val baseUrl: String get() = "http://localhost:$port"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
    }

    private var stopped = false

    /** Stops serving; stopping again does nothing. */
    @Synchronized
    fun stop() {
        if (stopped) return
        stopped = true
        server.stop(0)
        executor.shutdownNow()
    }

    private class Answer(val status: Int, val text: String)

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val path = exchange.requestURI.path
            val query = form(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            route(exchange.requestMethod, path, query, body)
        } catch (e: Exception) {
            Answer(500, e.toString())
        }
        val bytes = answer.text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: String): Answer {
        if (method == "POST" && path.endsWith(".ashx")) {
            val fields = form(body)
            return when (path) {
                "/index_json.ashx" -> when (fields["methodName"]) {
                    "GetDiscount" -> discount(fields)
                    "getProinfo" -> mallComparison(fields)
                    "getTrendTopNum" -> topNumbers(fields)
                    "getsearchkeylist" -> searchKeyList(fields)
                    else -> Answer(400, "")
                }
                "/ChromeWidgetServices/WidgetServices.ashx" -> when (fields["methodName"]) {
                    "getHistoryTrend" -> historyTrend(fields)
                    "getBiJiaInfoByWxSmall_url" -> biJiaInfo(fields)
                    else -> Answer(400, "")
                }
                else -> Answer(404, "")
            }
        }
        if (listOf("package", "v", "qid").any { query[it] == null }) return fail("40002", "missing package, v or qid")
        if (method == "GET") {
            return when (path) {
                "/Category/1521655265/home/group" -> ok(mapOf(
                    "homeCategies" to data.homeCategories.sortedBy { (it["sort"] as? Number)?.toInt() ?: 0 },
                    "sections" to data.sections))
                "/TbkForward/Products/888888" -> features(query)
                "/TbkForward/hotword/888888" -> ok(gson.toJson(data.hotWords))
                "/TbkMall/relatedword/888888" -> relatedWords(query)
                "/Discount/888888/bankinfo" -> query["channel"].let { channel ->
                    if (channel.isNullOrBlank()) fail("40002", "missing channel")
                    else ok(data.bankCoupons.filter { it["channel"] == channel }.map { it - "channel" })
                }
                "/Goods/888888/comparable/goodsid" -> data.products
                    .firstOrNull { it.skuId == query["skuId"] || it.id == query["skuId"] }
                    ?.let { ok(it.groupId) } ?: fail("40004", "no goods for sku ${query["skuId"]}")
                else -> Answer(404, "")
            }
        }
        val json = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            return fail("40002", "body is not a JSON object")
        }
        val guid = json.str("guid")
        val expected = sign(query["ts"] ?: "", SIGN_BASE + path, guid, body)
        if (query["sign"] != expected) return fail("40001", "bad sign")
        return when (path) {
            "/TbkMall/888888/product/rankinglist" -> ok(data.products
                .filter { it.categoryId == json.int("cateId") }
                .sortedByDescending { it.sales }
                .page(json.int("pageNo"), json.int("pageSize")).map { item(it, null) })
            "/TbkMall/888888/product/guess" -> ok(data.products
                .sortedWith(compareByDescending<Product> { it.coupon?.amount ?: 0.0 }.thenByDescending { it.sales })
                .page(json.int("pageNo"), json.int("pageSize")).map { item(it, null) })
            "/JdMall/888888/product/search" -> search(json, "jd", json.int("pageNo")) {
                val sortName = json.str("sortName")
                sorted(if (sortName == "inOrderCount30Days") "sales" else sortName, json.str("sort") == "desc")
            }
            "/PddMall/888888/product/search" -> search(json, "pdd", json.int("pageNo")) {
                when (json.str("sort")) {
                    "3" -> sorted("price", false)
                    "4" -> sorted("price", true)
                    "6" -> sorted("sales", true)
                    else -> this
                }
            }
            "/TbkMall/888888/product/search" -> search(json, "tb", json.int("pageNo")) {
                when (json.str("sort")) {
                    "price_asc" -> sorted("price", false)
                    "price_desc" -> sorted("price", true)
                    "sale_num_desc" -> sorted("sales", true)
                    else -> sortedByDescending { it.date }
                }
            }
            "/Goods/888888/comparable/search" -> search(json, null, json.int("pageIndex")) {
                sorted(json.str("sortName"), json.str("sort") == "desc")
            }
            "/JdMall/888888/product/urlparse" -> findByLink(json.str("itemUrl"), "jd")
                ?.let { ok(it.clickUrl) } ?: fail("40004", "no JD item in ${json.str("itemUrl")}")
            "/TbkMall/888888/product/urlparse" -> findByLink(json.str("productId"), "tb")
                ?.let { ok(tbkParse(it)) } ?: fail("40004", "no Taobao item ${json.str("productId")}")
            "/PddMall/888888/product/urlparse" -> findByLink(json.str("itemId"), "pdd")?.let {
                val link = it.clickUrl + if (json.str("searchId").isBlank()) "" else "&search_id=" + json.str("searchId")
                ok(mapOf("url" to link, "shortUrl" to link, "mobileUrl" to link, "mobileShortUrl" to link,
                    "weUrl" to link, "weShortUrl" to link, "weiboShortUrl" to link,
                    "schemaUrl" to "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=${it.id}"))
            } ?: fail("40004", "no Pinduoduo item ${json.str("itemId")}")
            "/TbkMall/888888/product/couponinfo" -> data.products.firstOrNull { it.id == json.str("productId") }
                ?.let { p -> ok(mapOf("products" to listOfNotNull(p.takeIf { it.coupon != null }?.let { item(it, null) }),
                    "TotalCount" to (if (p.coupon != null) "1" else "0"))) }
                ?: fail("40004", "no product ${json.str("productId")}")
            "/Goods/888888/preferential/list" -> ok(data.products
                .filter { it.coupon != null && it.goodsType == json.int("goodsType") }
                .sortedBy { it.coupon!!.end }
                .page(json.int("pageIndex"), json.int("pageSize")).map { cabbageCoupon(it) })
            "/Goods/888888/homegoods/list" -> homeGoods(json)
            "/Report/888888/priceremind" -> {
                val missing = listOf("itemId", "itemUrl", "itemSource", "action", "itemPrice")
                    .filter { json.str(it).isBlank() }
                if (missing.isNotEmpty()) return fail("40002", "missing $missing")
                reminders.add(listOf("deviceId", "deviceToken", "pushChannel", "itemId", "itemTitle", "itemPrice",
                    "itemUrl", "itemSource", "action").associateWith { json.str(it) })
                ok("recorded")
            }
            else -> Answer(404, "")
        }
    }

    // region JSON services

    private fun search(json: JsonObject, source: String?, pageNo: Int, order: List<Product>.() -> List<Product>): Answer {
        val keyword = if (source == null) json.str("keywords") else json.str("").ifBlank { json.str("keyword") }
        val found = matching(keyword)
            .filter { source == null || it.source == source }
            .filter { json.int("isCoupon") != 1 || it.coupon != null }
            .order()
        val searchId = UUID.randomUUID().toString()
        return ok(mapOf("TotalCount" to found.size.toString(), "listId" to (source ?: "comparable"),
            "searchId" to searchId, "products" to found.page(pageNo, json.int("pageSize")).map { item(it, searchId) }))
    }

    private fun features(query: Map<String, String>): Answer {
        val materialId = query["MaterialId"]
        if (materialId.isNullOrBlank()) return fail("40002", "missing MaterialId")
        return ok(data.products.filter { it.materialId == materialId }
            .page(query["PageNo"]?.toIntOrNull() ?: 0, query["PageSize"]?.toIntOrNull() ?: 0)
            .map { p ->
                mapOf("ItemId" to p.id.toLong(), "Title" to p.title, "ShortTitle" to p.title, "PictUrl" to p.image,
                    "WhiteImage" to p.image, "ZkFinalPrice" to money(p.price), "PayPrice" to money(payPrice(p)),
                    "CouponAmount" to p.coupon?.let { money(it.amount) }, "CouponStartTime" to p.coupon?.start,
                    "CouponEndTime" to p.coupon?.end, "CouponClickUrl" to p.coupon?.link, "ClickUrl" to p.clickUrl,
                    "ShopName" to p.shopName, "Source" to p.source, "Volume" to p.sales,
                    "CategoryName" to categoryName(p), "IsJdSale" to if (p.shopName.contains("自营")) 1 else 0)
            })
    }

    private fun relatedWords(query: Map<String, String>): Answer {
        val word = query["words"]?.trim()?.lowercase()
        if (word.isNullOrEmpty()) return fail("40002", "missing words")
        val words = (data.hotWords + data.products.map { it.title })
            .filter { it.lowercase().contains(word) }.distinct().take(10)
        return ok(gson.toJson(words))
    }

    private fun homeGoods(json: JsonObject): Answer {
        val passback = json.get("passback")?.takeIf { it.isJsonObject }?.asJsonObject
        val goodsInfo = passback?.get("goodsInfo")?.takeIf { it.isJsonObject }?.asJsonObject
        val all = data.products.sortedWith(compareByDescending<Product> { it.date }.thenBy { it.id })
        val pageSize = 4
        val page = if (goodsInfo == null) {
            all.take(pageSize)
        } else if (json.int("direction") == 1) {
            all.drop(all.indexOfFirst { it.id == goodsInfo.str("endKey") } + 1).take(pageSize)
        } else {
            all.take(maxOf(0, all.indexOfFirst { it.id == goodsInfo.str("startKey") })).takeLast(pageSize)
        }
        val keys = if (page.isEmpty()) goodsInfo?.let { mapOf("startKey" to it.str("startKey"), "endKey" to it.str("endKey")) }
            else mapOf("startKey" to page.first().id, "endKey" to page.last().id)
        return ok(mapOf(
            "goodsList" to page.map { p ->
                mapOf("id" to data.products.indexOf(p) + 1, "goodsTitle" to p.title, "goodsPrice" to money(p.price),
                    "goodsImgUrl" to p.image, "goodsMall" to mall(p), "categoryName" to categoryName(p),
                    "couponInfo" to p.coupon?.let { couponText(it) }, "androidLink" to p.clickUrl,
                    "iosLink" to p.clickUrl, "originalGoodsLink" to p.url, "displayDate" to p.date,
                    "endTime" to p.coupon?.end, "productType" to p.goodsType, "rating" to p.rating)
            },
            "passback" to mapOf("articleInfo" to passback?.get("articleInfo"), "couponInfo" to passback?.get("couponInfo"),
                "goodsInfo" to keys)))
    }

    // endregion

    // region .ashx services

    private fun discount(fields: Map<String, String>): Answer {
        val p = findByLink(fields["url"] ?: "", null)
        val (ok, msg) = when {
            p == null -> 0 to "未找到该商品"
            p.coupon == null -> 0 to "暂无优惠"
            else -> 1 to "${couponText(p.coupon)}，券后价¥${money(payPrice(p))}"
        }
        return Answer(200, gson.toJson(mapOf("ok" to ok, "msg" to msg)))
    }

    private fun mallComparison(fields: Map<String, String>): Answer {
        val id = fields["id"]
        if (id.isNullOrBlank()) return Answer(400, "")
        val groupId = data.products.firstOrNull { it.id == id }?.groupId ?: id
        val group = data.products.filter { it.groupId == groupId }.sortedBy { it.price }
        val items = if (group.isEmpty()) emptyList() else listOf(mapOf(
            "title" to group.first().title, "price" to money(group.first().price), "image" to group.first().image,
            "mall" to mall(group.first()), "mallCount" to group.size.toString(), "Count" to group.size,
            "sales" to group.sumOf { it.sales }.toString(),
            "mall_list" to group.mapIndexed { i, p ->
                mapOf("mall_name" to mall(p), "mall_price" to money(p.price), "discount_price" to money(payPrice(p)),
                    "mall_link" to p.clickUrl, "mall_link_original" to p.url, "mall_sales" to p.sales.toString(),
                    "mall_img" to p.image, "skuid" to p.skuId, "isminprice" to if (i == 0) "1" else "0",
                    "ziyin" to if (p.shopName.contains("自营")) "1" else "0",
                    "discount_info" to listOfNotNull(p.coupon?.let { mapOf("Type" to "券", "Remark" to couponText(it)) }))
            }))
        return Answer(200, gson.toJson(items) + "shaixuan" + gson.toJson(mapOf("malls" to group.map { mall(it) })))
    }

    private fun topNumbers(fields: Map<String, String>): Answer {
        val page = fields["page"]?.toIntOrNull() ?: return Answer(400, "")
        val ranked = data.products.sortedByDescending { drop(it) }
        val list = ranked.page(page, 5).map { p ->
            val rank = ranked.indexOf(p) + 1
            mapOf("spname" to p.title, "proprice" to p.price, "sppic" to p.image, "sitename" to mall(p),
                "siteid" to listOf("jd", "tb", "pdd").indexOf(p.source) + 1, "url" to p.url, "topNum" to rank,
                "itop" to rank, "group_sort" to rank, "txt" to "比最高价低¥${money(drop(p))}",
                "currentPriceStatus" to if (p.price <= lowest(p).second) "历史最低" else "近期低价")
        }
        return Answer(200, gson.toJson(mapOf("status" to "1", "msg" to "", "list" to list)))
    }

    private fun searchKeyList(fields: Map<String, String>): Answer {
        val key = fields["key"]
        if (key.isNullOrBlank()) return Answer(400, "")
        val found = matching(key).let {
            when (fields["orderby"]) {
                "JG" -> it.sorted("price", false)
                "JGD" -> it.sorted("price", true)
                "XL" -> it.sorted("sales", true)
                else -> it
            }
        }
        val items = found.page(fields["page"]?.toIntOrNull() ?: 1, 10).map { p ->
            mapOf("id" to p.id, "itemid" to p.id, "skuid" to p.skuId, "title" to p.title, "price" to money(p.price),
                "mall" to mall(p), "img" to p.image, "image" to p.image, "gourl" to p.clickUrl, "prourl" to p.url,
                "sales" to p.sales.toString(), "siteid" to p.source, "classIdName" to categoryName(p),
                "youhui" to p.coupon?.let { couponText(it) })
        }
        return Answer(200, gson.toJson(items) + "shaixuan" + gson.toJson(mapOf("malls" to found.map { mall(it) }.distinct())))
    }

    private fun historyTrend(fields: Map<String, String>): Answer {
        val p = findByLink(link(fields["p_url"]), null)
            ?: return Answer(200, gson.toJson(mapOf("ok" to 0, "code" to "40004", "msg" to "未收录该商品")))
        val (lowDate, lowPrice) = lowest(p)
        val details = p.points.mapIndexed { i, h ->
            val before = if (i == 0) h.price else p.points[i - 1].price
            mapOf("Date" to h.date, "Price" to money(h.price), "Difference" to money(h.price - before),
                "Name" to mall(p), "Status" to (h.price - before).compareTo(0.0))
        }
        return Answer(200, gson.toJson(mapOf("ok" to 1, "code" to "10000", "msg" to "",
            "single" to single(p) + mapOf("lowerPrice" to lowPrice, "lowerDate" to lowDate,
                "jiagequshi" to gson.toJson(p.points.map { listOf(it.date, it.price) }),
                "currentPriceStatus" to if (p.price <= lowPrice) "历史最低" else "高于历史最低"),
            "PriceRemark" to mapOf("ListPriceDetail" to details, "Remark" to "历史最低¥${money(lowPrice)}（$lowDate）",
                "Tip" to if (p.price <= lowPrice) "当前为历史最低价" else "当前比历史最低价高¥${money(p.price - lowPrice)}"))))
    }

    private fun biJiaInfo(fields: Map<String, String>): Answer {
        val p = findByLink(link(fields["p_url"]), null)
            ?: return Answer(200, gson.toJson(mapOf("ok" to 0, "msg" to "未收录该商品")))
        val others = data.products.filter { it.groupId == p.groupId }.sortedBy { it.price }
        return Answer(200, gson.toJson(mapOf("ok" to 1, "msg" to "", "single" to single(p) + mapOf(
            "bjfrom" to mall(p),
            "bj" to others.map { mapOf("mall" to mall(it), "price" to money(it.price), "url" to it.clickUrl, "title" to it.title) }))))
    }

    // endregion

    // region data

    private fun matching(keyword: String): List<Product> {
        val terms = keyword.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        return data.products.filter { p ->
            val text = "${p.title} ${categoryName(p)} ${p.shopName}".lowercase()
            terms.all { text.contains(it) }
        }
    }

    private fun List<Product>.sorted(by: String, descending: Boolean): List<Product> {
        val key: (Product) -> Double = when (by) {
            "price" -> { p -> p.price }
            "sales" -> { p -> p.sales.toDouble() }
            else -> return this
        }
        return if (descending) sortedByDescending(key) else sortedBy(key)
    }

    /** The item of a link or id: its own URL or buy link, or a product id among the link's digits. */
    private fun findByLink(link: String, source: String?): Product? {
        val candidates = data.products.filter { source == null || it.source == source }
        val ids = Regex("\\d{6,}").findAll(link).map { it.value }.toSet()
        return candidates.firstOrNull { link == it.url || link == it.clickUrl } ?: candidates.firstOrNull { it.id in ids }
    }

    /** p_url arrives URL-encoded by the app inside the form field. */
    private fun link(value: String?): String =
        value?.let { if (it.contains("%")) URLDecoder.decode(it, "UTF-8") else it } ?: ""

    private fun item(p: Product, searchId: String?): Map<String, Any?> = mapOf(
        "itemId" to p.id, "shortTitle" to p.title, "jianJie" to p.title, "source" to p.source, "shopName" to p.shopName,
        "categoryName" to categoryName(p), "imageInfo" to listOf(p.image), "whiteImage" to p.image,
        "zkFinalPrice" to money(p.price), "payPrice" to money(payPrice(p)), "volume" to p.sales.toString(),
        "itemUrl" to p.url, "clickUrl" to p.clickUrl, "couponAmount" to p.coupon?.let { money(it.amount) },
        "couponStartTime" to p.coupon?.start, "couponEndTime" to p.coupon?.end, "couponLink" to p.coupon?.link,
        "isJdSale" to if (p.source == "jd" && p.shopName.contains("自营")) 1 else 0, "isProductRight" to true,
        "searchId" to searchId)

    private fun tbkParse(p: Product): Map<String, Any?> = mapOf(
        "itemId" to p.id, "itemUrl" to p.url, "categoryId" to p.categoryId.toString(),
        "couponClickUrl" to (p.coupon?.link ?: p.clickUrl), "couponInfo" to p.coupon?.let { couponText(it) },
        "couponStartTime" to p.coupon?.start, "couponEndTime" to p.coupon?.end,
        "tbkItemInfo" to mapOf("itemId" to p.id.toLong(), "numIid" to p.id.toLong(), "title" to p.title,
            "pictUrl" to p.image, "zkFinalPrice" to money(p.price), "reservePrice" to money(p.points.maxOf { it.price }),
            "nick" to p.shopName, "volume" to p.sales.toString(), "itemUrl" to p.url, "catName" to categoryName(p)))

    private fun cabbageCoupon(p: Product): Map<String, Any?> = mapOf(
        "goodsTitle" to p.title, "goodsPrice" to money(p.price), "goodsImgUrl" to p.image, "goodsMall" to mall(p),
        "categoryName" to categoryName(p), "couponInfo" to couponText(p.coupon!!), "couponLink" to p.coupon.link,
        "goodsLink" to p.clickUrl, "originalGoodsLink" to p.url, "displayDate" to p.coupon.end, "rating" to p.rating)

    private fun single(p: Product): Map<String, Any?> = mapOf(
        "id" to p.id, "title" to p.title, "spmoney" to money(p.price), "url" to p.url, "gotourl" to p.clickUrl,
        "smallpic" to p.image, "bigpic" to p.image, "fromType" to p.source, "classId" to p.categoryId,
        "spbh" to p.skuId)

    private fun categoryName(p: Product) = data.categories.firstOrNull { it.id == p.categoryId }?.name ?: ""

    private fun mall(p: Product) = data.malls[p.source] ?: p.source

    private fun payPrice(p: Product) = p.coupon?.takeIf { p.price >= it.threshold }?.let { p.price - it.amount } ?: p.price

    private fun lowest(p: Product): Pair<String, Double> =
        p.points.minByOrNull { it.price }?.let { it.date to it.price } ?: (p.date to p.price)

    private fun drop(p: Product) = (p.points.maxOfOrNull { it.price } ?: p.price) - p.price

    private fun couponText(c: Coupon) =
        if (c.threshold > 0) "满${money(c.threshold)}减${money(c.amount)}" else "${money(c.amount)}元无门槛券"

    // endregion

    private fun ok(data: Any?) = Answer(200, gson.toJson(mapOf("code" to "10000", "msg" to "ok", "data" to data)))

    private fun fail(code: String, msg: String) = Answer(200, gson.toJson(mapOf("code" to code, "msg" to msg)))

    companion object {
        /** The address the app signs each request for (ApiSigner), joined with the request's path. */
        const val SIGN_BASE = "http://api.pricehelper.example"

        /**
         * Starts a server on a loopback [port] (0: any free one) with the products of [dataFile], by default the
         * system property `shop.data`, else stubs/shop-data.json under the working directory.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataFile: String? = null): ShopServer {
            val file = File(dataFile ?: System.getProperty("shop.data") ?: "stubs/shop-data.json")
            return ShopServer(Gson().fromJson(file.readText(Charsets.UTF_8), ShopData::class.java), port)
        }

        /** Runs the server in the foreground: `ShopServer [port] [data file]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0)?.toIntOrNull() ?: 8080, args.getOrNull(1))
            println("Shop server at ${server.baseUrl} (set -Dshop.baseUrl=${server.baseUrl} for the app)")
        }

        fun sign(timestamp: String, url: String, guid: String, body: String): String =
            MessageDigest.getInstance("SHA-256").digest("$timestamp&$url&$guid&$body".toByteArray(Charsets.UTF_8))
                .joinToString("") { String.format("%02x", it) }

        private fun form(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate {
                val at = it.indexOf('=')
                val name = if (at < 0) it else it.substring(0, at)
                URLDecoder.decode(name, "UTF-8") to (if (at < 0) "" else URLDecoder.decode(it.substring(at + 1), "UTF-8"))
            }

        private fun <T> List<T>.page(no: Int, size: Int): List<T> =
            if (no < 1 || size < 1) emptyList() else drop((no - 1) * size).take(size)

        private fun money(value: Double): String = BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()

        private fun JsonObject.str(name: String): String =
            get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

        private fun JsonObject.int(name: String): Int = str(name).toIntOrNull() ?: 0
    }
}

private class Category(val id: Int = 0, val name: String = "")

private class Coupon(val amount: Double = 0.0, val threshold: Double = 0.0, val start: String = "", val end: String = "",
                     val link: String = "")

private class PricePoint(val date: String, val price: Double)

private class Product(
    val id: String = "", val source: String = "", val title: String = "", val shopName: String = "",
    val categoryId: Int = 0, val materialId: String = "", val goodsType: Int = 0, val price: Double = 0.0,
    val sales: Long = 0, val rating: Int = 0, val date: String = "", val image: String = "", val url: String = "",
    val clickUrl: String = "", val skuId: String = "", val groupId: String = "", val coupon: Coupon? = null,
    val history: List<List<JsonElement>> = emptyList()
) {
    /** The price history, oldest first ([date, price] pairs in the data file). */
    val points: List<PricePoint> by lazy { history.map { PricePoint(it[0].asString, it[1].asDouble) } }
}

private class ShopData(
    val categories: List<Category> = emptyList(),
    val products: List<Product> = emptyList(),
    val malls: Map<String, String> = emptyMap(),
    val hotWords: List<String> = emptyList(),
    val homeCategories: List<Map<String, Any?>> = emptyList(),
    val sections: List<Map<String, Any?>> = emptyList(),
    val bankCoupons: List<Map<String, Any?>> = emptyList()
)
