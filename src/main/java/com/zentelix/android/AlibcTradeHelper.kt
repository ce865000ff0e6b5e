/*
 * Opens product pages through the Baichuan trade SDK, choosing between the Taobao app, Alipay and
 * an in-app web page. openItem is the main entry: it starts SDK initialization when the
 * initialized flag is unset, then opens either by item id through openItemDetail or by link
 * through openByUrl, and falls back to openH5Page when Taobao is absent or a launch throws. Both
 * SDK paths share the same show parameters, taoke parameters read from preferences, an empty extra
 * map and a new TradeHandler. Only TradeInitCallback.onSuccess sets the flag, so until
 * asynchronous init succeeds every openItem call starts initSdk again.
 */
package com.zentelix.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.zentelix.android.app.MyApplication
import com.zentelix.android.webview.CommonWebFragment
import java.io.File
import java.util.HashMap

object AlibcTradeHelper {

    private const val REQUEST_CODE = 1107

    /**
     * 电商商品详情页
     */
    fun openItemDetail(activity: Activity, alimamaNid: String?, h5Url: String?) {
        // Without Taobao, the id and the link go to openH5Page, which prefers the link over the
        // id.
        if (isTaobaoInstalled()) {
            // Opens the detail page for the item id under biz code "detail"; buildTaokeParams uses
            // its default here, so the adzone fields are always filled on this path.
            AlibcTrade.openByBizCode(
                activity,
                AlibcDetailPage(alimamaNid),
                null,
                WebViewClient(),
                WebChromeClient(),
                "detail",
                buildShowParams(),
                buildTaokeParams(),
                createExtraParams(),
                newTradeHandler()
            )
        } else {
            openH5Page(activity, h5Url, alimamaNid)
        }

    }

    /**
     * Every call builds a new TradeHandler, so no handler instance is shared between openings.
     */
    fun newTradeHandler(): TradeHandler = TradeHandler()

    /**
     * 打开页面的方式：原生打开淘宝，失败时跳转下载
     */
    fun buildShowParams() = AlibcShowParams().apply {
        openType = OpenType.Native
        clientType = "taobao"
        backUrl = "alisdk://"
        // Native open targets the Taobao client; on native failure the SDK is asked for its
        // download fallback mode rather than a web page.
        nativeOpenFailedMode =
            AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD
    }

    /**
     * A new empty map on each call, passed as extra parameters by both SDK calls.
     */
    fun createExtraParams() = HashMap<String, String>()

    /**
     * 淘客参数
     */
    fun buildTaokeParams(hasAdzoneId: Boolean = true) =
        AlibcTaokeParams("", "", "").apply {
            // With hasAdzoneId false the params keep the three empty constructor values and no
            // extra map; only openItem's link path can pass false.
            if (hasAdzoneId) {
                adzoneid = adzoneId
                // The this@ qualifier reads this object's pid property, not the AlibcTaokeParams
                // field of the same name.
                pid = this@AlibcTradeHelper.pid
                extraParams = HashMap()
                extraParams["taokeAppkey"] = appKey
            }
        }

    /**
     * Each of these three getters reads preferences on every access and substitutes a fixed
     * default string when the stored value is empty, so a changed stored value is used on the next
     * open.
     */
    private val adzoneId: String
        get() = PreferenceHelper.getString(
            PreferencesHolder.instance,
            "alimaAdzoneId",
            ""
        ).let { if (it.isEmpty()) "YOUR_ALIMAMA_ADZONE_ID" else it }

    private val appKey: String
        get() = PreferenceHelper.getString(
            PreferencesHolder.instance,
            "alimaAppkey",
            ""
        ).let { if (it.isEmpty()) "YOUR_ALIBC_APP_KEY" else it }

    private val pid: String
        get() = PreferenceHelper.getString(
            PreferencesHolder.instance,
            "alimaPid",
            ""
        ).let { if (it.isEmpty()) "YOUR_ALIMAMA_PID" else it }

    /**
     * 以内置网页打开：有链接时打开链接，否则按商品 id 打开；两者都为空时不处理
     */
    fun openH5Page(activity: Activity, h5Url: String?, alimamaNid: String?) {
        // isNullOrEmpty smart-casts to non-null for isBlank; a whitespace-only link counts as
        // missing, just like a blank id.
        if (h5Url.isNullOrEmpty() || h5Url.isBlank()) {
            if (alimamaNid.isNullOrEmpty() || alimamaNid.isBlank()) {
                return
            } else {
                // If UiAction.parse returns null, nothing is dispatched and no error is raised.
                UiAction.parse("zjzy://ui/common_web")?.dispatch(
                    activity,
                    mutableMapOf<String, String>().apply {
                        put(CommonWebFragment.goodsIdArg, alimamaNid)
                    }
                )
            }
        } else {
            UiAction.parse("zjzy://ui/common_web")?.dispatch(
                activity,
                mutableMapOf<String, String>().apply {
                    put(CommonWebFragment.urlArg, h5Url)
                }
            )
        }
        // Reached from both dispatch branches, even when parse returned null; only the early
        // return above skips it.
        AppLogger.log(tag, "taobo not exist goto h5activity")
    }

    /**
     * 有链接且非爬虫时按链接打开（淘宝、支付宝或网页），否则按商品 id 打开详情页
     */
    fun openItem(
        context: Activity,
        commonUrl: String?,
        itemId: String,
        openCommon: Boolean = false,
        hasAdzoneId: Boolean = true,
        isCrawler: Boolean = false,
    ) {
        // Initialization is asynchronous: this call does not wait, so the SDK calls below may run
        // before onSuccess sets the flag.
        if (!isInitialized()) {
            initSdk(MyApplication.instance)
        }
        // An empty link or a crawler item takes the item-id path, which still passes the link on
        // as the web fallback. Example: commonUrl null, itemId "123" gives openItemDetail with
        // h5Url null, so without Taobao the page opens by id.
        if (commonUrl.isNullOrEmpty() || isCrawler) {
            openItemDetail(context, alimamaNid = itemId, h5Url = commonUrl)
            AppLogger.log(tag, "open taobo by code")
        } else {
            if (isTaobaoInstalled()) {
                // Only this path passes hasAdzoneId through to buildTaokeParams.
                try {
                    // If openByUrl throws, the web page opens instead; the log below runs either
                    // way.
                    AlibcTrade.openByUrl(
                        context,
                        "",
                        commonUrl,
                        null,
                        WebViewClient(),
                        WebChromeClient(),
                        buildShowParams(),
                        buildTaokeParams(hasAdzoneId),
                        createExtraParams(),
                        newTradeHandler()
                    )

                } catch (e: Exception) {
                    // 打开失败时改开网页
                    openH5Page(context, commonUrl, itemId)
                }
                AppLogger.log(tag, "open taobo by url")
            } else {
                // Alipay is tried only when the caller sets openCommon and some app resolves the
                // alipays scheme; otherwise, or when starting the activity throws, the link opens
                // in the web page.
                if (openCommon && isAlipayInstalled(context)) {
                    try {
                        // The link is URI-encoded so it is carried as one query parameter value.
                        var url = "alipayqr://platformapi/startapp?appId=20000067&url=" + Uri.encode(commonUrl)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        openH5Page(context, commonUrl, itemId)
                    }
                } else {
                    openH5Page(context, commonUrl, itemId)
                }

            }
        }


    }

    private fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null component means no installed activity handles the VIEW intent, so this returns
        // false.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /** 未登录时首次触发的淘宝授权流程。 */
    fun login(activity: Context, tbLoginCbk: TbLoginCallback) {
        val alibcLogin = AlibcLogin.getInstance()
        AppLogger.log(tag, "淘宝未登录，执行第一次登录");
        // Always logs and shows the login flow; it does not check for an existing session first.
        alibcLogin.showLogin(LoginCallbackAdapter(tbLoginCbk))
    }


    fun initSdk(app: Application) {
        // Returns at once; TradeInitCallback reports the result later, and a failure leaves the
        // flag false.
        AlibcTradeSDK.asyncInit(app, TradeInitCallback())
    }

    interface TbLoginCallback {
        fun onLoginFailed(code: Int)
        fun onLoginFailedWithMessage(code: Int, msg: String)
    }

    /**
     * Detects Taobao by whether its app data directory exists on the file system.
     */
    private fun isTaobaoInstalled() = File("/data/data/com.taobao.taobao").exists()


    private const val AUTH_TIME_KEY = "tblastauthtime"

    val tag = "JUMP_alibcaaa"
    /**
     * TradeInitCallback.onSuccess sets this to true through setInitialized; openItem reads it to
     * decide whether to start initialization.
     */
    private var initialized: Boolean = false


    fun isInitialized() = initialized

    fun setInitialized(initialized: Boolean) {
        AlibcTradeHelper.initialized = initialized
    }


}
