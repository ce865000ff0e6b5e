/*
 * Declares the Retrofit service behind the app's remote calls, spread over two families of hosts.
 * Every endpoint carries an absolute URL, and Retrofit uses an absolute URL in place of the base
 * URL. Calls to the app's own hosts all send a package/v/qid query triple. Their POST variants
 * also send a ts and a sign that the caller supplies, plus a RequestBody the caller builds. Calls
 * to the comparison hosts are form-encoded, and Kotlin defaults fill almost every field, so
 * callers usually pass only the key value and c_channel. Some methods return BaseResp and others
 * return Call<String>, so results reach callers by different paths.
 */
package com.zentelix.android

import com.zentelix.android.data.http.bean.BankCouponInfoBean
import com.zentelix.android.data.http.bean.BaseResp
import com.zentelix.android.data.http.bean.CabbageCouponInfoBean
import com.zentelix.android.data.http.bean.CategoryShoppingItemBean
import com.zentelix.android.data.http.bean.HomeGoodsList
import com.zentelix.android.data.http.bean.HomeGroupBean
import com.zentelix.android.data.http.bean.PddParseBean
import com.zentelix.android.data.http.bean.ProductFeatureBean
import com.zentelix.android.data.http.bean.QueryProductResultBean
import com.zentelix.android.data.http.bean.TbkParseBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.UUID

/**
 * 主要的接口，承载了主流接口
 */
interface PriceApi {

    //region 首页

    @GET("http://api.shopserver.example/Category/1521655265/home/group")
    fun getHomeGroup(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String
    ): BaseResp<HomeGroupBean>

    //endregion

    //region 返利信息

    @GET("http://app.shopserver.example/TbkForward/Products/888888")
    fun getProductFeatures(
        @Query("DeviceValue") deviceValue: String,
        @Query("MaterialId") materialId: String,
        @Query("PageNo") pageNo: Int,
        @Query("PageSize") pageSize: Int,
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String
    ): BaseResp<List<ProductFeatureBean>>

    //endregion

    //region TRACK

    @GET("http://app.shopserver.example/TbkForward/hotword/888888")
    fun getHotWords(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String
    ): BaseResp<String>

    /**
     * Sends the whole words argument as one query value, and Retrofit percent-encodes it, so
     * spaces and non-ASCII text arrive escaped. Like getHotWords, the result is a
     * BaseResp<String>, so splitting the string into separate words is left to the caller.
     */
    @GET("http://api.shopserver.example/TbkMall/relatedword/888888")
    fun getRelatedWords(
        @Query("words") words: String,
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String
    ): BaseResp<String>

    @POST("http://api.shopserver.example/TbkMall/888888/product/rankinglist")
    fun getRankingList(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<List<CategoryShoppingItemBean>>

    /**
     * Takes the same six arguments as getRankingList and decodes into the same
     * List<CategoryShoppingItemBean>. The two methods differ only in path, so a single helper that
     * builds the body, ts and sign can serve both.
     */
    @POST("http://api.shopserver.example/TbkMall/888888/product/guess")
    fun guessProducts(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<List<CategoryShoppingItemBean>>

    /**
     * This method and the next two share one signature and all decode into QueryProductResultBean.
     * Only the Tbk, Jd or Pdd path segment differs, so a caller switching stores changes which
     * method it calls and can keep the same body and signature logic.
     */
    @POST("http://api.shopserver.example/TbkMall/888888/product/search")
    fun searchTbkProducts(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<QueryProductResultBean>

    /**
     * The method returns BaseResp directly rather than a Call and is not a suspend function.
     * Retrofit can therefore only serve it through a call adapter, registered on the Retrofit
     * instance, that produces BaseResp. That adapter decides whether invoking the method blocks
     * the calling thread.
     */
    @POST("http://api.shopserver.example/JdMall/888888/product/search")
    fun searchJdProducts(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<QueryProductResultBean>

    /**
     * The body is sent exactly as given, and this interface never checks it. An empty or malformed
     * search body is not caught here, so any problem shows up only in what the server returns
     * inside BaseResp.
     */
    @POST("http://api.shopserver.example/PddMall/888888/product/search")
    fun searchPddProducts(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<QueryProductResultBean>

    /**
     * The three urlparse methods share the search signature, but each decodes its result
     * differently. parseJdUrl returns a raw String inside BaseResp, parseTbkUrl a TbkParseBean and
     * parsePddUrl a PddParseBean. A caller handling the parsed result therefore needs a separate
     * branch for each store.
     */
    @POST("http://api.shopserver.example/JdMall/888888/product/urlparse")
    fun parseJdUrl(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<String>

    /**
     * Same path layout as parseJdUrl, but the result decodes into TbkParseBean. Changing that type
     * changes what the converter must be able to build from the response.
     */
    @POST("http://api.shopserver.example/TbkMall/888888/product/urlparse")
    fun parseTbkUrl(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<TbkParseBean>

    /**
     * The Pdd variant decodes into PddParseBean. Apart from path and result type, all three parse
     * calls take identical arguments, so the same signing helper can serve them.
     */
    @POST("http://api.shopserver.example/PddMall/888888/product/urlparse")
    fun parsePddUrl(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body trackBody: RequestBody
    ): BaseResp<PddParseBean>

    //endregion

    //region 比价

    @FormUrlEncoded
    @POST("https://apapia.manmanbuy.com/index_json.ashx")
    fun postDiscount(
        @Field("methodName") methodName: String = "GetDiscount",
        @Field("url") url: String,
        @Field("priceHtml") priceHtml: String = "",
        @Field("discountHtml") discountHtml: String = "",
        @Field("c_ctrl") cCtrl: String = "SearchDetailScene",
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_patch") cPatch: String = "",
        @Field("c_devid") cDevid: String = "",
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_operator") cOperator: String = "",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("c_vaid") cVaid: String = "",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = "",
        @Field("c_channel") cChannel: String
    ): BaseResp<String>

    /**
     * Returns Call<String> instead of BaseResp, so nothing is sent until the caller executes or
     * enqueues the Call, and the response arrives as text for the caller to parse. Kotlin
     * evaluates the default values of t, and of similar defaults such as searchUUID in
     * getSearchBuy, each time the method is called. Creating the Call early therefore fixes the
     * timestamp at that moment, even if the request goes out later.
     */
    @FormUrlEncoded
    @POST("https://apapia.manmanbuy.com/index_json.ashx")
    fun postMMBuy(
        @Field("methodName") methodName: String = "getProinfo",
        @Field("id") id: String,
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_patch") cPatch: String = "",
        @Field("c_devid") cDevid: String = "",
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_operator") cOperator: String = "",
        @Field("c_ctrl") cCtrl: String = "SearchDetailScene",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("c_vaid") cVaid: String = "",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = "",
        @Field("c_channel") cChannel: String
    ): Call<String>

    /**
     * Posts to the same URL as postDiscount and postMMBuy. The methodName default is the only
     * thing that selects which operation the server runs, so overriding methodName by mistake
     * silently turns this into a different request. page is sent as a decimal number. Form fields
     * are written in the order the parameters are declared.
     */
    @FormUrlEncoded
    @POST("https://apapia.manmanbuy.com/index_json.ashx")
    fun postMMTopNum(
        @Field("methodName") methodName: String = "getTrendTopNum",
        @Field("page") page: Int,
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_patch") cPatch: String = "",
        @Field("c_devid") cDevid: String = "",
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_operator") cOperator: String = "",
        @Field("c_ctrl") cCtrl: String = "SearchDetailScene",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("c_vaid") cVaid: String = "",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = "",
        @Field("c_channel") cChannel: String
    ): Call<String>

    // "ppid" is sent twice on purpose: both fields go out with the same name
    @FormUrlEncoded
    @POST("https://apapia-search.manmanbuy.com/index_json.ashx")
    fun getSearchBuy(
        @Field("page") page: Int,
        @Field("key") key: String,
        @Field("h_spbh") hSpbh: String = "",
        @Field("orderby") orderby: String = "MR",
        @Field("h_classid") hClassid: String = "",
        @Field("smallclass") smallclass: String = "",
        @Field("price1") price1: String = "",
        @Field("price2") price2: String = "",
        @Field("ppid") ppid: String = "",
        @Field("iszy") iszy: Int = 0,
        @Field("ppid") ppid2: String = "",
        @Field("f1") f1: String = "",
        @Field("f2") f2: String = "",
        @Field("f3") f3: String = "",
        @Field("f4") f4: String = "",
        @Field("f5") f5: String = "",
        @Field("f6") f6: String = "",
        @Field("searchUUID") searchUUID: String = UUID.randomUUID().toString(),
        @Field("isActive") isActive: Int = 0,
        @Field("searchClickFrom") searchClickFrom: String = "搜索框按钮",
        @Field("c_channel") cChannel: String,

        @Field("c_devid") cDevid: String = "",
        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("methodName") methodName: String = "getsearchkeylist",
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("qs") qs: Boolean = true,
        @Field("bj") bj: Boolean = false,
        @Field("jgzspic") jgzspic: String = "no",
        @Field("callPos") callPos: String = "trend_detail",
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_patch") cPatch: String = "",
        @Field("c_operator") cOperator: String = "",
        @Field("c_ctrl") cCtrl: String = "SearchFormScene",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = ""
    ): Call<String>

    //价格历史趋势图
    @FormUrlEncoded
    @POST("https://apapia-history.manmanbuy.com/ChromeWidgetServices/WidgetServices.ashx")
    fun getHistoryTrend(
        @Field("p_url") pUrl: String,
        @Field("c_channel") cChannel: String,

        @Field("c_devid") cDevid: String = "",
        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("methodName") methodName: String = "getHistoryTrend",
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("qs") qs: Boolean = true,
        @Field("bj") bj: Boolean = false,
        @Field("jgzspic") jgzspic: String = "no",
        @Field("callPos") callPos: String = "trend_detail",
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_patch") cPatch: String = "",
        @Field("c_operator") cOperator: String = "",
        @Field("c_ctrl") cCtrl: String = "TrendDetailScene",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = ""
    ): BaseResp<String>

    /**
     * Uses the same URL as getHistoryTrend, and the two are told apart only by methodName.
     * Compared with getHistoryTrend, it also sends c_devid2, leaves out qs, bj and jgzspic, and
     * uses c_ctrl "Tabs". Changing methodName alone on either method would not reproduce the
     * other's set of fields.
     */
    @FormUrlEncoded
    @POST("https://apapia-history.manmanbuy.com/ChromeWidgetServices/WidgetServices.ashx")
    fun getBiJiaInfo(
        @Field("p_url") pUrl: String,
        @Field("c_devid2") cDevid2: String = "",
        @Field("c_devid") cDevid: String = "",
        @Field("c_channel") cChannel: String,

        @Field("c_osver") cOsver: String = OS_VERSION,
        @Field("c_devmodel") cDevmodel: String = DEVMODEL,
        @Field("c_brand") cBrand: String = BRAND,
        @Field("c_mac") cMac: String = MAC,
        @Field("c_oaid") cOaid: String = "",
        @Field("c_aaid") cAaid: String = "",
        @Field("methodName") methodName: String = "getBiJiaInfoByWxSmall_url",
        @Field("jsoncallback") jsoncallback: String = "?",
        @Field("callPos") callPos: String = "trend_detail",
        @Field("t") t: String = System.currentTimeMillis().toString(),
        @Field("username") username: String = "",
        @Field("u_name") uName: String = "",
        @Field("sign") sign: String = "",
        @Field("c_appver") cAppver: String = "3.3.71",
        @Field("c_ostype") cOstype: String = "android",
        @Field("c_patch") cPatch: String = "",
        @Field("c_operator") cOperator: String = "",
        @Field("c_ctrl") cCtrl: String = "Tabs",
        @Field("c_win") cWin: String = "w_360_h_592",
        @Field("c_dp") cDp: String = "1.100000023841858",
        @Field("c_safearea") cSafearea: String = "25_0",
        @Field("c_firstchannel") cFirstchannel: String = "",
        @Field("c_firstquerendate") cFirstquerendate: String = ""
    ): BaseResp<String>

    //endregion

    //region 其他

    //获取优惠券信息
    @GET("http://api.shopserver.example/Discount/888888/bankinfo")
    fun getBankCoupons(
        @Query("channel") channel: String,
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String
    ): BaseResp<List<BankCouponInfoBean>>

    /**
     * Decodes into QueryProductResultBean, the same type the search calls use, not a
     * coupon-specific bean, so its result can go through the same handling as search results.
     * Despite the name couponBody, the body is as opaque to this interface as trackBody is
     * elsewhere.
     */
    @POST("http://api.shopserver.example/TbkMall/888888/product/couponinfo")
    fun getProductCoupons(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body couponBody: RequestBody
    ): BaseResp<QueryProductResultBean>

    /**
     * A plain GET that carries skuId in the query and has no ts or sign. The comparable id comes
     * back as a String inside BaseResp. Nothing here links this call to searchComparable below, so
     * a caller that wants to search with the id must pass it on itself.
     */
    @GET("http://api.shopserver.example/Goods/888888/comparable/goodsid")
    fun getComparableGoodsId(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("skuId") skuId: String
    ): BaseResp<String>

    /**
     * This call and the POSTs after it follow the same layout as the TbkMall calls: ts and sign in
     * the query string, data in a caller-built body. They differ only in path and result type.
     * reportPriceRemind decodes to BaseResp<String>, so the caller learns whether a report
     * succeeded only from what that BaseResp carries.
     */
    @POST("http://api.shopserver.example/Goods/888888/comparable/search")
    fun searchComparable(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body requestBody: RequestBody
    ): BaseResp<QueryProductResultBean>

    // 优惠卷
    @POST("http://api.shopserver.example/Goods/888888/preferential/list")
    fun getCabbageCoupons(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body requestBody: RequestBody
    ): BaseResp<List<CabbageCouponInfoBean>>

    // 首页选品
    @POST("http://api.shopserver.example/Goods/888888/homegoods/list")
    fun getHomeGoods(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body requestBody: RequestBody
    ): BaseResp<HomeGoodsList>

    // 上报价格提醒
    @POST("http://api.shopserver.example/Report/888888/priceremind")
    fun reportPriceRemind(
        @Query("package") packageName: String,
        @Query("v") v: String,
        @Query("qid") qid: String,
        @Query("ts") ts: String,
        @Query("sign") sign: String,
        @Body requestBody: RequestBody
    ): BaseResp<String>

    //endregion

}
