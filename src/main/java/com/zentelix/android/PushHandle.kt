/*
 * The contract each vendor push handler meets; both setters return a handle, so calls can be
 * chained.
 */
package com.zentelix.android

/**
 * A vendor's push handler as kept in PushStateHolder.handlers: the app gives it a listener for notification
 * payloads and one for the push token.
 */
interface PushHandle {
    fun withStatusListener(listener: StatusListener): PushHandle

    fun withTokenListener(tokenListener: ResultCallback): PushHandle
}
