/*
 * A generic public interface with type parameter T and no members.
 */
package com.zentelix.android

public interface TypedMarker<T>
