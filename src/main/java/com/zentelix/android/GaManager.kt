/*
 * Keeps one hidden WebView, created from the application context, that loads the local "/ga" page
 * on the configured port with gaId sent as the "Id" header, then runs gtag scripts in it.
 * bindActivity attaches the view as a 1x1 transparent, non-focusable window to the latest
 * activity. Before init it only stores that activity weakly, and init replays the bind on the UI
 * thread via ActivityRefClearer. Scripts sent before the view exists wait in pendingScripts until
 * the next runScript. release detaches and destroys the view. init stays in effect afterwards, so
 * a later bind builds a new view.
 */
package com.zentelix.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

object GaManager {
    /**
     * Null until init, and while null getOrCreateWebView returns null.
     */
    private var appContext: Context? = null
    /**
     * Held weakly; once cleared, getOrCreateWebView builds a fresh view.
     */
    private var webViewRef: WeakReference<WebView>? = null
    /**
     * Activity whose window currently holds the view; it is needed to remove the view from that
     * window.
     */
    private var bindActivityRef: WeakReference<Activity>? = null
    /**
     * Activity saved by bindActivity before init, for init to replay.
     */
    var activityRef: WeakReference<Activity>? = null

    private var gaId: String = ""
    /**
     * Default port, replaced by init.
     */
    var port: Int = 8900
    private var initialized = false

    fun getOrCreateWebView(): WebView? {
        webViewRef?.get()?.let { return it }
        val wv = appContext?.let { WebView(it) }.also {
            webViewRef = WeakReference(it)
        } ?: return null

        // The view is returned from inside this block, so the final null is reached only when
        // settings is null.
        wv.settings?.let { settings ->
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // Geolocation data and the app cache share one private directory named "database_ga".
            val appCacheDir = wv.context.applicationContext.getDir("database_ga", Context.MODE_PRIVATE).path
            settings.setGeolocationDatabasePath(appCacheDir)
            settings.domStorageEnabled = true
            settings.setGeolocationEnabled(true)
            settings.appCacheMaxSize = 5 * 1024 * 1024 // 5MB for web application cache
            settings.setAppCachePath(appCacheDir)
            settings.setAppCacheEnabled(true)

            wv.webViewClient = WebViewClient()
            wv.webChromeClient = WebChromeClient()
            // Fully transparent, so the page loads without being seen.
            wv.alpha = 0f
            wv.loadUrl("http://localhost:$port/ga", mapOf("Id" to gaId))

            return wv
        }
        return null
    }

    /**
     * Not synchronized, unlike bindActivity, runScript and release.
     */
    fun init(application: Application, gaId: String, port: Int) {
        this.appContext = application.applicationContext
        this.gaId = gaId
        this.port = port
        initialized = true

        val activity = activityRef?.get()
        // A finishing activity is not replayed.
        if (activity != null && !activity.isFinishing) {
            activity.runOnUiThread(ActivityRefClearer(activity))
        }
    }

    @Synchronized
    fun bindActivity(activity: Activity) {
        try {
            // Before init, the activity is only remembered, and the latest call wins.
            if (!initialized) {
                // ❗ App尚未显式 init()，先保存Activity引用
                activityRef = WeakReference(activity)
                return
            }
            activityRef?.clear()
            if (activity.isFinishing) return

            val wv = getOrCreateWebView() ?: return
            val window = activity.window ?: return
            // A parented view is already in some window and must leave it before addView on
            // another window.
            if (wv.parent != null) {
                // 已经绑定到某个 Activity
                val oldActivity = bindActivityRef?.get() ?: return
                // Binding the same activity twice does nothing.
                if (oldActivity == activity) return  // 避免重复绑定
                val oldWindow = oldActivity.window ?: return
                val wm = oldWindow.windowManager
                wm.removeViewImmediate(wv)
            }
            bindActivityRef?.clear()
            bindActivityRef = WeakReference(activity)
            val wm = window.windowManager
            // A 1x1 window that takes no focus and lets touches outside it pass through.
            val layoutParams = WindowManager.LayoutParams().apply {
                width = 1
                height = 1
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            }
            wm.addView(wv, layoutParams)
        } catch (e: Exception) {
            AppLogger.error("GAManager", "error -------  $e")
        }
    }

    @Synchronized
    fun sendEvent(category: String, operate: String, label: String?) {
        // Value is fixed at 999. A null label renders as the text 'null', because escapeJs returns
        // null and the string template prints it. For example, operate "it's" becomes 'it\'s'.
        runScript("gtag('event', '${escapeJs(operate)}', {'event_category' : '${escapeJs(category)}','event_label' : '${escapeJs(label)}','value':999})")
    }

    // 转义反斜杠、单引号和换行，避免参数破坏 JS 字符串
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")

    /**
     * Scripts that arrived while no WebView existed, oldest first.
     */
    private var pendingScripts = mutableListOf<String>()  // 存储待执行的JS代码

    @Synchronized
    fun runScript(js: String) {
        // Without a view the script is queued; runScript does not create the view.
        val wv = webViewRef?.get() ?: run {
            // WebView 尚未创建时，暂存JS代码
            pendingScripts.add(js)
            return
        }

        // WebView 存在时，先执行暂存的JS代码
        if (pendingScripts.isNotEmpty()) {
            // 最多执行最近的10条，更早的仍保留在列表中
            val maxPendingCount = 10
            // For example, with 13 pending scripts startIndex is 3. Indices 12 down to 3 run
            // newest first, and the oldest three wait for the next call.
            val startIndex = if (pendingScripts.size > maxPendingCount) {
                pendingScripts.size - maxPendingCount
            } else {
                0
            }

            // 从末尾到起始位置依次执行
            for (i in pendingScripts.size - 1 downTo startIndex) {
                // Iterating downward keeps the lower indices valid while entries are removed.
                val pendingJs = pendingScripts[i]

                // 执行暂存的JS代码
                evaluateJs(wv, pendingJs)

                // 执行后移除该条待执行的JS代码
                pendingScripts.removeAt(i)
            }
        }
        // 执行当前的JS代码
        evaluateJs(wv, js)
    }

    fun evaluateJs(wv: WebView, js: String) {
        // KitKat and later use evaluateJavascript with no result callback; older versions load a
        // "javascript:" URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.evaluateJavascript(js, null)
        } else {
            @Suppress("DEPRECATION")
            wv.loadUrl("javascript:$js")
        }
    }

    @Synchronized
    fun release() {
        val wv = webViewRef?.get()
        // The view leaves the bound activity's window before it is destroyed.
        if (wv?.parent != null) bindActivityRef?.get()?.windowManager?.removeViewImmediate(wv)
        // Loads an empty page and clears history before destroy.
        wv?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        wv?.clearHistory()
        wv?.removeAllViews()
        wv?.destroy()
        // Nulling the reference makes the next getOrCreateWebView build a new view.
        webViewRef?.clear()
        webViewRef = null
        bindActivityRef?.clear()
        activityRef?.clear()
        pendingScripts.clear()
    }
}
