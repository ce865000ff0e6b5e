package com.zentelix.android

/**
 * One-method contract for handing over an element; returns whether it was accepted.
 */
public interface OfferableChannel<in E> {
    public fun offer(element: E): Boolean
}
