package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/** Holds the channel reply that HomeCategoryListCoroutine answers. */
class ChannelHolder(val result: MethodChannel.Result)
