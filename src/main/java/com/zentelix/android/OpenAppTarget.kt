package com.zentelix.android

import android.app.Activity

/**
 * The page and link an open-app request was made for.
 */
class OpenAppTarget(val activity: Activity, val url: String)
