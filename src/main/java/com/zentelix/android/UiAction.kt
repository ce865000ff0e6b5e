package com.zentelix.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zentelix.android.ui.MainActivity
import com.zentelix.android.webview.CommonWebFragment
import com.zentelix.android.webview.base.WebCommonActivity
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 约定的用户事件模型
 *
 * 一个用户事件约定如下
 * * 以'zjzy://ui/' 开头 , 根据开头 区分是否是该事件
 * * 去掉开头的 'zjzy://ui/' 实际的事件名称,唯一识别用户事件
 */
class UiAction(val action: String) {

    /**
     * Filled by parse; it stays null when the link carries no usable parameters.
     */
    private var params: MutableMap<String, String>? = null

    /**
     * Set only by parse from the handler table, so an action obtained from parse always has one.
     */
    private var handler: ActionHandler? = null

    override fun toString(): String {
        return "action :  $action  ,params : $params"
    }

    /**
     * 实际分发
     */
    fun dispatch(activity: Activity?) {
        handler?.handle(activity, params)
    }

    /**
     * 实际分发
     */
    fun dispatch(activity: Activity?, values: Map<String, Any?>?) {
        // Routers pass the Flutter side's maps; their values reach the handlers as strings.
        val params = values?.filterValues { it != null }?.mapValuesTo(mutableMapOf()) { it.value.toString() }
        // Merging happens only when both maps exist; caller values win on duplicate keys, and
        // because putAll changes the stored map, merges add up across repeated dispatch calls on
        // one action.
        if (this.params != null && params != null) {
            this.params?.putAll(params)
        } else {
            this.params = params
        }
        handler?.handle(activity, this.params)
    }

    companion object {

        fun parse(url: String?): UiAction? {
            //去掉 zjzy://ui/ 这个前缀标志之后 应该还有action标识
            url?.let {
                if (url.startsWith("zjzy://ui/")) {
                    val index = url.indexOf("/", "zjzy://ui/".length)
                    //分离 uiAction  uiParams
                    var uiAction: String = if (index > 0) url.substring(0, index) else url
                    // When the slash was found, index + 1 <= length always holds, so a trailing
                    // slash gives an empty string, which the blank check below treats as no
                    // parameters.
                    val uiParams: String? = if (index > 0 && index + 1 <= url.length)
                        url.substring(index + 1, url.length) else null

                    // An unknown key makes findHandler return null, so this let is skipped and
                    // parse returns null.
                    return findHandler(uiAction)?.let {
                        val action = UiAction(uiAction)
                        action.handler = it

                        if (!uiParams.isNullOrBlank()) {
                            // A string with neither = nor & is read as JSON only when it contains
                            // packageId; otherwise params stays null.
                            val hasParams =
                                (uiParams.contains("=") || uiParams.contains("&"))
                            if (hasParams) {
                                val paramsSplit = uiParams.split("&")
                                action.params = mutableMapOf()
                                paramsSplit.forEach { params ->
                                    if (params.isBlank() || !params.contains("=")) {
                                        return@forEach
                                    }
                                    // Splits at the first = only, so a=b=c gives key a and value
                                    // b=c.
                                    val separatorIndex = params.indexOf("=")
                                    val key = params.substring(0, separatorIndex)
                                    val value = if (
                                        (separatorIndex + 1) <= params.length)
                                        params.substring(separatorIndex + 1,
                                            params.length) else null

                                    // Pairs with a blank key or a blank value, such as a= or =b,
                                    // are dropped.
                                    val isValidKeyValue =
                                        !value.isNullOrBlank() && !key.isBlank()
                                    if (isValidKeyValue) {
                                        // Decoding runs after splitting, so %26 and %3D inside a
                                        // key or value survive as & and =, and + turns into a
                                        // space.
                                        val _key = URLDecoder.decode(key, "UTF-8")
                                        val _value = URLDecoder.decode(value,"UTF-8")
                                        action.params!!.put(_key, _value)
                                    }
                                }

                            } else if (uiParams.contains("packageId")) {
                                try {
                                    // A JSON parse error, or a missing packageId that makes
                                    // getString throw, makes the whole parse return null rather
                                    // than an action without params.
                                    val jsonObject = JSONObject(uiParams)
                                    val packageId = jsonObject.getString("packageId")
                                    action.params = mutableMapOf()
                                    action.params!!.put("packageId",packageId)
                                } catch (e: JSONException) {
                                    return null
                                }
                            }
                        }
                        return action
                    }
                } else {
                    return null
                }
            }
            return null
        }

        private var handlers: Map<String, ActionHandler>? = null

        private fun findHandler(action: String?): ActionHandler? {
            // A blank key returns null without building the table.
            if (action.isNullOrBlank()) {
                return null
            }
            registerHandlers()
            return handlers?.get(action)
        }

        @Synchronized
        private fun registerHandlers() {
            if (handlers == null) {
                handlers = mapOf(
                    Pair("zjzy://ui/main", MainPageHandler()),
                    Pair("zjzy://ui/go_app_store", AppStoreHandler()),
                    Pair("zjzy://ui/app_about", AboutHandler()),
                    Pair("zjzy://ui/common_web", CommonWebHandler()),
                    Pair("zjzy://ui/main_child_page", MainChildPageHandler()),
                    Pair("zjzy://ui/system_share", ShareHandler()),
                    Pair("zjzy://ui/tbk_buy", TbkBuyHandler()),

                    Pair("zjzy://ui/jd_buy", JdBuyHandler()),
                    Pair("zjzy://ui/go_other_app", OtherAppHandler())
                )
            }
        }
    }


    interface ActionHandler {

        /**
         * 具体处理
         */
        fun handle(activity: Activity?, params: Map<String, String>?)
    }

    /**
     * 具体事件处理 打开首页
     */
    private class MainPageHandler : ActionHandler {
        /**
         * Starts MainActivity, finishes the caller, then sets no enter animation and slide_left_in
         * as the exit animation.
         */
        override fun handle(activity: Activity?, params: Map<String, String>?) {
            val intent = Intent(activity, MainActivity::class.java)
            activity?.startActivity(intent)
            activity?.finish()
            activity?.overridePendingTransition(0, R.anim.slide_left_in)
        }
    }

    private class ShareHandler : ActionHandler {

        override fun handle(activity: Activity?, params: Map<String, String>?) {
            try {
                // The content parameter is the shared text, with a fixed placeholder when it is
                // absent; any exception while building or starting the chooser is ignored.
                var shareContent = params?.get("content");
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT, if (shareContent == null)
                        "分享内容"
                    else shareContent
                )
                val chooser = Intent.createChooser(intent, "分享title")
                activity?.startActivity(chooser)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * 具体事件处理 打开应用市场的指定appPage或自身应用
     */
    private class AppStoreHandler : ActionHandler {
        override fun handle(activity: Activity?, params: Map<String, String>?) {
            try {
                var pageName = "";
                if (params == null) {
                    if (activity != null) {
                        activity.packageName?.let { pageName = it }
                    }
                } else {
                    val specialPageName = params.get("pageName")
                    if (!specialPageName.isNullOrBlank()) {
                        pageName = specialPageName
                    }
                }
                val uri: Uri = Uri.parse("market://details?id=" + pageName)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity?.startActivity(intent)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private class OtherAppHandler : ActionHandler {
        override fun handle(activity: Activity?, params: Map<String, String>?) {
            // Without schemaUrl the ACTION_VIEW intent carries no data URI.
            val urlIntent = Intent(Intent.ACTION_VIEW).apply {
                if (params != null && params.containsKey("schemaUrl"))
                    setData(Uri.parse(params["schemaUrl"]))
            }
            activity?.startActivity(urlIntent)
        }
    }

    /**
     * 具体事件处理 关于
     */
    private class AboutHandler : ActionHandler {

        /**
         * Dispatching this action has no effect.
         */
        override fun handle(activity: Activity?, params: Map<String, String>?) {
        }
    }


    private class CommonWebHandler : ActionHandler {

        override fun handle(activity: Activity?, params: Map<String, String>?) {
            val extras = Bundle()
            if (params != null) {
                // Every parameter is copied as a string extra, so the web fragment sees the same
                // keys the link carried.
                params.forEach { (key, value) -> extras.putString(key, value) }
            }
            WebCommonActivity.presentFragment(
                activity,
                CommonWebFragment::class.java,
                extras
            )
        }
    }

    /**
     * 淘外链接
     */
    private class TbkBuyHandler : ActionHandler {

        override fun handle(activity: Activity?, params: Map<String, String>?) {
            // couponUrl goes through ParamConverter.convert before use, while itemId is used as
            // given.
            val itemId = params?.get("itemId")
            val couponUrl = params?.get("couponUrl")?.let { ParamConverter.convert(it) };

            if (itemId != null && activity != null) {
                //第一次打开时先做淘宝登录
                if (!PreferenceHelper.getBoolean(PreferencesHolder.instance,
                        "first_tb_register", false)) {
                    PreferenceHelper.putBoolean(PreferencesHolder.instance,
                        "first_tb_register", true)
                    AlibcTradeHelper.login(activity, TbLoginCallback())
                } else {
                    AlibcTradeHelper.openItem(activity, couponUrl, itemId)
                }
            }
        }
    }

    /**
     * 京东链接
     */
    private class JdBuyHandler : ActionHandler {
        override fun handle(activity: Activity?, params: Map<String, String>?) {
            // Here itemId holds a link and is converted like couponUrl; a non-blank coupon link
            // takes precedence over the item link.
            val itemUrl = params?.get("itemId")?.let { ParamConverter.convert(it) };
            val couponUrl = params?.get("couponUrl")?.let { ParamConverter.convert(it) };

            if (itemUrl != null && activity != null) {
                val url = if (couponUrl.isNullOrBlank()) itemUrl else couponUrl;
                OpenAppAction.openApp(activity, url);
            }
        }
    }


    /**
     * 跳首页，参数作为Intent extras传入
     */
    private class MainChildPageHandler : ActionHandler {

        override fun handle(activity: Activity?, params: Map<String, String>?) {
            // Unlike MainPageHandler, it neither finishes the caller nor sets a transition; each
            // parameter becomes a string extra, and null params add none.
            var intent = Intent(activity, MainActivity::class.java)
            for ((key, value) in params.orEmpty()) {
                intent.putExtra(key, value)
            }
            activity?.startActivity( intent )
        }
    }


}
