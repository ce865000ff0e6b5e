package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/** Holds the channel reply that BiJiaInfoCoroutine answers. */
class BiJiaInfoLoader(val channel: MethodChannel.Result)
