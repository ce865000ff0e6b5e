// Stand-in for the Umeng push SDK's message handler base: the app only subclasses it.
package com.umeng.message

open class UmengMessageHandler
