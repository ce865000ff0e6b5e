/*
 * Chooses the screen to open from a target name and a JSON parameter string. The JSON can swap in
 * another target (ActionType 2) or open a URL through the common web UI action (ActionType 1),
 * which ends the call. Otherwise the resolved name opens either the Flutter price-history page or,
 * for every other name, MainActivity through startMainActivity. MainActivity is also the fallback
 * when building the Flutter page throws.
 */
package com.zentelix.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zentelix.android.app.BoostFlutterActivity
import com.zentelix.android.ui.MainActivity
import com.zentelix.android.webview.CommonWebFragment
import org.json.JSONObject

/**
 *
 * 转场管理类
 */
object ActivityRouter {
    /**
     * @param context 上下文对象，当上下文对象不是 Activity（如 Application）时，需要添加类似 FLAG_ACTIVITY_NEW_TASK 的 Intent flag（具体根据业务需要而定）
     * @param activityName 要启动的目标 Activity 名称
     * @param params 要传的参数（JSON 字符串）
     */
    fun navigate(context: Context?, activityName:String,
                 params: String?) {
        var activity = activityName
        // Any exception in this block, such as params that is not valid JSON, is ignored, and the
        // original activityName is kept.
        try {
            val info = JSONObject(params)
            // ActionType：2 指定目标 Activity，1 打开网页
            val actType = info.optInt("ActionType")
            if (actType == 2) {
                    val temp = info.optString("Activity")
                    if (temp != null && !temp.isBlank()) {
                        activity = temp
                    }
            } else if (actType == 1) {
                val url = info.optString("Url")
                if (url != null && !url.isBlank()) {
                    val uiAction = UiAction.parse("zjzy://ui/common_web")
                    val map: MutableMap<String, Any?> = mutableMapOf()
                    map[CommonWebFragment.urlArg] = url
                    // Only an Activity is passed to dispatch as the context; any other context is
                    // replaced by null.
                    if (context is Activity){
                        uiAction?.dispatch(context, map)
                        return
                    }
                    uiAction?.dispatch(null, map)
                    return
                }
            }
        }catch (e:Exception){}
        // For example,
        // {"ActionType":2,"Activity":"ItemPriceRemindActivity","ItemUrl":"u","Title":"t"} reaches
        // here and opens the Flutter page with copyUrl=u and title=t. With null or blank params,
        // nothing is started.
        if (activity == "ItemPriceRemindActivity"){
            if (params != null && !params.isBlank()){
                try {
                    val info = JSONObject(params)
                    val itemURL  = info.optString("ItemUrl")
                    val title = info.optString("Title")
                    if (itemURL == null || itemURL.isBlank()){
                        return
                    }
                    val map: MutableMap<String, Any?> = mutableMapOf()
                    map["copyUrl"] = itemURL
                    map["title"] = title
                    if (context == null){
                        return
                    }
                    val builder = BoostFlutterActivity.builder()
                    // The page URL comes from ProductCache under product_history_price. A missing
                    // value or a value that is not a String throws, and the catch opens
                    // MainActivity instead.
                    builder.setUrl(ProductCache.values["product_history_price"]!! as String)
                    builder.setParams(map)
                    builder.setTransparency(BoostFlutterActivity.Transparency.opaque)
                    val intent = builder.build(context)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (context is Activity){
                        context.startActivityForResult(intent, 0)
                    }else {
                        context.startActivity(intent)
                    }
                }catch (e: Exception){
                    startMainActivity(context,null)
                }
            }
        }else{
            startMainActivity(context,null)
        }
    }

    /**
     * Each entry of params is copied into the intent as a String extra, and the NEW_TASK flag lets
     * a non-Activity context start it.
     */
    fun startMainActivity(context: Context?, params: Map<String,String>?){
        val intent = Intent(context,MainActivity::class.java)
        if (params != null){
            for ((key, value) in params) {
                intent.putExtra(key,value)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

}
