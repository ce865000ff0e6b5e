package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/**
 * Holds the channel result that ProductFootprintCoroutine answers on the main thread.
 */
internal class FootprintChannel(@JvmField val result: MethodChannel.Result)
