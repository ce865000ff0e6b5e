// Stand-in for the Vivo push SDK's listener of turnOnPush: the SDK reports the new push state (0 = success).
package com.vivo.push

interface IPushActionListener {
    fun onStateChanged(state: Int)
}
