package com.calsavik.zjs

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zentelix.android.PushStateHolder
import com.zentelix.android.MeizuPushClient
import com.zentelix.android.OppoPushClient
import com.zentelix.android.PushHandle
import com.zentelix.android.PushRegistry
import com.zentelix.android.VendorPushClient
import com.zentelix.android.VivoPushClient
import com.zentelix.android.XiaomiPushClient
import java.net.URLDecoder

/**
 * Reads the "extra" string from the launching intent, passes it to the listener of one registered
 * vendor push client, then closes itself.
 */
class DeeplinkActivity : AppCompatActivity() {

    /**
     * Holds the handler chosen in onCreate and stays null when none of the checked vendors is
     * registered.
     */
    var pushHandler: PushHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent?.getStringExtra("extra")
        Log.i("HmsCoreService", "extra:==>$extra")
        // Vendors are checked in the fixed order HW, MI, OPPO, VIVO, MZ, so only the first one
        // found in the handlers map receives the payload, even when several are registered.
        if (PushStateHolder.handlers.contains(PushRegistry.Vendor.HW)) {
            // The safe cast below skips the callback without error if the stored handler is not of
            // the expected client type.
            pushHandler = PushStateHolder.handlers[PushRegistry.Vendor.HW]
            (pushHandler as? VendorPushClient)?.listener?.onStatus(this, extra)
        } else if (PushStateHolder.handlers.contains(PushRegistry.Vendor.MI)) {
            pushHandler = PushStateHolder.handlers[PushRegistry.Vendor.MI]
            (pushHandler as? XiaomiPushClient)?.listener?.onStatus(this, extra)
        } else if (PushStateHolder.handlers.contains(PushRegistry.Vendor.OPPO)) {
            pushHandler = PushStateHolder.handlers[PushRegistry.Vendor.OPPO]
            // OPPO and Meizu deliver the payload URL-encoded
            val notificationContent = if (extra != null) URLDecoder.decode(extra, "utf-8") else null
            (pushHandler as? OppoPushClient)?.listener?.onStatus(this, notificationContent)
        } else if (PushStateHolder.handlers.contains(PushRegistry.Vendor.VIVO)) {
            pushHandler = PushStateHolder.handlers[PushRegistry.Vendor.VIVO]
            (pushHandler as? VivoPushClient)?.listener?.onStatus(this, extra)
        } else if (PushStateHolder.handlers.contains(PushRegistry.Vendor.MZ)) {
            pushHandler = PushStateHolder.handlers[PushRegistry.Vendor.MZ]
            // A null extra stays null rather than being decoded.
            val notificationContent = if (extra != null) URLDecoder.decode(extra, "utf-8") else null
            (pushHandler as? MeizuPushClient)?.listener?.onStatus(this, notificationContent)
        }
        // Called whether or not a vendor matched, so the activity closes right after onCreate.
        finish()
    }
}
