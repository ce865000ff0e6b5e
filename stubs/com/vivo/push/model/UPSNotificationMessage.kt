// Stand-in for the Vivo push SDK's notification message: the app reads nothing of it.
package com.vivo.push.model

class UPSNotificationMessage
