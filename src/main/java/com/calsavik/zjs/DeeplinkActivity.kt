package com.calsavik.zjs

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zentelix.android.LoginStateHolder
import com.zentelix.android.MeizuPushClient
import com.zentelix.android.OppoPushClient
import com.zentelix.android.PushHandle
import com.zentelix.android.PushRegistry
import com.zentelix.android.TradeLoginHandler
import com.zentelix.android.VivoPushClient
import com.zentelix.android.TokenConfigurer
import java.net.URLDecoder

class DeeplinkActivity : AppCompatActivity() {

    /**
     * Stays null when no vendor listener is registered.
     */
    var pushHandler: PushHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent?.getStringExtra("extra")
        Log.i("HmsCoreService", "extra:==>$extra")
        // Vendors are checked in the fixed order HW, MI, OPPO, VIVO, MZ, so only the first
        // registered one receives the payload.
        if (LoginStateHolder.listeners.contains(PushRegistry.Vendor.HW)) {
            pushHandler = LoginStateHolder.listeners[PushRegistry.Vendor.HW]
            (pushHandler as? TradeLoginHandler)?.listener?.onStatus(this, extra)
        } else if (LoginStateHolder.listeners.contains(PushRegistry.Vendor.MI)) {
            pushHandler = LoginStateHolder.listeners[PushRegistry.Vendor.MI]
            (pushHandler as? TokenConfigurer)?.listener?.onStatus(this, extra)
        } else if (LoginStateHolder.listeners.contains(PushRegistry.Vendor.OPPO)) {
            pushHandler = LoginStateHolder.listeners[PushRegistry.Vendor.OPPO]
            // OPPO and Meizu deliver the payload URL-encoded
            val notificationContent = if (extra != null) URLDecoder.decode(extra, "utf-8") else null
            (pushHandler as? OppoPushClient)?.listener?.onStatus(this, notificationContent)
        } else if (LoginStateHolder.listeners.contains(PushRegistry.Vendor.VIVO)) {
            pushHandler = LoginStateHolder.listeners[PushRegistry.Vendor.VIVO]
            (pushHandler as? VivoPushClient)?.listener?.onStatus(this, extra)
        } else if (LoginStateHolder.listeners.contains(PushRegistry.Vendor.MZ)) {
            pushHandler = LoginStateHolder.listeners[PushRegistry.Vendor.MZ]
            // URLDecoder also turns '+' into a space. A null extra is passed on as null.
            val notificationContent = if (extra != null) URLDecoder.decode(extra, "utf-8") else null
            (pushHandler as? MeizuPushClient)?.listener?.onStatus(this, notificationContent)
        }
        // Runs on every path, including when no vendor is registered or the handler's type doesn't
        // match the cast, so this screen always closes after relaying.
        finish()
    }
}
