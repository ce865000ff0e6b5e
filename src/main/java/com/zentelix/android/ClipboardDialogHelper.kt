/*
 * Builds two AlertDialogs. create returns an unshown sheet that lists a map's values above a close
 * line, and showClipboardDialog shows a dialog whose positive button opens a Flutter page for the
 * copied text. The helper holds no state, and instance is one shared object.
 */
package com.zentelix.android

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zentelix.android.app.BoostFlutterActivity

/**
 * The app's small dialogs: the link found on the clipboard, and the red-bag sheet.
 */
class ClipboardDialogHelper {

    /**
     * The red-bag sheet: one line for each value the map carries, and a close button.
     */
    fun create(context: Context, map: Map<String, Any>?): AlertDialog {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // Padding here and below is in raw pixels, not dp.
        content.setPadding(48, 48, 48, 24)
        // A null or empty map leaves only the close line. Lines follow the map's iteration order.
        map?.values?.forEach { value ->
            content.addView(TextView(context).apply { text = value.toString() })
        }
        val close = TextView(context).apply {
            text = "关闭"
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 0)
        }
        content.addView(close)
        val dialog = AlertDialog.Builder(context).setView(content).create()
        // The listener is attached after create because it needs the dialog it dismisses.
        close.setOnClickListener(DismissClickListener(dialog))
        return dialog
    }

    companion object {
        val instance = ClipboardDialogHelper()

        /**
         * Shows the copied link with a way to look up its price history in the Flutter price-history page.
         */
        fun showClipboardDialog(activity: Activity, text: String): Dialog {
            // The page URL is read from ProductCache when the button is pressed, and it must be a
            // String at that moment or the cast throws.
            val dialog = AlertDialog.Builder(activity)
                .setTitle("检测到商品链接")
                .setMessage(text)
                .setPositiveButton("查历史价") { _, _ ->
                    val intent = BoostFlutterActivity.builder()
                        .setUrl(ProductCache.values["product_history_price"] as String)
                        .setParams(mapOf("copyUrl" to text))
                        .setTransparency(BoostFlutterActivity.Transparency.opaque)
                        .build(activity)
                    activity.startActivity(intent)
                }
                .setNegativeButton("关闭", null)
                .create()
            dialog.show()
            return dialog
        }
    }
}
