// Stand-in for the Xiaomi push SDK's message: the app only logs it.
package com.xiaomi.mipush.sdk

class MiPushMessage(val content: String? = null) {
    override fun toString(): String = "MiPushMessage(content=$content)"
}
