/*
 * A Runnable that acts on an open-app result code against OpenAppAction's shared state. Code 1
 * only logs showing loading. Any other code clears OpenAppAction.loadingDialog and then logs a
 * code-specific message. Code 3 also routes to a web page.
 */
package com.zentelix.android

import com.zentelix.android.webview.CommonWebFragment

class OpenAppResultRunnable(val target: OpenAppTarget, val resultCode: Int) :
    Runnable {
    override fun run() {
        if (resultCode == 1) {
            AppLogger.log(OpenAppAction.tag, "show loading dialog")
        } else {//结束加载
            AppLogger.log(OpenAppAction.tag, "close loading dialog")
            // This runs for every code but 1, including codes the when below does not list.
            OpenAppAction.loadingDialog = null
        }
        // Code 1 and unlisted codes add no further log here.
        when (resultCode) {
            0 -> AppLogger.log(OpenAppAction.tag, "OpenAppAction_result_APP")
            2 -> AppLogger.log(OpenAppAction.tag, "OpenAppAction_result_ErrorScheme")
            // Code 3 falls back to opening target.url in the common web page.
            3 -> {
                AppLogger.log(OpenAppAction.tag, "OpenAppAction_result_NoJDAPP,open web")
                // If parse returns null, the safe call skips dispatch, so nothing opens.
                UiAction.parse("zjzy://ui/common_web")?.dispatch(
                    target.activity,
                    mapOf(Pair(CommonWebFragment.urlArg, target.url))
                )
            }
            4 -> AppLogger.log(
                OpenAppAction.tag,
                "OpenAppAction_result_BlackUrl"
            )
            -1100 ->
                AppLogger.log(
                    OpenAppAction.tag,
                    "OpenAppAction_result_NetError"
                )
        }
    }
}
