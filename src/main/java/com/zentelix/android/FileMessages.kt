package com.zentelix.android

import java.io.File

/**
 * Builds an error exception message out of a source and destination and a specified message.
 */
internal fun buildMessage(source: File, target: File?, message: String?) =
    buildFileMessage(source, target, message)
/**
 * Builds an exception message out of a source file and a destination location and a specified
 * message.
 */

internal fun buildFileMessage(source: File, target: File?, message: String?): String {
    // Yields "source -> target: message", dropping the arrow part when target is null and the
    // colon part when message is null.
    val buffer = StringBuilder(source.toString())
    if (target != null) buffer.append(" -> $target")
    if (message != null) buffer.append(": $message")
    return buffer.toString()
}
