// Stand-in for the Umeng push SDK's notification-click handler base: the app only subclasses it.
package com.umeng.message

open class UmengNotificationClickHandler
