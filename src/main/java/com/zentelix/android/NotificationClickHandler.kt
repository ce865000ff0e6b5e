package com.zentelix.android

import com.umeng.message.UmengNotificationClickHandler

/**
 * The Umeng notification-click handler that PushActivity keeps; clicks open PushActivity, which routes them.
 */
class NotificationClickHandler : UmengNotificationClickHandler()
