package com.zentelix.android.agent.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zentelix.android.ClipboardDialogHelper
import com.zentelix.android.DateUtil
import com.zentelix.android.PackageUtil
import com.zentelix.android.PreferenceHelper
import com.zentelix.android.PreferencesHolder
import com.zentelix.android.RouteHandler
import com.zentelix.android.UiAction
import com.zentelix.android.app.ContainerActivity
import com.zentelix.android.ui.main.SplashActivity
import com.zentelix.android.ui.product.ProductHistoryFragment
import com.zentelix.android.webview.CommonWebFragment
import java.util.Date

class BoostRouterImpl : RouteHandler {

    /**
     * The whole map is forwarded, so any extra keys reach the web action along with the URL key.
     */
    override fun common_web_fragment(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        // 判断必要参数。
        if (map != null
                && map.containsKey(CommonWebFragment.urlArg)
                && context is Activity) {
            // The safe call means an address that UiAction.parse returns null for is skipped
            // without error.
            UiAction.parse("zjzy://ui/common_web")?.dispatch(context, map)
        }
    }

    override fun goto_appstore(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity) {
            UiAction.parse("zjzy://ui/go_app_store")?.dispatch(context)
        }
    }

    override fun jd_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity
                && map != null
                && map.containsKey("itemId")) {
            UiAction.parse("zjzy://ui/jd_buy")?.dispatch(context, map)
        }
    }

    override fun main_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity) {
            UiAction.parse("zjzy://ui/main")?.dispatch(context)
        }
    }

    override fun open_mt_redbag(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        // 当天未显示过且在9点到17点之间才显示。
        val last = PreferencesHolder.instance.getLong("mt_red_bag_show", 0L)
        val now = Date()
        // Worked case: last shown yesterday at 10:00, now 14:30 today, so it is not the same day,
        // is after 9:00 and before 17:00, and the dialog shows. Because the comparisons are
        // strict, exactly 9:00 or 17:00 is rejected.
        if (!DateUtil.isSameDay(Date(last), now)
                && DateUtil.timeOf(9, 0).before(now)
                && DateUtil.timeOf(17, 0).after(now)) {
            // The time is saved before the dialog is built, so if create or show throws, the day
            // still counts as used.
            PreferenceHelper.putLong(PreferencesHolder.instance, "mt_red_bag_show", now.time)
            ClipboardDialogHelper.instance.create(context, map).show()
        }
    }

    override fun other_shop(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        // A missing pageName becomes empty, which fails the blank check and sends control to the
        // h5 branch.
        val pageName = map?.get("pageName") as? String ?: ""
        val schemaUrl = map?.get("schemaUrl") as? String  // 应用外部跳转。
        val h5Url = map?.get("h5Link") as? String  // h5链接。

        if (context is Activity) {
            // The external app is used only when a package name is given, that package is
            // installed and a schemaUrl exists. Otherwise the h5 link is tried, and with neither
            // one nothing happens.
            if (!pageName.isNullOrBlank()
                    && PackageUtil.isInstalled(context, pageName)
                    && !schemaUrl.isNullOrBlank()) {
                UiAction.parse("zjzy://ui/go_other_app")?.dispatch(context, map)
            } else if (!h5Url.isNullOrBlank()) {
                val args = LinkedHashMap<String, Any>()
                args[CommonWebFragment.urlArg] = h5Url
                common_web_fragment(context, url, args, requestCode)
            }
        } else {
            if (!h5Url.isNullOrBlank()) {
                val args = LinkedHashMap<String, Any>()
                args[CommonWebFragment.urlArg] = h5Url
                common_web_fragment(context, url, args, requestCode)
            }
        }
    }

    override fun pdd_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity && map != null && map.containsKey("itemId")) {
            //拉起拼多多或者跳转webView
            val schemaUrl = map.get("schemaUrl") as? String

            // The external app is chosen only if a fixed package is installed and schemaUrl is
            // non-blank. Otherwise the itemId value itself is passed as the web page URL.
            if (PackageUtil.isInstalled(context, "com.xunmeng.pinduoduo")
                    && !schemaUrl.isNullOrBlank()) {
                // 跳转其他App
                UiAction.parse("zjzy://ui/go_other_app")?.dispatch(context, map)
            } else {
                val args = LinkedHashMap<String, Any>()
                args[CommonWebFragment.urlArg] = map.get("itemId") as String
                common_web_fragment(context, url, args, requestCode)
            }
        }
    }

    override fun product_history_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity) {
            ContainerActivity.startFragment(context, ProductHistoryFragment::class.java, null)
        }
    }

    override fun splash_activity(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity) {
            val pageType = map?.get("page") as String?
            val splash = Intent(context, SplashActivity::class.java)
            // With SINGLE_TOP, a SplashActivity already at the top of the task gets the intent
            // through onNewIntent instead of a new instance being created.
            splash.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A missing or blank page adds no extra, leaving SplashActivity to pick its own
            // default.
            if (!pageType.isNullOrBlank()) {
                splash.putExtra("page", pageType)
            }
            context.startActivity(splash)
        }
    }

    override fun system_share(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity) {
            val dispatcher = UiAction.parse("zjzy://ui/system_share")
            val args = LinkedHashMap<String, Any>()
            // Only the content key is copied. A missing or non-String value becomes an empty
            // string.
            args["content"] = map?.get("content") as? String ?: ""
            dispatcher?.dispatch(context, args)
        }
    }

    override fun tbk_buy_page(context: Context, url: String, map: Map<String, Any>?, requestCode: Int) {
        if (context is Activity
                && map != null
                && map.containsKey("itemId")) {
            UiAction.parse("zjzy://ui/tbk_buy")?.dispatch(context, map)
        }
    }
}
