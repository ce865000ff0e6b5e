package com.zentelix.android

import android.content.Context

import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Singleton that registers the vendor push clients.
 */
object PushRegistry {

    /**
     * UM and NONE have no branch in register, so registering them stores no handler.
     */
    enum class Vendor { HW, UM, MI, VIVO, OPPO, MZ, NONE }

    fun registerHuawei(context: Context) {
        // Only records the handler; no Huawei client call is made here.
        PushRegistry.register(context, Vendor.HW)
    }

    fun registerVivo(context: Context, appid: String?, apikey: String?) {
        PushRegistry.register(context, Vendor.VIVO)
        PushClient.getInstance(context).initialize()
        PushClient.getInstance(context).turnOnPush(VivoPushStateListener(context))
    }

    fun registerMi(context: Context, miPushId: String, miPushKey: String) {
        // The handler is stored before the client registers, so getChannel returns it whatever the
        // registration outcome.
        PushRegistry.register(context, Vendor.MI)
        MiPushClient.registerPush(context, miPushId, miPushKey)
    }

    fun registerOppo(context: Context, appKey: String, appSecret: String) {
        PushRegistry.register(context, Vendor.OPPO)
        HeytapPushManager.register(context, appKey, appSecret, OppoRegisterCallback())
    }

    /**
     * Returns the first stored handler in the order HW, MI, VIVO, OPPO, MZ, or null if none is
     * stored.
     */
    fun getChannel(): PushHandle? {
        if (LoginStateHolder.listeners.containsKey(Vendor.HW)) {
            return LoginStateHolder.listeners[Vendor.HW] as PushHandle?
        }
        if (LoginStateHolder.listeners.containsKey(Vendor.MI)) {
            return LoginStateHolder.listeners[Vendor.MI] as PushHandle?
        }
        if (LoginStateHolder.listeners.containsKey(Vendor.VIVO)) {
            return LoginStateHolder.listeners[Vendor.VIVO] as PushHandle?
        }
        if (LoginStateHolder.listeners.containsKey(Vendor.OPPO)) {
            return LoginStateHolder.listeners[Vendor.OPPO] as PushHandle?
        }
        if (LoginStateHolder.listeners.containsKey(Vendor.MZ)) {
            return LoginStateHolder.listeners[Vendor.MZ] as PushHandle?
        }
        return null
    }

    /**
     * Synchronized so two callers cannot both pass the containsKey check and create two handlers
     * for one vendor.
     */
    @Synchronized
    fun register(context: Context, vendor: Vendor, miPushId: String = "", miPushKey: String = "", token: String = "") {
        // The first registration per vendor wins; later calls, even with other keys, change
        // nothing.
        if (LoginStateHolder.listeners.containsKey(vendor)) {
            return
        }
        when (vendor) {
            Vendor.HW -> {
                LoginStateHolder.listeners[Vendor.HW] = TradeLoginHandler(context);
            }
            Vendor.MI -> {
                LoginStateHolder.listeners[Vendor.MI] = TokenConfigurer(context)
            }
            Vendor.OPPO -> {
                LoginStateHolder.listeners[Vendor.OPPO] = OppoPushClient(context)
            }
            Vendor.VIVO -> {
                LoginStateHolder.listeners[Vendor.VIVO] = VivoPushClient(context)
            }
            Vendor.MZ -> {
                LoginStateHolder.listeners[Vendor.MZ] = MeizuPushClient(context, miPushId, miPushKey);
            }
            else -> {
            }
        }
    }
}
