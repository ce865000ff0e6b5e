/*
 * Links a frame to its caller frame and an optional stack trace element.
 */
package com.zentelix.android

interface CallerFrame {
    public val callerFrame: CallerFrame?

    public val stackTraceElement: StackTraceElement?
}
