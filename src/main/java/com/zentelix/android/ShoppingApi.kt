/*
 * Wraps the app's shopping server calls: each public method turns its arguments into a request,
 * sends it through the interface returned by ApiClient.api() and returns a typed result or a JSON
 * string. Many methods share one signed pattern. They read the time in milliseconds and a random
 * UUID, put both into a JSONObject with an empty userToken and the device id, sign that text with
 * ApiSigner.sign and the endpoint path, and pass app key, version, channel, timestamp, signature
 * and body to the API. Three methods instead execute a call and reshape the raw body with Gson,
 * logging and returning an empty string on any failure. The object keeps no state of its own.
 */
package com.zentelix.android

import com.google.gson.Gson
import com.zentelix.android.app.MyApplication
import com.zentelix.android.data.http.bean.BankCouponInfoBean
import com.zentelix.android.data.http.bean.BaseResp
import com.zentelix.android.data.http.bean.CabbageCouponInfoBean
import com.zentelix.android.data.http.bean.CategoryShoppingItemBean
import com.zentelix.android.data.http.bean.HomeGoodsList
import com.zentelix.android.data.http.bean.HomeGroupBean
import com.zentelix.android.data.http.bean.MMProductComparableBean
import com.zentelix.android.data.http.bean.MMSearchProductBean
import com.zentelix.android.data.http.bean.MMTopNumList
import com.zentelix.android.data.http.bean.PddParseBean
import com.zentelix.android.data.http.bean.ProductFeatureBean
import com.zentelix.android.data.http.bean.QueryProductResultBean
import com.zentelix.android.data.http.bean.TbkParseBean
import com.zentelix.android.data.http.bean.dataConvert
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.UUID

object ShoppingApi {
    /**
     * Requests one page of guessed items. p and ps are sent as pageNo and pageSize, materialId is
     * fixed at 0, and the device value goes alongside the device id.
     */
    fun fetchGuessList(p: Int, ps: Int): List<CategoryShoppingItemBean> {
        // The timestamp and guid are read once and reused in the body, the signature and the call
        // arguments, so all three describe the same request. Reading a fresh value for any one of
        // them would make the signed data differ from what is sent.
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("deviceValue", ApiClient.deviceValue())
            put("materialId", 0)
            put("pageNo", p)
            put("pageSize", ps)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        // The body and the signature both serialize the same unchanged jsonParams, so the signed
        // text equals the body sent. Any put after this point would break that match.
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        // The path given to the signer is a fixed string and is not taken from the API call below,
        // so a route change must update both places.
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/TbkMall/888888/product/guess",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .guessProducts(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        // The wrapper returned by guessProducts is passed through dataConvert, whose result must
        // fit the declared list type.
        return apiBase.dataConvert()
    }

    /**
     * itemId.toLong() runs while the body is built, so a non-numeric or out-of-range id throws
     * NumberFormatException before any signing or network call. searchId goes in unchanged, and
     * weWeb and schemaUrl are always true.
     */
    fun parsePddUrl(itemId: String, searchId: String): PddParseBean? {
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("itemId", itemId.toLong())
            put("searchId", searchId)
            put("weWeb", true)
            put("schemaUrl", true)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/PddMall/888888/product/urlparse",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .parsePddUrl(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * Unsigned lookup with no timestamp or signature. The channel argument is sent as its own
     * value, separate from ApiClient.channel().
     */
    fun fetchBankCoupons(channel: String): List<BankCouponInfoBean> {
        val apiBase = ApiClient.api()
            .getBankCoupons(
                channel,
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel()
            )
        return apiBase.dataConvert()
    }

    /**
     * The URL is percent-encoded as UTF-8 and the second argument is always empty. This call sits
     * outside both try blocks, so errors from it reach the caller; only the Gson serialization
     * below is guarded.
     */
    fun fetchPriceMap(url: String): Map<String, String> {
        val httpResult = ApiClient.api()
            .getHistoryTrend(URLEncoder.encode(url, "utf-8"), "")
        // Each field is serialized in its own try, so a failure on single still lets PriceRemark
        // through. The map ends with zero, one or two keys, and it is empty when both fields are
        // null.
        val map = mutableMapOf<String, String>()
        try {
            if (httpResult.single != null) {
                map["single"] = Gson().toJson(httpResult.single)
            }
        } catch (e: Exception) {
            AppLogger.error(e.toString())
        }

        try {
            if (httpResult.PriceRemark != null) {
                map["PriceRemark"] = Gson().toJson(httpResult.PriceRemark)
            }
        } catch (e: Exception) {
            AppLogger.error(e.toString())
        }
        return map
    }

    /**
     * Signed request whose only item field is productId. The id stays a string here, unlike
     * parsePddUrl, which converts it to a number.
     */
    fun fetchCouponInfo(productId: String): QueryProductResultBean? {
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("productId", productId)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/TbkMall/888888/product/couponinfo",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .getProductCoupons(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * Unsigned. The word is passed as given, without the URL encoding that fetchPriceMap applies.
     */
    fun fetchKeywordSuggestion(word: String): String? {
        val apiBase = ApiClient.api()
            .getRelatedWords(
                word,
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel()
            )
        return apiBase.dataConvert()
    }

    /**
     * Same signed pattern as fetchCouponInfo, with the same body fields, but it signs the TBK
     * urlparse path and calls parseTbkUrl.
     */
    fun parseTbkUrl(productId: String): TbkParseBean? {
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("productId", productId)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(), jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/TbkMall/888888/product/urlparse",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .parseTbkUrl(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * Executes the call directly and works on the raw body text, not on a wrapper. The result is
     * JSON for a single comparable product or an empty string.
     */
    fun fetchComparableProduct(id: String): String {
        try {
            val response = ApiClient.api()
                .postMMBuy(
                id = id,
                cChannel = ""
            ).execute()
            // json starts empty, so a null or blank body leaves it empty and the check below
            // returns an empty string.
            var json: String? = ""
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && !body.isBlank()) {
                    // cut the response at the "shaixuan" marker
                    val markerIndex = body.indexOf("shaixuan")
                    // For example, if the marker starts at index 120, substring(0, 120) keeps
                    // characters 0 to 119 and only that prefix is parsed. With no marker the whole
                    // body is parsed.
                    json =
                        if (markerIndex == -1) body else body.substring(
                            0,
                            markerIndex
                        )
                }
                if (json == null || json.isBlank()) {
                    return ""
                } else {
                    val httpResult = Gson().fromJson(
                        json,
                        MMProductComparableBean::class.java
                    )
                    // MMProductComparableBean is read by size and index like a list. A non-empty
                    // result returns only its first element as JSON, and an empty one is
                    // serialized as it is.
                    return if (httpResult.size > 0) {
                        Gson().toJson(httpResult[0])
                    } else {
                        Gson().toJson(httpResult)
                    }
                }
            } else {
                // A failed HTTP status also ends in an empty string.
                json = ""
            }
            return json
        } catch (e: Exception) {
            AppLogger.error(e.toString())
        }
        return ""
    }

    /**
     * Unsigned call with only the app key, version and channel.
     */
    fun fetchHotWords(): String? {
        val apiBase = ApiClient.api()
            .getHotWords(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel()
            )
        return apiBase.dataConvert()
    }

    /**
     * Picks one of several signed search endpoints by comparing searchSource, each with its own
     * body layout and sort encoding. A searchSource that meets none of the conditions falls
     * through to the comparable-goods search at the end. Each branch maps the same four orderBy
     * values, and any other value adds no sort fields.
     */
    fun searchProducts(p: Int, ps: Int, searchContent: String, searchSource: String, isQuan: Boolean, orderBy: String): QueryProductResultBean{
        // Read once before the branches, so whichever branch runs uses the same values in body,
        // signature and arguments.
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        // This branch signs the JD search path. Paging goes as pageNo and pageSize, and isCoupon
        // is 1 when isQuan is true and 0 otherwise.
        if (searchSource == ""){
            val json = JSONObject().apply {
                put("guessLike", true)
                put("", searchContent)
                put("from", "")
                put("isCoupon", if (isQuan) 1 else 0)
                put("pageNo", p)
                put("pageSize", ps)
                put("timestamp", timestamp)
                put("guid", guid)
                put("userToken", "")
                put("deviceId", ApiClient.deviceId())
                // Both the empty order and price_asc send sortName price with an empty sort.
                // price_desc adds sort desc, and sales_desc sorts on inOrderCount30Days in
                // descending order.
                when (orderBy) {
                    "" -> {
                        put("sortName", "price")
                        put("sort", "")
                    }
                    "price_asc" -> {
                        put("sortName", "price")
                        put("sort", "")
                    }
                    "price_desc" -> {
                        put("sortName", "price")
                        put("sort", "desc")
                    }
                    "sales_desc" -> {
                        put("sortName", "inOrderCount30Days")
                        put("sort", "desc")
                    }
                }
            }
            // Signing runs after the apply block is complete, so the signature covers the sort
            // fields.
            val sign = ApiSigner.sign(
                timestamp,
                "http://api.pricehelper.example/JdMall/888888/product/search",
                guid,
                json.toString()
            )
            val rb = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
            val apiCore = ApiClient.api()
                .searchJdProducts(ApiClient.appKey(), ApiClient.appVersion(), ApiClient.channel(), timestamp, sign, rb)
            return apiCore.dataConvert()
        } else if (searchSource == ""){
            // This branch signs the PDD search path and puts the order into a single sort field,
            // with no sortName.
            val json = JSONObject().apply {
                put("guessLike", true)
                put("", searchContent)
                put("from", "")
                put("isCoupon", if (isQuan) 1 else 0)
                put("pageNo", p)
                put("pageSize", ps)
                put("timestamp", timestamp)
                put("guid", guid)
                put("userToken", "")
                put("deviceId", ApiClient.deviceId())
                // The sort values are put as strings, not integers; for example, price_desc
                // becomes the string 4.
                when (orderBy) {
                    "" -> put("sort", "0")
                    "price_asc" -> put("sort", "3")
                    "price_desc" -> put("sort", "4")
                    "sales_desc" -> put("sort", "6")
                }
            }
            val sign = ApiSigner.sign(
                timestamp,
                "http://api.pricehelper.example/PddMall/888888/product/search",
                guid,
                json.toString()
            )
            val rb = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
            val apiCore = ApiClient.api()
                .searchPddProducts(ApiClient.appKey(), ApiClient.appVersion(), ApiClient.channel(), timestamp, sign, rb)
            return apiCore.dataConvert()
        } else if (searchSource == ""){
            // This branch signs the TBK search path with named sort values, mapping sales_desc to
            // sale_num_desc and the empty order to new.
            val json = JSONObject().apply {
                put("guessLike", true)
                put("", searchContent)
                put("from", "")
                put("isCoupon", if (isQuan) 1 else 0)
                put("pageNo", p)
                put("pageSize", ps)
                put("timestamp", timestamp)
                put("guid", guid)
                put("userToken", "")
                put("deviceId", ApiClient.deviceId())
                when (orderBy) {
                    "" -> put("sort", "new")
                    "price_asc" -> put("sort", "price_asc")
                    "price_desc" -> put("sort", "price_desc")
                    "sales_desc" -> put("sort", "sale_num_desc")
                }
            }
            val sign = ApiSigner.sign(
                timestamp,
                "http://api.pricehelper.example/TbkMall/888888/product/search",
                guid,
                json.toString()
            )
            val rb = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
            val apiCore = ApiClient.api()
                .searchTbkProducts(ApiClient.appKey(), ApiClient.appVersion(), ApiClient.channel(), timestamp, sign, rb)
            return apiCore.dataConvert()
        }
        // Fallback for the comparable-goods search. Sort fields go in first, then keywords, and
        // paging uses pageIndex instead of pageNo. No guessLike, from or isCoupon field is sent.
        val json = JSONObject().apply {
            when (orderBy) {
                "" -> {
                    // this order adds no sort fields
                }
                "price_asc" -> {
                    put("sortName", "price")
                    put("sort", "")
                }
                "price_desc" -> {
                    put("sortName", "price")
                    put("sort", "desc")
                }
                "sales_desc" -> {
                    // Sales order here uses sortName sales, not the inOrderCount30Days name used
                    // in the first branch.
                    put("sortName", "sales")
                    put("sort", "desc")
                }
            }
            put("keywords", searchContent)
            put("pageIndex",p)
            put("pageSize",ps)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val sign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/Goods/888888/comparable/search",
            guid,
            json.toString()
        )
        val rb = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        val apiCore = ApiClient.api()
            .searchComparable(ApiClient.appKey(), ApiClient.appVersion(), ApiClient.channel(), timestamp, sign, rb)
        return apiCore.dataConvert()
    }

    /**
     * Unsigned lookup. skuId is passed after the app key, version and channel.
     */
    fun fetchComparableGoodsId(skuId: String): String {
        val apiCore = ApiClient.api()
            .getComparableGoodsId(ApiClient.appKey(), ApiClient.appVersion(), ApiClient.channel(), skuId)
        return apiCore.dataConvert()
    }

    /**
     * Signed list request. type is sent as goodsType and paging uses pageIndex. goodsType is in
     * the body before serialization, so the signature covers it.
     */
    fun fetchCabbageCoupons(p: Int, ps: Int, type: Int): List<CabbageCouponInfoBean>{
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("pageIndex", p)
            put("pageSize", ps)
            put("timestamp", timestamp)
            put("goodsType", type)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/Goods/888888/preferential/list",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .getCabbageCoupons(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * The URL is UTF-8 percent-encoded before sending, and exceptions from the call are not caught
     * here. The server message is returned only when ok equals 1; any other ok value, or a null
     * msg, gives an empty string.
     */
    fun checkUrlMessage(url: String): String {
        val httpResult = ApiClient.api()
            .postDiscount(
                url = URLEncoder.encode(url, "utf-8"),
                cChannel = ""
            )
        return if (httpResult.ok == 1L) httpResult.msg ?: "" else ""
    }

    /**
     * Executes a keyword search page and returns the raw result list as JSON, trimmed to ps
     * entries, or an empty string.
     */
    fun searchProductsJson(p: Int, searchContent: String, ps: Int, order: String): String? {
        try {
            val response = ApiClient.api()
                .getSearchBuy(
                page = p,
                key = searchContent,
                orderby = order,
                cChannel = ""
            ).execute()
            // json starts empty, so a null or blank body leads to the empty-string return below.
            var json: String? = ""
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && !body.isBlank()) {
                    // cut the response at the "shaixuan" marker
                    val markerIndex = body.indexOf("shaixuan")
                    json =
                        if (markerIndex == -1) body else body.substring(
                            0,
                            markerIndex
                        )
                }
                if (json == null || json.isBlank()) {
                    return ""
                } else {
                    val httpResult = Gson().fromJson(
                        json,
                        MMSearchProductBean::class.java
                    )
                    // Caps the list at ps entries. With 30 results and ps 20, subList(0, 20) keeps
                    // the first 20; with 12 results the whole list is serialized. A negative ps
                    // makes subList throw, and the catch then returns an empty string.
                    return if (httpResult.size > ps) {
                        Gson().toJson(httpResult.subList(0, ps))
                    } else {
                        Gson().toJson(httpResult)
                    }
                }
            } else {
                json = ""
            }
            return json
        } catch (e: Exception) {
            // Any exception, a failed Gson parse included, is logged and yields an empty string.
            AppLogger.error(e.toString())
        }
        return ""
    }

    /**
     * Both URLs go into the JSON body as plain strings, with no URL encoding, and the signature
     * covers them.
     */
    fun parseJdUrl(itemUrl: String, couponUrl: String): String? {
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("itemUrl", itemUrl)
            put("couponUrl", couponUrl)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/JdMall/888888/product/urlparse",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .parseJdUrl(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * Unsigned. The arguments are passed one by one in the order the API method takes them: device
     * value, MaterialId, p, ps, then the app fields.
     */
    fun fetchMaterialFeatures(p: Int, ps: Int, MaterialId: String): List<ProductFeatureBean>{
        val apiBase = ApiClient.api()
            .getProductFeatures(
                ApiClient.deviceValue(),
                MaterialId,
                p,
                ps,
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel()
            )
        return apiBase.dataConvert()
    }

    /**
     * Signed ranking page. cateId is in the signed body, so changing the category changes the
     * signature as well.
     */
    fun fetchRankingList(p: Int, ps: Int, cateId: Int): List<CategoryShoppingItemBean>{
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("pageNo", p)
            put("pageSize", ps)
            put("cateId", cateId)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/TbkMall/888888/product/rankinglist",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .getRankingList(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

    /**
     * Signed report that carries the push token and channel from MyApplication plus the item
     * fields, with itemPrice sent as a JSON number. Unlike the other signed calls it returns the
     * raw BaseResp without dataConvert, so the caller must check the response itself.
     */
    fun reportPriceRemind(action: String, itemSource: String, itemUrl: String, itemPrice: Double, itemTitle: String, itemId: String): BaseResp<String> {
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("deviceToken",MyApplication.deviceToken())
            put("pushChannel", MyApplication.pushChannel())
            put("deviceType",1)
            put("itemId",itemId)
            put("itemTitle",itemTitle)
            put("itemPrice",itemPrice)
            put("itemUrl",itemUrl)
            put("itemSource",itemSource)
            put("action", action)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/Report/888888/priceremind",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .reportPriceRemind(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase
    }

    /**
     * Unsigned. The response goes through dataConvert straight into a HomeGroupBean.
     */
    fun fetchHomeGroups(): HomeGroupBean{
        return ApiClient.api()
            .getHomeGroup(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel()).dataConvert()
    }

    /**
     * Executes the call and returns the parsed list re-serialized as JSON. A failed status, a
     * blank body or an exception ends in an empty string.
     */
    fun fetchTopNumbers(page: Int): String{
        try {
            val response = ApiClient.api()
                .postMMTopNum(page = page, cChannel = "").execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && !body.isBlank()) {
                    val httpResult = Gson().fromJson(
                        body,
                        MMTopNumList::class.java
                    )
                    // A null list counts as size 0, so a null list and an empty list both return
                    // an empty string, not an empty JSON array.
                    if ((httpResult.list?.size?:0) > 0) {
                        return Gson().toJson(httpResult.list)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e.toString())
        }
        return ""
    }

    /**
     * Signed paged feed. direction and the passback cursor from an earlier response choose which
     * page comes back.
     */
    fun fetchHomeGoods(direction: Int, cursor: JSONObject?): HomeGoodsList{
        val timestamp = System.currentTimeMillis().toString()
        val guid = UUID.randomUUID().toString()
        val jsonParams = JSONObject().apply {
            put("direction", direction)
            // org.json drops a key that is put with a null value, so a null cursor sends no
            // passback field, and a non-null one is nested as an object.
            put("passback", cursor)
            put("timestamp", timestamp)
            put("guid", guid)
            put("userToken", "")
            put("deviceId", ApiClient.deviceId())
        }
        val bodyRequest = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            jsonParams.toString()
        )
        val apiSign = ApiSigner.sign(
            timestamp,
            "http://api.pricehelper.example/Goods/888888/homegoods/list",
            guid,
            jsonParams.toString()
        )
        val apiBase = ApiClient.api()
            .getHomeGoods(
                ApiClient.appKey(),
                ApiClient.appVersion(),
                ApiClient.channel(),
                timestamp,
                apiSign,
                bodyRequest
            )
        return apiBase.dataConvert()
    }

}
