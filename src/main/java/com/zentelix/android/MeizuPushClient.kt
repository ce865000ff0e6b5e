package com.zentelix.android

import android.content.Context

/**
 * The Meizu push handler, holding the app id and key it was registered with.
 */
class MeizuPushClient(context: Context, val appId: String, val appKey: String) : VendorPushClient(context)
