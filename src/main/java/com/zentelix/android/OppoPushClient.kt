package com.zentelix.android

import android.content.Context

/**
 * The OPPO (Heytap) push handler; OppoRegisterCallback passes its token listener the registration id.
 */
class OppoPushClient(context: Context) : VendorPushClient(context)
