/*
 * Answers Flutter method-channel calls for the BoostChannel interface. Each handler reads named
 * arguments from the MethodCall, supplies defaults or rejects blank required values, and then
 * starts a coroutine on GlobalScope with Dispatchers.IO. That coroutine's block is built from the
 * arguments and the MethodChannel.Result, so the reply comes from the block rather than from the
 * handler. Only getPlatformVersion, operationStatistics, isNotificationEnabled and the
 * early-return paths reply directly, on the calling thread. The only state kept on the object is
 * relateWordAsync, and nothing in this class cancels the launched coroutines.
 */
package com.zentelix.android.agent.impl

import android.os.Build
import com.google.gson.Gson
import com.zentelix.android.BoostChannel
import com.zentelix.android.ChannelResponder
import com.zentelix.android.ComparableGoodsIdCoroutine
import com.zentelix.android.collectProductCoroutine
import com.zentelix.android.GaManager
import com.zentelix.android.GetDiscountBankInfoCoroutine
import com.zentelix.android.HistoryPriceCoroutine
import com.zentelix.android.HomeCategoryListCoroutine
import com.zentelix.android.NotificationHelper
import com.zentelix.android.NotificationSupport
import com.zentelix.android.OperateHistorySearchCoroutine
import com.zentelix.android.OperateProductReadNoteCoroutine
import com.zentelix.android.OperateSearchProductHistoryCoroutine
import com.zentelix.android.PostComparableDetailCoroutine
import com.zentelix.android.PostDiscountCoroutine
import com.zentelix.android.PostGoodListCoroutine
import com.zentelix.android.PostMMTopNumCoroutine
import com.zentelix.android.PostPreferentialListCoroutine
import com.zentelix.android.PostReportPriceRemindCoroutine
import com.zentelix.android.ProduceUrlParseCoroutine
import com.zentelix.android.ProductCouponInfoCoroutine
import com.zentelix.android.ProductFeatureCoroutine
import com.zentelix.android.ProductFootprintCoroutine
import com.zentelix.android.ProductGuessCoroutine
import com.zentelix.android.ProductQueryCoroutine
import com.zentelix.android.RankingListCoroutine
import com.zentelix.android.RelateWordResult
import com.zentelix.android.RelatedWordCoroutine
import com.zentelix.android.SearchBuyCoroutine
import com.zentelix.android.TbHotWordCoroutine
import com.zentelix.android.UpdateHistoryPriceCoroutine
import com.zentelix.android.app.MyApplication
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BoostChannelImpl: BoostChannel {
    /**
     * Starts as null, and no method here assigns it. Its only link to the rest of this class is
     * getRelatedWord, which passes the whole object (`this`) to RelatedWordCoroutine.
     */
    var relateWordAsync: Deferred<RelateWordResult>? =null

    override fun getPlatformVersion(call: MethodCall, result: MethodChannel.Result) {
        // Build.VERSION.RELEASE is the device's user-visible Android version string. It is
        // returned synchronously with no coroutine.
        result.success(Build.VERSION.RELEASE)
    }

    override fun getProduceUrlParse(call: MethodCall, result: MethodChannel.Result) {
        val itemId = call.argument<String>("itemId")
        val source = call.argument<String>("source")
        val searchId = call.argument<String>("searchId")
        // This is the pattern for most handlers: a missing or blank required argument is answered
        // at once with an empty string, and no coroutine is started. For example, itemId "  "
        // replies "" without reaching ProduceUrlParseCoroutine.
        if (itemId == null || itemId.isBlank()) {
            return result.success("")
        }
        // Because the object is passed as `block` to launch, ProduceUrlParseCoroutine must be a
        // suspend function with a CoroutineScope receiver. It therefore runs on the IO dispatcher
        // and owns the reply through `result`.
        GlobalScope.launch(Dispatchers.IO, block = ProduceUrlParseCoroutine(source, itemId, searchId, result))
    }

    override fun getBiJiaInfoAndHistoryPrice(call: MethodCall, result: MethodChannel.Result) {
        val copyUrl = call.argument<String>("copyUrl")
        if (copyUrl == null || copyUrl.isBlank()) {
            return result.success("")
        }
        // Only copyUrl is read, and it is forwarded unchanged. The empty-string reply covers both
        // an absent key and whitespace-only text.
        GlobalScope.launch(Dispatchers.IO, block = ChannelResponder(copyUrl, result))
    }

    //关键词查询搜索
    override fun getProductQuery(call: MethodCall, result: MethodChannel.Result) {
        // Missing arguments fall back to defaults instead of rejecting the call. A call with only
        // content "phone" runs with page 1, size 20, source "", isCoupon false and sortBy "zh".
        val pageNo = call.argument<Int>("pageNo") ?: 1
        val pageSize = call.argument<Int>("pageSize") ?: 20
        val content = call.argument<String>("content") ?: ""
        val source = call.argument<String>("source") ?: ""
        val isCoupon = call.argument<Boolean>("isCoupon") ?: false
        val sortBy = call.argument<String>("sortBy") ?: "zh"
        GlobalScope.launch(
            Dispatchers.IO,
            block = ProductQueryCoroutine(
                pageNo, pageSize, content, source,
                isCoupon, sortBy, result
            )
        )
    }

    //商品信息
    override fun getHistoryPrice(call: MethodCall, result: MethodChannel.Result) {
        val url = call.argument<String>("url")
        if (url == null || url.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = HistoryPriceCoroutine(url, result))
    }

    //获取搜索返利数据
    override fun getSearchBuy(call: MethodCall, result: MethodChannel.Result) {
        val title = call.argument<String>("title")
        val page = call.argument<Int>("page") ?: 1
        // size defaults to -1 and order to "MR". Both values are passed to SearchBuyCoroutine as
        // they are, and only a blank title stops the call.
        val size = call.argument<Int>("size") ?: -1
        val order = call.argument<String>("order") ?: "MR"
        if (title == null || title.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = SearchBuyCoroutine(page, title, size, order, result))
    }

    //cate_id 排行id
    override fun getRankingList(call: MethodCall, result: MethodChannel.Result) {
        val pageNo = call.argument<Int>("pageNo") ?: 1
        val pageSize = call.argument<Int>("pageSize") ?: 20
        // All three paging and category values have defaults, so this handler always launches. An
        // empty argument map queries cateId 1, page 1, size 20.
        val cateId = call.argument<Int>("cateId") ?: 1
        GlobalScope.launch(Dispatchers.IO, block = RankingListCoroutine(pageNo, pageSize, cateId, result))
    }

    //获取特色推荐
    override fun getProductFeature(call: MethodCall, result: MethodChannel.Result) {
        val pageNo = call.argument<Int>("pageNo") ?: 1
        val pageSize = call.argument<Int>("pageSize") ?: 20
        // A missing "MaterialId" becomes "", which the blank check below then answers with an
        // empty string. In effect the key is required even though it has a default.
        val materialId = call.argument<String>("MaterialId") ?: ""
        if (materialId == null || materialId.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(
            Dispatchers.IO,
            block = ProductFeatureCoroutine(pageNo, pageSize, materialId, result)
        )
    }

    //优惠券信息
    override fun getProductCouponInfo(call: MethodCall, result: MethodChannel.Result) {
        val productId = call.argument<String>("productId") ?: ""
        if (productId == null || productId.isBlank()) {
            return result.success("")
        }
        // The coroutine starts on IO but immediately switches to Dispatchers.Main. It then invokes
        // ProductCouponInfoCoroutine with the Main-context scope as its receiver, so that block's
        // body begins on the main thread, unlike the other handlers.
        GlobalScope.launch(Dispatchers.IO, block = { withContext(Dispatchers.Main) { ProductCouponInfoCoroutine(productId, result)(this) } })
    }

    //猜你喜欢
    override fun getProductGuess(call: MethodCall, result: MethodChannel.Result) {
        val pageNo = call.argument<Int>("pageNo") ?: 1
        val pageSize = call.argument<Int>("pageSize") ?: 20
        GlobalScope.launch(Dispatchers.IO, block = ProductGuessCoroutine(pageNo, pageSize, result))
    }

    //记录商品足迹
    override fun productFootprint(call: MethodCall, result: MethodChannel.Result) {
        val operate = call.argument<String>("operate")
        val itemId = call.argument<String>("itemId")
        val data = call.argument<String>("data")
        val type = call.argument<String>("type")
        if (operate == null || operate.isBlank()) {
            return
        }
        GlobalScope.launch(
            Dispatchers.IO, block = ProductFootprintCoroutine(
                data,
                itemId, type, result, operate
            )
        )
    }

    //搜索历史
    override fun operateHistorySearch(call: MethodCall, result: MethodChannel.Result) {
        val operate = call.argument<String>("operate")
        // The content is trimmed before it is forwarded. So "  shoes " is passed as "shoes", and a
        // missing content is passed on as null.
        var content = call.argument<String>("content")
        if (content != null) {
            content = content.trim()
        }
        if (operate == null || operate.isBlank()) {
            return
        }
        GlobalScope.launch(
            Dispatchers.IO,
            block = OperateHistorySearchCoroutine(operate, result, content)
        )
    }

    //记录历史商品
    override fun operateSearchProductHistory(call: MethodCall, result: MethodChannel.Result) {
        val operate = call.argument<String>("operate")
        val itemId = call.argument<String>("itemId")
        val content = call.argument<String>("content")
        if (operate == null || operate.isBlank()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO,
            block = OperateSearchProductHistoryCoroutine(content, itemId, operate, result))
    }

    //记录笔记已阅
    override fun operateProductReadNote(call: MethodCall, result: MethodChannel.Result) {
        val operate = call.argument<String>("operate")
        val itemId = call.argument<String>("itemId")
        // itemId is checked before operate. A call where both are blank therefore gets the ""
        // reply from this first branch.
        if (itemId == null || itemId.isBlank()) {
            return result.success("")
        }
        if (operate == null || operate.isBlank()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO,
            block = OperateProductReadNoteCoroutine(operate, itemId, result))
    }

    //记录历史价格
    override fun updateHistoryPrice(call: MethodCall, result: MethodChannel.Result) {
        val url = call.argument<String>("url")
        if (url == null || url.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = UpdateHistoryPriceCoroutine(url, result))
    }

    //优惠券列表
    override fun postPreferentialList(call: MethodCall, result: MethodChannel.Result) {
        val pageNo = call.argument<Int>("pageNo") ?: 1
        val pageSize = call.argument<Int>("pageSize") ?: 20
        val goodsType = call.argument<Int>("goodsType") ?: 1
        GlobalScope.launch(
            Dispatchers.IO,
            block = PostPreferentialListCoroutine(pageNo, pageSize, goodsType, result)
        )
    }

    //拉取热榜
    override fun postMMTopNum(call: MethodCall, result: MethodChannel.Result) {
        val page = call.argument<Int>("page") ?: 1
        GlobalScope.launch(Dispatchers.IO, block = PostMMTopNumCoroutine(page, result))
    }

    //获取热词
    override fun getTbHotWord(call: MethodCall, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO, block = TbHotWordCoroutine(result))
    }

    //优惠折扣券
    override fun postDiscount(call: MethodCall, result: MethodChannel.Result) {
        val url = call.argument<String>("url")
        if (url == null || url.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = PostDiscountCoroutine(url, result))
    }

    //比价详情
    override fun postComparableDetail(call: MethodCall, result: MethodChannel.Result) {
        val id = call.argument<String>("id")
        if (id == null || id.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = PostComparableDetailCoroutine(id, result))
    }

    //点赞或收藏
    override fun collectProduct(call: MethodCall, result: MethodChannel.Result) {
        val operate = call.argument<String>("operate")
        val data = call.argument<String>("data")
        // Price and itemId default to "", while data and type stay nullable. isPush defaults to
        // false, and the values go on to collectProductCoroutine in the order data, itemId, type,
        // result, operate, isPush, price.
        val price = call.argument<String>("price") ?: ""
        val itemId = call.argument<String>("itemId") ?: ""
        val isPush = call.argument<Boolean>("isPush") ?: false
        val type = call.argument<String>("type")
        if (operate == null || operate.isBlank()) {
            return
        }

        // Unlike most handlers, the block here is a lambda that calls collectProductCoroutine
        // inside the launched coroutine. That call runs on the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO, block = { collectProductCoroutine(
            data, itemId, type, result, operate, isPush, price
        ) })
    }

    //首页分类列表
    override fun getHomeCategoryList(call: MethodCall, result: MethodChannel.Result) {
        GlobalScope.launch(Dispatchers.IO, block = HomeCategoryListCoroutine(result))
    }

    //拉取首页商品流
    override fun postHomeGoodList(call: MethodCall, result: MethodChannel.Result) {
        val direction = call.argument<Int>("direction") ?: 1
        val passback = call.argument<String>("passback") ?: ""
        // A fresh Gson instance is created on every call and handed to PostGoodListCoroutine along
        // with the parsed passback.
        val gson = Gson()
        var jsonObject: JSONObject? = null
        // The passback is parsed here, on the calling thread. An empty or malformed passback makes
        // JSONObject throw, and the exception is swallowed, leaving jsonObject null. For example,
        // "" gives null, while "{\"k\":1}" gives an object with key k.
        try {
            jsonObject = JSONObject(passback)
        } catch (ignore: Exception) {
        }

        GlobalScope.launch(
            Dispatchers.IO,
            block = PostGoodListCoroutine(gson, direction, jsonObject, result)
        )
    }

    //查询同款
    override fun getComparableGoodsId(call: MethodCall, result: MethodChannel.Result) {
        val id = call.argument<String>("id")
        if (id == null || id.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = ComparableGoodsIdCoroutine(id, result))
    }

    //数据上报
    override fun operationStatistics(call: MethodCall, result: MethodChannel.Result) {
        val category = call.argument<String>("category") ?: ""
        val operate = call.argument<String>("operate") ?: ""
        val label = call.argument<String>("label") ?: ""
        // Events need both a category and an operate, while the label may be empty. The reply
        // is null whether or not the event is sent.
        if (category.isBlank() || operate.isBlank()) {
            return result.success(null)
        }
        GaManager.sendEvent(category, operate, label)
        result.success(null)
    }

    // 获取推送开关状态
    override fun isNotificationEnabled(call: MethodCall, result: MethodChannel.Result) {
        // When NotificationSupport.canReadSettings() is false, the reply is always true, and the
        // notification setting is not consulted.
        return result.success(
            if (NotificationSupport.canReadSettings())
            NotificationHelper.INSTANCE.isNotificationEnabled()
        else true)
    }

    //设置降价提醒
    override fun postReportPriceRemind(call: MethodCall, result: MethodChannel.Result) {
        val itemId = call.argument<String>("itemId") ?: ""
        val itemTitle = call.argument<String>("itemTitle") ?: ""
        // itemPrice has no default, so a missing price rejects the whole request. The string
        // fields default to "", which the isBlank checks then reject.
        val itemPrice = call.argument<Double>("itemPrice")
        val itemUrl = call.argument<String>("itemUrl") ?: ""
        val itemSource = call.argument<String>("itemSource") ?: ""
        val action = call.argument<String>("action") ?: ""
        if (itemId == null || itemId.isBlank() || itemTitle == null || itemTitle.isBlank() || itemPrice == null
            || itemUrl == null || itemUrl.isBlank() || itemSource == null || itemSource.isBlank()
            || action == null || action.isBlank()
        ) {
            return result.success("")
        }
        // Even with valid arguments, the request goes ahead only when
        // MyApplication.getProcessName() returns a non-blank name. Otherwise the reply is "".
        val processName: String? = MyApplication.getProcessName()
        if (processName == null || processName.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = PostReportPriceRemindCoroutine(
            action,
            itemSource, itemUrl, itemPrice, itemTitle, itemId, result
        ))
    }

    //获取商品优惠券
    override fun getDiscountBankInfo(call: MethodCall, result: MethodChannel.Result) {
        val channel = call.argument<String>("channel") ?: ""
        // A missing channel defaults to "", so this check answers with an empty string both when
        // the key is absent and when it is blank.
        if (channel == null || channel.isBlank()) {
            return result.success("")
        }
        GlobalScope.launch(Dispatchers.IO, block = GetDiscountBankInfoCoroutine(channel, result))
    }

    //获取多个热搜词
    override fun getRelatedWord(call: MethodCall, result: MethodChannel.Result) {
        val word = call.argument<String>("word") ?: ""
        // There is no blank check here, so an absent word is sent as "". The handler also passes
        // itself as the first argument to RelatedWordCoroutine.
        GlobalScope.launch(
            Dispatchers.IO,
            block = RelatedWordCoroutine(this, word, result)
        )
    }
}
