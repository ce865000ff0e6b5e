/*
 * Registers phone-maker push services and keeps one handler per vendor in the shared
 * PushStateHolder map. Each vendor method first records a handler through register, and the Vivo,
 * Xiaomi and Oppo methods then start that vendor's SDK client. getChannel later picks one stored
 * handler by a fixed priority.
 */
package com.zentelix.android

import android.content.Context

import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Singleton that registers the vendor push clients.
 */
object PushRegistry {

    enum class Vendor { HW, UM, MI, VIVO, OPPO, MZ, NONE }

    fun registerHuawei(context: Context) {
        PushRegistry.register(context, Vendor.HW)
    }

    fun registerVivo(context: Context, apiKey: String?, appId: String?) {
        PushRegistry.register(context, Vendor.VIVO)
        PushClient.getInstance(context).initialize()
        PushClient.getInstance(context).turnOnPush(VivoPushStateListener(context))
    }

    fun registerMi(context: Context, miPushId: String, miPushKey: String) {
        PushRegistry.register(context, Vendor.MI)
        MiPushClient.registerPush(context, miPushId, miPushKey)
    }

    fun registerOppo(context: Context, appKey: String, appSecret: String) {
        PushRegistry.register(context, Vendor.OPPO)
        HeytapPushManager.register(context, appKey, appSecret, OppoRegisterCallback())
    }

    /**
     * Checks vendors in the order HW, MI, VIVO, OPPO, MZ and returns the first stored handler; UM
     * and NONE are never checked.
     */
    fun getChannel(): PushHandle? {
        if (PushStateHolder.handlers.containsKey(Vendor.HW)) {
            return PushStateHolder.handlers[Vendor.HW]
        }
        if (PushStateHolder.handlers.containsKey(Vendor.MI)) {
            return PushStateHolder.handlers[Vendor.MI]
        }
        if (PushStateHolder.handlers.containsKey(Vendor.VIVO)) {
            return PushStateHolder.handlers[Vendor.VIVO]
        }
        if (PushStateHolder.handlers.containsKey(Vendor.OPPO)) {
            return PushStateHolder.handlers[Vendor.OPPO]
        }
        if (PushStateHolder.handlers.containsKey(Vendor.MZ)) {
            return PushStateHolder.handlers[Vendor.MZ]
        }
        return null
    }

    /**
     * Synchronized so the containsKey check and the insert below run as one step for callers of
     * this method.
     */
    @Synchronized
    fun register(context: Context, vendor: Vendor, appId: String = "", appKey: String = "", token: String = "") {
        // An already registered vendor is skipped, so repeated calls keep the first handler and
        // its context.
        if (PushStateHolder.handlers.containsKey(vendor)) {
            return
        }
        when (vendor) {
            Vendor.HW -> {
                PushStateHolder.handlers[Vendor.HW] = VendorPushClient(context);
            }
            Vendor.MI -> {
                PushStateHolder.handlers[Vendor.MI] = XiaomiPushClient(context)
            }
            Vendor.OPPO -> {
                PushStateHolder.handlers[Vendor.OPPO] = OppoPushClient(context)
            }
            Vendor.VIVO -> {
                PushStateHolder.handlers[Vendor.VIVO] = VivoPushClient(context)
            }
            // Only the Meizu handler receives appId and appKey; UM and NONE match no branch and
            // store nothing.
            Vendor.MZ -> {
                PushStateHolder.handlers[Vendor.MZ] = MeizuPushClient(context, appId, appKey);
            }
            else -> {
            }
        }
    }
}
