// Working replacement for AgentWeb's DefaultWebClient: here it only carries how links to other apps' pages are
// opened.
package com.just.agentweb

/**
 * AgentWeb's ASK shows the user a dialog before opening; here nothing asks.
 */
class DefaultWebClient {
    /** DERECT opens another app's page at once, ASK and DISALLOW keep it from opening. */
    enum class OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
