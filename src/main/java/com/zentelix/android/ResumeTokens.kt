/*
 * Holds one shared NamedSymbol instance created with the name RESUME_TOKEN.
 */
package com.zentelix.android

object ResumeTokens {
    @JvmField val RESUME_TOKEN = NamedSymbol("RESUME_TOKEN")
}
