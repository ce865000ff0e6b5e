/*
 * Answers Vivo's IPushActionListener by writing each reported state code to AppLogger under the
 * push tag, with no other effect.
 */
package com.zentelix.android

import android.content.Context
import com.vivo.push.IPushActionListener

/**
 * Logs the state Vivo push reports after turnOnPush (0 = on); the registration id arrives in VivoCoreReceiver.
 */
class VivoPushStateListener(private val context: Context) : IPushActionListener {
    override fun onStateChanged(state: Int) {
        AppLogger.log("push", "vivo turnOnPush state: $state")
    }
}
