// Stand-in for the Heytap (OPPO) push SDK's data (pass-through) message: only its content is read.
package com.heytap.msp.push.mode

class DataMessage(val content: String?)
