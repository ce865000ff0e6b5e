package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/**
 * Holds the channel result that the search-history replies answer on the main thread.
 */
internal class ChannelCall(@JvmField val result: MethodChannel.Result)
