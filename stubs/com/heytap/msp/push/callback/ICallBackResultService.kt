// Stand-in for the Heytap (OPPO) push SDK's registration callback: the SDK answers a register call with a result
// code (0 = success) and the registration id.
package com.heytap.msp.push.callback

/**
 * Only onRegister here; the Heytap interface also has onUnRegister, onGetPushStatus and other
 * callbacks.
 */
interface ICallBackResultService {
    fun onRegister(responseCode: Int, registerId: String?)
}
