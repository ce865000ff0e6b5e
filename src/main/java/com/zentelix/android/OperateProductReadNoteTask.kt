package com.zentelix.android

import io.flutter.plugin.common.MethodChannel

/**
 * Holds the channel result that OperateProductReadNoteContinuation answers with "true" or "false".
 */
internal class OperateProductReadNoteTask(@JvmField val result: MethodChannel.Result)
