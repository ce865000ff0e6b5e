/*
 * Hosts a web page in an AgentWeb container, loaded from a URL argument and, when a goods id
 * argument is set, also opened as a detail page through AlibcTrade on the same WebView. Arguments
 * are read in onViewCreated, and if both are blank nothing is built, so the lifecycle hooks must
 * skip the uninitialized agentWeb. The chrome client runs clearScript on every progress update to
 * strip page elements, and it copies page titles into the header. Views are found through an id
 * cache that is emptied when the view hierarchy goes away.
 */
package com.zentelix.android.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.zentelix.android.AlibcTradeHelper
import com.zentelix.android.CustomWebSettings
import com.zentelix.android.DeviceUtils
import com.zentelix.android.R
import com.zentelix.android.StatusBarHelper
import com.zentelix.android.WebBackListener
import com.zentelix.android.webview.base.WebCommonActivity
import com.calsavik.savemoney.webview.base.BaseWebFragment

class CommonWebFragment : BaseWebFragment() {
    private lateinit var agentWeb: AgentWeb
    private var url: String? = null
    private var goodsId: String? = null
    private var filterType: String? = null

    /**
     * Runs with the hosting activity to give this page a white status bar and then apply the
     * shared status bar theme.
     */
    override fun initWithActivity(activity: WebCommonActivity) {
        super.initWithActivity(activity)
        setStatusBarColorRes(android.R.color.white)
        activity?.let {
            StatusBarHelper.applyTheme(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_common_web, container, false)
    }

    override fun onDestroyView() {
        // agentWeb stays uninitialized when onViewCreated returned early for blank arguments, so
        // each lifecycle hook checks it first.
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle?.onDestroy()
        }
        super.onDestroyView()
        // The cache is cleared after the views are torn down, so a later view hierarchy never gets
        // views from the destroyed one.
        clearCachedViews()

    }

    /**
     * Pause and resume are forwarded to the web lifecycle before the fragment's own handling.
     */
    override fun onPause() {
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle?.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle?.onResume()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        url = bundle?.getString(urlArg)
        goodsId = bundle?.getString(goodsIdArg)
        filterType = bundle?.getString(filterTypeArg)
        // Either argument is enough: a URL alone only loads the page, and a goods id alone also
        // opens the detail page.
        if (url.isNullOrBlank() && goodsId.isNullOrBlank()) {//url / goodsId 至少有一个有效
            return
        }
        bindBackButton()
        initWebView()
    }

    private fun bindBackButton() {
        // The !! throws if the layout has no mBack view or the fragment has no view yet.
        findCachedView<ImageView>(R.id.mBack)!!.setOnClickListener(WebBackListener(this))
    }

    private fun initWebView() {
        val client = CommonWebViewClient()
        val chromeClient = CommonChromeClient()
        // A filter type of "1" stops links from opening other pages, and any other value, null
        // included, keeps the direct way; "1".equals is safe on null.
        var openWays: DefaultWebClient.OpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.DERECT
        if ("1".equals(filterType)) {
            openWays = DefaultWebClient.OpenOtherPageWays.DISALLOW
        }
        // url may be null here when only goodsId was given.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findCachedView<LinearLayout>(R.id.webContent),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(Color.BLACK)
            .setWebChromeClient(chromeClient)
            .setAgentWebWebSettings(CustomWebSettings())
            .setWebViewClient(client)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(openWays)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
        // This runs after go(url), so with both arguments set the detail page is opened on the
        // same WebView, using the same two clients, under the "detail" code.
        if (!goodsId.isNullOrBlank()
        ) {
            AlibcTrade.openByBizCode(
                activity!!,
                AlibcDetailPage(goodsId),
                agentWeb.webCreator.webView,
                client,
                chromeClient,
                "detail",
                AlibcTradeHelper.buildShowParams(),
                AlibcTradeHelper.buildTaokeParams(),
                AlibcTradeHelper.createExtraParams(),
                AlibcTradeHelper.newTradeHandler()
            )
        }


    }

    /**
     * Maps view ids to views. A null lookup result is stored but still counts as a miss, so that
     * id is searched again next time.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Called from onDestroyView once the view hierarchy is gone.
     */
    override fun clearCachedViews() {
        viewCache.clear()
    }

    // Looks a view up once under the fragment's root and remembers it by id
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]

        if (view == null) {
            // Before onCreateView or after the view is destroyed there is no root, so this returns
            // null and caches nothing.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache[id] = view
        }
        // The cast is unchecked, so asking for the wrong T shows up as a ClassCastException where
        // the caller uses the result.
        return view as T?
    }


    /**
     * Every override only calls super, so page handling stays AgentWeb's default. The instance is
     * shared with AlibcTrade.openByBizCode.
     */
    private inner class CommonWebViewClient : WebViewClient() {


        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private inner class CommonChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The whole script is sent on every progress tick: clearEle is defined again and run
            // each time, so elements that appear while the page loads are removed on a later tick.
            agentWeb.jsAccessEntrace.callJs(clearScript + "  clearEle();")

        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Blank titles are ignored, so the header keeps the last real title.
            if (title.isNullOrBlank()) {
                return
            }
            // Titles can arrive after the fragment is gone, so the header is only written while
            // DeviceUtils reports the fragment alive.
            if (!DeviceUtils.isFragmentAlive(this@CommonWebFragment)) {
                return
            }
            findCachedView<TextView>(R.id.mTitle)!!.text = title

        }
    }

    companion object {
        /**
         * Bundle keys for the arguments read in onViewCreated. The URL and goods id keys are
         * public for callers, and the filter key is private.
         */
        val urlArg = "web_url"
        val goodsIdArg = "tb_goods_id"
        private val filterTypeArg = "filter_type"
        /**
         * Each removal sits in its own try, so a missing element only skips that step. Classes
         * listed twice remove the first two matches, because [0] then points at the next element.
         * The script also drops the class attribute on html and body and unfolds article-wrapper
         * to full height.
         */
        val clearScript = """function clearEle(){
    try{
          document.getElementById('J_header_top').remove();
    }catch(e){}
    try{
          document.getElementsByClassName('hot-price-layer-box')[0].remove();
    }catch(e){}
    try{
          document.getElementsByClassName('guide-reward')[0].remove();
    }catch(e){}
    try{
           document.getElementsByClassName('hot-price')[0].remove();
    }catch(e){}
    try{
            document.getElementsByClassName('discount-list')[0].remove();
    }catch(e){}
    try{
          document.getElementsByClassName('module-like-wrap')[0].remove();
    }catch(e){}
    try{
         document.getElementsByClassName('recommend-goods-wrapper')[0].remove();
    }catch(e){}
    try{
          document.getElementsByClassName('right-return-top')[0].remove();
    }catch(e){}
    try{
          document.getElementsByClassName('module-like-wrap')[0].remove();
    }catch(e){}
   
    try{
          document.getElementsByClassName('comment-wrapper')[0].remove();
    }catch(e){}
     try{
         document.getElementsByClassName('module-title')[0].remove();
    }catch(e){}
     try{
          document.getElementsByClassName('basis-tab')[0].remove();
    }catch(e){}
     try{
           document.getElementsByClassName('module-title')[0].remove();
    }catch(e){}
     try{
          document.getElementsByClassName('tags-wrapper-news z-clearfix')[0].remove();
    }catch(e){}
     try{
           document.getElementsByClassName('crumbs')[0].remove();
    }catch(e){}
      try{
           document.getElementsByClassName('footer-wrap fixed-bottom lrBot footer-wrap-post')[0].remove();
    }catch(e){}
      try{
          document.getElementsByClassName('go-focus J_ota')[0].remove();
    }catch(e){}
      try{
           document.getElementsByClassName('btn-open-app')[0].remove();
    }catch(e){}
       try{
           document.getElementsByClassName('foot-banner')[0].remove();
    }catch(e){}
    try{ document.getElementById('J_guide_toast').remove();
    }catch(e){}
      try{document.getElementsByTagName('html')[0].removeAttribute('class');
    }catch(e){}
      try{ document.getElementsByTagName('body')[0].removeAttribute('class');
    }catch(e){}
      try{ document.getElementsByClassName("expand-btn")[0].remove();
    }catch(e){}
      try{ document.getElementsByClassName("article-wrapper")[0].style="height: auto; overflow: visible;";
    }catch(e){}
}


  """
    }
}
