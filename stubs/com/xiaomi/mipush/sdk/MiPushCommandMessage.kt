// Stand-in for the Xiaomi push SDK's command result: the command name, its result code (0 = success) and the
// command's arguments (for "register", the token first).
package com.xiaomi.mipush.sdk

class MiPushCommandMessage(
    val command: String?,
    val resultCode: Long,
    val commandArguments: List<String>?
)
