/*
 * Device details read from Build and the network interfaces; the MAC lookup runs lazily on first
 * use.
 */
package com.zentelix.android

import android.os.Build
import java.net.NetworkInterface

/** c_osver: the Android release, e.g. "13". */
val OS_VERSION: String = Build.VERSION.RELEASE ?: ""

/** c_devmodel: the device model. */
val DEVMODEL: String = Build.MODEL ?: ""

/** c_brand: the device brand. */
val BRAND: String = Build.BRAND ?: ""

/** c_mac: the Wi-Fi hardware address as colon-separated hex, or Android's placeholder when it can't be read. */
val MAC: String by lazy {
    try {
        // Picks the interface named wlan0 in any case; bytes 0x0a and 0xff become "0a:ff".
        NetworkInterface.getNetworkInterfaces()?.toList()
            ?.firstOrNull { it.name.equals("wlan0", true) }
            ?.hardwareAddress?.joinToString(":") { String.format("%02x", it) }
    } catch (e: Exception) {
        // Any failure, a missing interface or a null address falls back to the default below.
        null
    } ?: "02:00:00:00:00:00"
}
