package com.zentelix.android

import android.content.Context

/**
 * The Vivo push handler; VivoCoreReceiver passes its token listener the registration id.
 */
class VivoPushClient(context: Context) : VendorPushClient(context)
