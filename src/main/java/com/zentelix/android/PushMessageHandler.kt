package com.zentelix.android

import com.umeng.message.UmengMessageHandler

/**
 * The Umeng message handler that PushActivity keeps; it keeps the SDK's default handling.
 */
class PushMessageHandler : UmengMessageHandler()
