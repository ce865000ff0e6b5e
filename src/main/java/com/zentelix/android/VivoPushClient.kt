package com.zentelix.android

import android.content.Context

/**
 * The Vivo push handler; VivoCoreReceiver passes its token listener (`callback`) the registration id.
 */
class VivoPushClient(context: Context) : TradeLoginHandler(context) {
    val callback: ResultCallback? get() = tokenListener
}
